package com.brirenex.sdks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brirenex.sdks.base.Adpter;
import com.brirenex.sdks.base.Plugins;
import com.brirenex.sdks.base.PluginsManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Plays the game's app for the tests: an Activity, a script runner that keeps each line, init. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected final List<String> lines = new ArrayList<>();
    protected Activity activity;
    protected PluginsManager manager;

    @Before
    public void startHost() {
        Adpter.setScriptRunner(lines::add);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = PluginsManager.getInstance();
        manager.init(activity);
        idle();
        // Init asks for the notification permission; the tests look at the screens started after.
        shadowOf(activity).clearNextStartedActivities();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String invoke(String plugin, String key, String json) {
        String reply = manager.invokePlugin(plugin, key, json);
        idle();
        return reply;
    }

    /** Checks that the one line sent is androidcallback00 with this handler and code; gives its params. */
    protected JSONObject onlyCallback(int handler, int code) throws JSONException {
        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertEquals("androidcallback00(", line.substring(0, 18));
        JSONObject callback = new JSONObject(line.substring(18, line.length() - 1));
        assertEquals(handler, callback.getInt("handler"));
        assertEquals(code, callback.getInt("code"));
        return new JSONObject(callback.getString("params"));
    }

    protected static long logCount(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    protected static boolean logged(String tag, String text) {
        return logCount(tag, text) > 0;
    }

    /** The loaded plugin of that name, which the manager keeps to itself. */
    @SuppressWarnings("unchecked")
    protected <T extends Plugins> T plugin(String name) throws ReflectiveOperationException {
        Field list = PluginsManager.class.getDeclaredField("_pluginsList");
        list.setAccessible(true);
        for (Plugins plugin : (List<Plugins>) list.get(manager)) {
            if (plugin.name.equals(name)) {
                return (T) plugin;
            }
        }
        return null;
    }
}
