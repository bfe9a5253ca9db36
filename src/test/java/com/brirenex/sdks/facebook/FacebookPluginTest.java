/*
 * Tests the facebook plugin. Login goes through a screen started for a result; the test answers it
 * through manager.onActivityResult as the game's Activity would and reads the login state back
 * from AccessToken. The friends, event, share and jump keys are checked by the script lines, SDK
 * log lines or Intents they produce. Per test, the package manager is set up to decide which app
 * or browser takes a link.
 */
package com.brirenex.sdks.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brirenex.sdks.HostTest;
import com.facebook.AccessToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class FacebookPluginTest extends HostTest {
    private static final String FRIENDS = "[{\"id\":\"7\",\"name\":\"Bo\",\"picture\":\"p.png\",\"birthday\":\"x\"}]";

    /** Logs in through the login screen, answered with this result as the host forwards it. */
    private void login(int resultCode, Intent data) {
        invoke("facebook", "doLogin", "{\"handler\":11}");
        // Login must start its screen for a result, since the request code is what routes the
        // answer back to this plugin.
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.LOGIN", screen.intent.getAction());
        manager.onActivityResult(screen.requestCode, resultCode, data);
        idle();
    }

    private void loginOk() {
        // The login answer carries a user id, a token and a friends array whose one friend also
        // has a birthday field.
        login(Activity.RESULT_OK, new Intent().putExtra("user_id", "u7").putExtra("token", "t7").putExtra("friends", FRIENDS));
    }

    @Test
    public void initActivatesAppEvents() {
        // Init alone logs the activation, tagged with the host's package name.
        assertTrue(logged("AppEventsLogger", "app activated: " + activity.getPackageName()));
    }

    @Test
    public void doLoginAnswersTheToken() throws Exception {
        loginOk();
        JSONObject params = onlyCallback(11, 0);
        assertEquals("facebookLoginSuccess", params.getString("msg"));
        assertEquals("u7", params.getString("userId"));
        assertEquals("t7", params.getString("token"));
    }

    @Test
    public void doLoginWithoutParamsLogsInAndAnswersNothing() {
        // Empty json reaches the plugin as null params. Login still completes, as the current
        // token shows, but with no handler there is no callback.
        invoke("facebook", "doLogin", "");
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        manager.onActivityResult(screen.requestCode, Activity.RESULT_OK, new Intent().putExtra("user_id", "u7").putExtra("token", "t7"));
        idle();
        assertEquals("u7", AccessToken.getCurrentAccessToken().getUserId());
        assertTrue(lines.isEmpty());
    }

    @Test
    public void cancelledOrFailedLoginAnswersItsCode() throws Exception {
        // A cancelled screen answers code 1002.
        login(Activity.RESULT_CANCELED, null);
        onlyCallback(11, 1002);
        lines.clear();
        // An OK result without the user id and token extras answers 1001 and leaves no current
        // token.
        login(Activity.RESULT_OK, new Intent());
        onlyCallback(11, 1001);
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void doLogoutLogsOut() {
        loginOk();
        invoke("facebook", "doLogout", "{}");
        // Logout clears the token that the login had set.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void userFriendsAnswersEachFriendAsText() throws Exception {
        // Before any login, the friends key sends nothing.
        invoke("facebook", "userFriends", "{\"handler\":12}");
        assertTrue(lines.isEmpty());
        loginOk();
        lines.clear();
        invoke("facebook", "userFriends", "{\"handler\":12}");
        JSONObject params = onlyCallback(12, 0);
        assertEquals("facebookGetUserFriendOK", params.getString("msg"));
        // userFriendData is itself JSON text, so it is parsed a second time here.
        JSONArray friends = new JSONArray(params.getString("userFriendData"));
        assertEquals(1, friends.length());
        // Only id, name and picture are kept; the birthday field given at login is dropped.
        assertEquals("{\"id\":\"7\",\"name\":\"Bo\",\"picture\":\"p.png\"}", friends.getJSONObject(0).toString());
    }

    @Test
    public void onFBLogEventLogsEveryFieldAsAString() {
        // The number 3 is logged as text, and the name field also shows up among the logged
        // params.
        invoke("facebook", "onFBLogEvent", "{\"name\":\"level_up\",\"level\":3}");
        assertTrue(logged("AppEventsLogger", "event level_up"));
        assertTrue(logged("AppEventsLogger", "level=3"));
        assertTrue(logged("AppEventsLogger", "name=level_up"));
    }

    @Test
    public void onShareLinkOpensThePageByTheInstalledAppVersion() {
        // The installed app's versionCode picks the link. 3002850 gives the facewebmodal link to
        // the web profile, and one less gives the page link.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        app.versionCode = 3002850;
        shadowOf(activity.getPackageManager()).installPackage(app);
        invoke("facebook", "onShareLink", "{\"url\":\"https://x\"}");
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/profile.php?id=100000000000000",
                shadowOf(activity).getNextStartedActivity().getDataString());
        app.versionCode = 3002849;
        // Installing the same package again replaces its version for the second call.
        shadowOf(activity.getPackageManager()).installPackage(app);
        invoke("facebook", "onShareLink", "{\"url\":\"https://x\"}");
        assertEquals("fb://page/100000000000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void onShareLinkFallsBackToTheWebProfile() {
        // No app takes the deep link: starting it throws, and the web profile, which a browser takes, opens.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The web profile intent is registered with a browser, so once activity checks are on only
        // that intent resolves.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/profile.php?id=100000000000000"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        invoke("facebook", "onShareLink", "{\"url\":\"https://x\"}");
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void onJumpDiscordOpensTheInvite() {
        assertEquals("{\"success\":true}", invoke("facebook", "onJumpDiscord", "{}"));
        // The reply is success and the invite link is what gets started.
        assertEquals("https://discord.gg/exampleinvite", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void doPayAnswersSuccessAndUnknownKeysFail() {
        assertEquals("{\"success\":true}", invoke("facebook", "doPay", "{}"));
        assertEquals("{\"success\":false}", invoke("facebook", "share", "{}"));
        assertTrue(lines.isEmpty());
    }
}
