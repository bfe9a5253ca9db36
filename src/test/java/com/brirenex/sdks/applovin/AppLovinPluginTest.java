/*
 * Tests the applovin plugin through the shared host fixture. Each test invokes keys by name, then
 * checks the script lines the plugin sent, the reply string, the SDK log lines or the main
 * looper's schedule. invoke idles the main looper after the call, so posted work has run before
 * the asserts. Tests that call manager.invokePlugin directly leave that work queued until they
 * idle.
 */
package com.brirenex.sdks.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.brirenex.sdks.HostTest;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

public class AppLovinPluginTest extends HostTest {
    /**
     * The msg the show callbacks carry, compared as this exact string.
     */
    private static final String PLAYED = "\u64ad\u653e\u5e7f\u544a\u6210\u529f";

    @Test
    public void initLoadsBothAds() {
        // No load key is invoked first, so the two show log lines check that both ad units were
        // already loaded by init.
        invoke("applovin", "showVideo", "{}");
        invoke("applovin", "showFreeVideo", "{}");
        assertTrue(logged("MaxAd", "show fbb19e4e07cf572d placement 1"));
        assertTrue(logged("MaxAd", "show c8fc4b4b6389bdc5 placement 1"));
    }

    @Test
    public void setUserIdSetsTheSdkUserAndKeepsThePlayerForCustomData() {
        invoke("applovin", "setUserId", "{\"user_id\":\"u1\",\"game_player_id\":\"p42\"}");
        invoke("applovin", "showVideo", "{}");
        assertTrue(logged("AppLovinSdk", "user identifier u1"));
        // The logged custom data has nothing ahead of its comma, then the player id kept from
        // setUserId.
        assertTrue(logged("MaxAd", "custom data ,p42"));
    }

    @Test
    public void loadAnswersAtOnce() throws Exception {
        // Called without idling, yet the callback is already in lines, so the load answer is sent
        // during the call itself.
        manager.invokePlugin("applovin", "loadVideo", "{\"handler\":2}");
        assertEquals("\u52a0\u8f7d\u5e7f\u544a\u6210\u529f", onlyCallback(2, 0).getString("msg"));
        lines.clear();
        manager.invokePlugin("applovin", "loadFreeVideo", "{\"handler\":3}");
        onlyCallback(3, 0);
    }

    @Test
    public void showVideoAnswersTheRewardOnceAndLoadsAgain() throws Exception {
        manager.invokePlugin("applovin", "showVideo", "{\"handler\":4}");
        // Show is asked twice before any idle, but onlyCallback checks that a single line was
        // sent.
        manager.invokePlugin("applovin", "showVideo", "{\"handler\":4}");
        idle();
        JSONObject params = onlyCallback(4, 0);
        assertEquals(0, params.getDouble("ad_price"), 0);
        assertEquals("USD", params.getString("ad_label"));
        assertEquals(PLAYED, params.getString("msg"));
        lines.clear();
        // A later show with a new handler is answered too, so an ad was loaded again after the
        // first reward.
        invoke("applovin", "showVideo", "{\"handler\":5}");
        onlyCallback(5, 0);
    }

    @Test
    public void showFreeVideoAnswersWhenHiddenAndLoadsAgain() throws Exception {
        invoke("applovin", "showFreeVideo", "{\"handler\":6}");
        assertEquals(PLAYED, onlyCallback(6, 0).getString("msg"));
        lines.clear();
        invoke("applovin", "showFreeVideo", "{\"handler\":7}");
        onlyCallback(7, 0);
    }

    @Test
    public void failedLoadsRetryWithBackoffResetByALoad() {
        // The listeners are inner classes, so they are built on the static Plugins.main to reach
        // that plugin's retry scheduling.
        Plugins applovin = Plugins.main;
        long start = SystemClock.uptimeMillis();
        applovin.new MyMaxRewardedAdListener().onAdLoadFailed("fbb19e4e07cf572d", null);
        // One failure of the rewarded unit puts the earliest scheduled main-looper task one second
        // out.
        assertEquals(start + 1000, nextTask());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Plugins.MyMaxRewardedFreeAdListener free = applovin.new MyMaxRewardedFreeAdListener();
        start = SystemClock.uptimeMillis();
        free.onAdLoadFailed("c8fc4b4b6389bdc5", null);
        free.onAdLoadFailed("c8fc4b4b6389bdc5", null);
        // Two failures of the free unit in a row leave the earliest task two seconds out.
        assertEquals(start + 2000, nextTask());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once that retry has run, the next task sits another two seconds on.
        assertEquals(start + 4000, nextTask());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        free.onAdLoadFailed("c8fc4b4b6389bdc5", null);
        // A further failure, made four seconds after start, schedules at start plus six seconds,
        // two seconds from now.
        assertEquals(start + 6000, nextTask());
    }

    private static long nextTask() {
        // Uptime in milliseconds of the earliest task still queued on the paused main looper.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
    }

    @Test
    public void otherKeysAnswerSuccessAndNothingElse() {
        assertEquals("{\"success\":true}", invoke("applovin", "doLogin", "{\"handler\":8}"));
        assertEquals("{\"success\":true}", invoke("applovin", "doLogout", "{\"handler\":8}"));
        assertEquals("{\"success\":true}", invoke("applovin", "doPay", "{\"handler\":8}"));
        // A key the plugin has no case for replies success false. The login, logout and pay keys
        // reply true and send no script line.
        assertEquals("{\"success\":false}", invoke("applovin", "share", "{\"handler\":8}"));
        assertTrue(lines.isEmpty());
    }

    @Test
    public void showDebugViewAsksForTheMediationDebugger() {
        Plugins.main.showDebugView();
        assertTrue(logged("AppLovinSdk", "mediation debugger asked for"));
    }
}
