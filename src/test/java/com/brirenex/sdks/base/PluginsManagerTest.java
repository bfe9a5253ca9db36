/*
 * Tests the manager's routing: which plugins load and in what order, and how calls by name or by
 * type bits reach them. It also checks that host lifecycle calls pass through without any script
 * output. A bare plugin shows how answers are shaped into script lines through Adpter. The
 * fixture's script runner appends each sent line to lines.
 */
package com.brirenex.sdks.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RelativeLayout;

import com.brirenex.sdks.HostTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class PluginsManagerTest extends HostTest {

    @Test
    public void loadsTheFourPluginsInListOrderAndInitsEach() throws Exception {
        // -1 has every bit set, so every loaded plugin matches and the names come back joined by #
        // in load order.
        assertEquals("applovin#googlePlay#facebook#firebase", manager.getPluginNames(-1));
        for (String name : Arrays.asList("applovin", "googlePlay", "facebook", "firebase")) {
            // plugin reads the manager's private list by reflection; each entry holding this
            // activity shows that init reached it.
            assertSame(activity, plugin(name).mActivity);
        }
    }

    @Test
    public void invokePluginAnswersTheNamedPluginOrNothing() {
        assertEquals("{\"success\":true}", invoke("firebase", "shushuInitDelay", "{}"));
        // An unknown plugin name gives an empty reply rather than a success field.
        assertEquals("", invoke("oaid", "shushuInitDelay", "{}"));
        // Empty or malformed json reaches the plugin as null params; googlePlay then throws.
        assertEquals("{\"success\":true}", invoke("firebase", "onCollectionUserProps", "{oops"));
        // The throw inside googlePlay surfaces to the caller as the empty reply.
        assertEquals("", invoke("googlePlay", "doLogout", ""));
        assertEquals("", invoke("googlePlay", "doLogout", "{oops"));
    }

    @Test
    public void invokeWithTypeReachesEveryMatchingPluginPastOneThatThrows() {
        // googlePlay (type 3) throws on null params; facebook (type 262147) still starts its login.
        manager.invokeWithType(3, "doLogin", "");
        assertEquals("com.facebook.LOGIN", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // A second poll returns null, so facebook's login is the only screen started for a result.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void pluginNamesByTypeBits() {
        // getPluginName gives the first plugin in load order whose type shares a bit with the
        // mask. 262144 matches both facebook and firebase, but only facebook comes back.
        assertEquals("applovin", manager.getPluginName(128));
        assertEquals("googlePlay", manager.getPluginName(1));
        assertEquals("facebook", manager.getPluginName(262144));
        assertEquals("facebook#firebase", manager.getPluginNames(262144));
        // Bit 2 is in googlePlay's type 3 and in facebook's 262147, which is 262144 plus 3, so
        // both match.
        assertEquals("googlePlay#facebook", manager.getPluginNames(2));
        // No loaded plugin has bit 512, so both lookups give empty strings.
        assertEquals("", manager.getPluginName(512));
        assertEquals("", manager.getPluginNames(512));
    }

    @Test
    public void forwardsHostCalls() throws Exception {
        RelativeLayout gameView = new RelativeLayout(activity);
        manager.setGameView(gameView);
        manager.onStart();
        manager.onResume();
        manager.onPause();
        manager.onStop();
        manager.onActivityResult(1, 0, null);
        // No plugin claims the back press, so false goes back to the host.
        assertFalse(manager.onBackPressed());
        // The game view set on the manager reaches firebase as its parent view.
        assertSame(gameView, plugin("firebase").getParentView());
        assertTrue(lines.isEmpty());
    }

    @Test
    public void answersGoBackToScriptThroughAdpter() throws Exception {
        // A bare plugin of type 0, joined to the manager, shows how answers turn into script
        // lines.
        Plugins plugin = new Plugins("test", 0);
        plugin.setPluginsManager(manager);
        // Handler 0 and null params send nothing, and pay request and pay success send nothing
        // either.
        plugin._handlerCallback(new JSONObject("{\"handler\":0}"), 0, "none");
        plugin._handlerCallback(null, 0, "none");
        plugin.onPayRequest("order1", "USD", new JSONObject());
        plugin.onPaySuccess("order1");
        assertTrue(lines.isEmpty());

        // The callback line wraps handler, code and params. Params is the params object with msg
        // added, serialised as JSON text inside the JSON.
        plugin._handlerCallback(new JSONObject("{\"handler\":6}"), 2, "done");
        plugin.notifyJavascript("test", "ready", "{\"a\":1}");
        plugin.callbackByFunc("onDone", new JSONObject("{\"b\":2}"));
        assertEquals(Arrays.asList(
                "androidcallback00({\"handler\":6,\"code\":2,\"params\":\"{\\\"handler\\\":6,\\\"msg\\\":\\\"done\\\"}\"})",
                "onAndroidNotify00(\"test\", \"ready\", {\"a\":1})",
                "onDone({\"b\":2})"), lines);
    }

    @Test
    public void splashCallsGoToAnAbsentLocalPlugin() {
        // These splash calls go to a plugin named local, which is not loaded, so nothing is sent.
        // The log still shows the tips array built into the params.
        manager.hideSplash();
        manager.setSplashBgColor(1);
        manager.setSplashFontColor(2);
        manager.setSplashLoading(50);
        manager.setSplashTips(new String[] {"a", "b"});
        manager.showSplashTextInfo(true);
        assertTrue(lines.isEmpty());
        assertTrue(logged("PluginsManager", "invokePlugin local setTips {\"tips\":[\"a\",\"b\"]}"));
    }
}
