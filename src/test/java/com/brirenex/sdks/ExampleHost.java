package com.brirenex.sdks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brirenex.sdks.base.Adpter;
import com.brirenex.sdks.base.PluginsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.Iterator;

/**
 * The example host: does the game app's part for one call given on the command line, under
 * Robolectric. Not run by the plain test command; see the README.
 * mvn test -Dtest=ExampleHost -Dplugin=... -Dkey=... -Djson=... [-Dresult=... -Dextras=...]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Adpter.setScriptRunner(line -> System.out.println("script: " + line));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginsManager manager = PluginsManager.getInstance();
        manager.init(activity);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();

        String reply = manager.invokePlugin(System.getProperty("plugin"), System.getProperty("key"), System.getProperty("json", "{}"));
        System.out.println("reply: " + reply);
        shadowOf(Looper.getMainLooper()).idle();

        // A screen started for a result is answered the way the game's Activity would forward it.
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        if (screen != null && System.getProperty("result") != null) {
            Intent data = new Intent();
            JSONObject extras = new JSONObject(System.getProperty("extras", "{}"));
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.putExtra(key, extras.getString(key));
            }
            manager.onActivityResult(screen.requestCode, Integer.parseInt(System.getProperty("result")), data);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
