/*
 * Keeps all plugins in one process-wide instance and routes calls to them. The constructor tries
 * each class name in a fixed order and keeps only the classes that load. That list order decides
 * the order of init and lifecycle calls, and it decides which plugin wins in getPluginName and
 * onBackPressed. invokePlugin reaches one plugin by name and returns its string reply, while
 * invokeWithType reaches every plugin matching a type mask and discards the replies. The splash
 * helpers build JSON text from their arguments and send it to the plugin named "local".
 */
package com.brirenex.sdks.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public class PluginsManager {
    /**
     * Created on the first getInstance call, which is also when every plugin class is loaded.
     */
    private static PluginsManager s_instance = null;
    private static String TAG = "PluginsManager";

    /**
     * Plugins in load order; a class that fails to load is left out, so the list can hold fewer
     * entries than there are loadPlugin calls.
     */
    private ArrayList<Plugins> _pluginsList = null;

    public PluginsManager() {
        _pluginsList = new ArrayList<Plugins>(5);
        // load plugins
        loadPlugin("com.brirenex.sdks.oaid.Plugins");
        loadPlugin("com.brirenex.sdks.bugly.Plugins");
        loadPlugin("com.brirenex.sdks.shushu.Plugins");
        loadPlugin("com.brirenex.sdks.talkingdata.Plugins");
        loadPlugin("com.brirenex.sdks.adjust.Plugins");
        loadPlugin("com.brirenex.sdks.rangerAppLog.Plugins");
        loadPlugin("com.brirenex.sdks.weixin.Plugins");
        loadPlugin("com.brirenex.sdks.tencentqq.Plugins");
        loadPlugin("com.brirenex.sdks.imtuikit.Plugins");
        loadPlugin("com.brirenex.sdks.alipay.Plugins");
        loadPlugin("com.brirenex.sdks.push.Plugins");
        loadPlugin("com.brirenex.sdks.taptap.Plugins");
        loadPlugin("com.brirenex.sdks.gromore.Plugins");
        loadPlugin("com.brirenex.sdks.douyin.Plugins");
        loadPlugin("com.brirenex.sdks.applovin.Plugins");
        loadPlugin("com.brirenex.sdks.cos.Plugins");
        loadPlugin("com.brirenex.sdks.googlePlay.Plugins");
        loadPlugin("com.brirenex.sdks.facebook.Plugins");
        loadPlugin("com.brirenex.sdks.firebase.Plugins");
        loadPlugin("com.brirenex.sdks.datasoar.Plugins");
        loadPlugin("com.brirenex.sdks.backpress.Plugins");
        Log.d(TAG, "load plugins completed========================" + _pluginsList.size());
    }

    public static PluginsManager getInstance() {
        if (s_instance == null) {
            s_instance = new PluginsManager();
        }
        return s_instance;
    }
    /**
     * Returns the first plugin whose name equals the argument, or null; a null argument throws.
     */
    private Plugins getPlugin(String name) {
        for (Plugins plugin : _pluginsList) {
            if (name.equals(plugin.name)) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * Builds the class by reflection with its no-argument constructor. Any failure, such as a
     * class absent from the build, is logged and skipped so the remaining plugins still load.
     */
    private void loadPlugin(String pluginName) {
        try {
            Plugins plugin = (Plugins) Class.forName(pluginName).newInstance();
            plugin.setPluginsManager(this);
            _pluginsList.add(plugin);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "loadPlugin error:" + pluginName);
        }
    }

    /**
     * Returns only the first match in list order, or an empty string when no plugin matches.
     */
    public String getPluginName(int type) {
        Log.d(TAG, "getPluginName========================" + type);
        for (Plugins plugin : _pluginsList) {
            if ((plugin.pluginType & type) != 0) {
                return plugin.name;
            }
        }
        return "";
    }

    /**
     * Joins the names of matching plugins with #, so two matches named first and second give
     * "first#second"; returns empty when none match.
     */
    public String getPluginNames(int type) {
        Log.d(TAG, "getPluginNames========================" + type);
        StringBuffer sb = new StringBuffer();
        for (Plugins plugin : _pluginsList) {
            if ((plugin.pluginType & type) != 0) {
                if (sb.length() > 0) {
                    sb.append("#");
                }
                sb.append(plugin.name);
            }
        }
        Log.d(TAG, "getPluginNames get result with :::" + sb.toString());
        return sb.toString();
    }

    /**
     * Like the other splash helpers, this does nothing when no plugin is named "local".
     */
    public void hideSplash() {
        Log.d(TAG, "=================================hideSplash ");
        invokePlugin("local", "hideSplash", "{}");
    }

    /**
     * Runs each plugin's init in list order; an exception in one stops the loop, unlike the invoke
     * paths, which catch errors per plugin.
     */
    public void init(Context context) {
        Log.d(TAG, "sdkmanager init========================");
        for (Plugins plugin : _pluginsList) {
            plugin.init(context);
        }
    }

    /**
     * Null, empty or unparsable json is passed on as null params, so plugins must accept null.
     * Returns the plugin's reply, or an empty string when no plugin has that name or its invoke
     * throws.
     */
    public String invokePlugin(String pluginName, String key, String json) {
        Log.d(TAG,
                String.format("=================================invokePlugin %s %s %s ", pluginName, key, json));
        JSONObject params = null;
        try {
            if (json.length() > 0) {
                params = new JSONObject(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Plugins plugin = getPlugin(pluginName);
        if (plugin != null) {
            try {
                return plugin.invoke(key, params);
            } catch (Exception e) {
                Log.e(TAG, String.format("invokePlugin %s %s %s, error: %s", pluginName, key, json, e.getMessage()));
            }
        }
        return "";
    }

    /**
     * Calls every plugin whose mask shares a bit with type, for example each mask that includes
     * 512. Replies are discarded, and one plugin's exception does not stop the others.
     */
    public void invokeWithType(int type, String key, String json) {
        Log.d(TAG,
                String.format("=================================invokeWithType %s %s %s ", type, key, json));
        JSONObject params = null;
        try {
            if (json.length() > 0) {
                params = new JSONObject(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Plugins plugin : _pluginsList) {
            if ((plugin.pluginType & type) != 0) {
                try {
                    plugin.invoke(key, params);
                } catch (Exception e) {
                    Log.e(TAG, String.format("invokeWithType %s %s %s, error: %s", type, key, json, e.getMessage()));
                }
            }
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Plugins plugin : _pluginsList) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops at the first plugin that consumes the press, so plugins later in the list are not
     * asked.
     */
    public boolean onBackPressed() {
        for (Plugins plugin : _pluginsList) {
            if (plugin.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (Plugins plugin : _pluginsList) {
            plugin.onConfigurationChanged(newConfig);
        }
    }

    public void onDestroy() {
        for (Plugins plugin : _pluginsList) {
            plugin.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (Plugins plugin : _pluginsList) {
            plugin.onNewIntent(intent);
        }
    }

    public void onPause() {
        for (Plugins plugin : _pluginsList) {
            plugin.onPause();
        }
    }

    public void onRestart() {
        for (Plugins plugin : _pluginsList) {
            plugin.onRestart();
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (Plugins plugin : _pluginsList) {
            plugin.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onResume() {
        for (Plugins plugin : _pluginsList) {
            plugin.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (Plugins plugin : _pluginsList) {
            plugin.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for (Plugins plugin : _pluginsList) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (Plugins plugin : _pluginsList) {
            plugin.onStop();
        }
    }

    public void setGLSurfaceView(GLSurfaceView surfaceView) {
        for (Plugins plugin : _pluginsList) {
            plugin.setGLSurfaceView(surfaceView);
        }
    }

    public void setGameView(View surfaceView) {
        for (Plugins plugin : _pluginsList) {
            plugin.setGameView(surfaceView);
        }
    }

    /**
     * Sends the color as a decimal int, so an ARGB color with the top bit set, such as 0xFF000000,
     * arrives as -16777216.
     */
    public void setSplashBgColor(int color) {
        invokePlugin("local", "bgColor", String.format("{\"color\":%d}", color));
    }

    public void setSplashFontColor(int color) {
        invokePlugin("local", "setFontColor", String.format("{\"color\":%d}", color));
    }

    public void setSplashLoading(int percent) {
        invokePlugin("local", "loading", String.format("{\"percent\":%d}", percent));
    }

    /**
     * Each tip is quoted without escaping, and then the leading comma is cut off: tips "Loading"
     * and "Tip" give {"tips":["Loading","Tip"]}, and no tips give {"tips":[]}. A tip containing a
     * double quote makes the text unparsable, and the local plugin then receives null params.
     */
    public void setSplashTips(String[] tips) {
        StringBuffer sb = new StringBuffer();
        for (String tip : tips) {
            sb.append(String.format(",\"%s\"", tip));
        }
        String tmp = sb.toString();
        if (tmp.length() > 0){
            tmp = tmp.substring(1);
        }
        invokePlugin("local", "setTips", String.format("{\"tips\":[%s]}", tmp));
    }

    public void showSplashTextInfo(boolean show) {
        invokePlugin("local", "showTextInfo", String.format("{\"show\":%s}", show ? "true" : "false"));
    }
}
