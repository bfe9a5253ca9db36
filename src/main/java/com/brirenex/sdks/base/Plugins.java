/*
 * Base class for each SDK plugin. It holds the name and type bit mask that PluginsManager uses to
 * route calls, and it gives empty lifecycle hooks for subclasses to override. It turns results
 * into JavaScript calls sent through Adpter.call_java_script. A subclass answers a script request
 * through _handlerCallback, which reads the handler id from the request params and wraps it with
 * the code and params. PluginsManager calls setPluginsManager when loading a plugin, and the pay
 * helpers depend on it.
 */
package com.brirenex.sdks.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class Plugins {

    /**
     * Bit mask that PluginsManager tests with & against a requested type; for example, type 128
     * matches masks 128 and 640 but not 512.
     */
    public int pluginType = 0;
    /**
     * Key that PluginsManager.invokePlugin compares with equals to find this plugin.
     */
    public String name = null;
    protected Activity mActivity = null;
    protected PluginsManager mPluginsMgr = null;
    private GLSurfaceView mSurfaceView;
    private RelativeLayout parentView;
    protected boolean isDebug = false;

    public Plugins(String name, int pluginType) {
        super();
        this.name = name;
        this.pluginType = pluginType;
    }

    /**
     * Replies only when params carries a positive handler id; null params, or a handler that is
     * missing or zero, drop the reply silently. msg is written into params itself, so the caller's
     * object changes.
     */
    protected void _handlerCallback(JSONObject params, int code, String msg){
        if (params == null){
            return;
        }
        int handler = params.optInt("handler");
        if (handler <= 0){
            return;
        }
        if (msg != null){
            try {
                params.put("msg", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.callback(handler, code, params);
    }
    /**
     * params is sent as a JSON string inside the wrapper, for example
     * {"handler":5,"code":0,"params":"{\"msg\":\"ok\"}"}, so the script side must parse params a
     * second time.
     */
    protected void callback(int handler, int code, JSONObject params){
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("handler", handler);
            obj.put("code", code);
            if (params != null) {
                obj.put("params", params.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the wrapper cannot be built, nothing is sent.
            return;
        }
        String jsString = String.format("androidcallback00(%s)", obj.toString());
        Adpter.call_java_script(jsString);
    }

    /**
     * params is inserted as JSON text, so func receives an object literal; params must not be
     * null.
     */
    protected void callbackByFunc(String func, JSONObject params){
        String evalString = String.format("%s(%s)", func, params.toString());
        Adpter.call_java_script(evalString);
    }

    /**
     * Prefers the view set by setGameView, then the parent of the GL surface, which must be a
     * RelativeLayout or the cast throws. Returns null when neither has been set.
     */
    public RelativeLayout getParentView() {
        if (parentView != null) {
            return parentView;
        }
        if (mSurfaceView != null) {
            return (RelativeLayout) mSurfaceView.getParent();
        }
        return null;
    }
    public void onCreate(Activity activity) { }

    public void init(Context context) {
        mActivity = (Activity)context;
        // isDebug is true only when the installed app has the FLAG_DEBUGGABLE bit.
        this.isDebug = ( 0 != ( context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
    }

    public void onResume() { }

    public void onRestart() { }

    public void onStart() { }

    public void onPause() { }

    public void onStop() { }

    public void onDestroy() { }

    public void onSaveInstanceState(Bundle outState) { }

    public void onRestoreInstanceState(Bundle savedInstanceState) { }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    public void onNewIntent(Intent intent) { }

    public void onConfigurationChanged(Configuration newConfig) { }

    /**
     * Return true to consume the back press; PluginsManager stops at the first plugin that does.
     */
    public boolean onBackPressed() { return false; }

    public void setPluginsManager(PluginsManager mgr) { mPluginsMgr = mgr; }

    public void setGLSurfaceView(GLSurfaceView surfaceView) { mSurfaceView = surfaceView; }
    public void setGameView(View surfaceView) { parentView = (RelativeLayout) surfaceView; }
    public String invoke(String key, JSONObject params) {
        return "";
    }

    /**
     * pluginName and message are quoted without escaping, so neither may contain a double quote;
     * data is inserted raw and must already be valid script.
     */
    protected void notifyJavascript(String pluginName, String message, String data) {
        String evalString = String.format("onAndroidNotify00(\"%s\", \"%s\", %s)", pluginName, message, data);
        Log.d("PluginBase", "notifyJavascript evalString " + evalString);
        Adpter.call_java_script(evalString);
    }

    /**
     * Copies data by parsing its text again, adds the order and SDK fields, and sends onRequestPay
     * to every plugin whose mask includes bit 512.
     */
    protected void onPayRequest(String orderId, String priceType, JSONObject data) {
        try {
            JSONObject payBundle = new JSONObject(data.toString());
            payBundle.put("orderId", orderId);
            payBundle.put("priceType", priceType);
            payBundle.put("sdkname", name);
            mPluginsMgr.invokeWithType(512, "onRequestPay", payBundle.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports success 1 for orderId to the same bit-512 group as onPayRequest.
     */
    protected void onPaySuccess(String orderId) {
        try {
            JSONObject payBundle = new JSONObject();
            payBundle.put("orderId", orderId);
            payBundle.put("success", 1);
            mPluginsMgr.invokeWithType(512, "onPayResult", payBundle.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
