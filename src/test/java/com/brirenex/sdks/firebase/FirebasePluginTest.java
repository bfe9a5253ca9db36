/*
 * Tests the firebase plugin and its messaging service. Init logs the messaging token and requests
 * the notification permission, and the collection keys log events to analytics. The service turns
 * each incoming remote message into either a background worker run or a posted notification. Timed
 * events follow the main looper's clock, which the tests advance.
 */
package com.brirenex.sdks.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.brirenex.sdks.HostTest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

public class FirebasePluginTest extends HostTest {

    @Test
    public void initFetchesTheTokenAndAsksForNotifications() {
        // The token the messaging instance returns must appear in the plugin's log.
        assertTrue(logged("firebase", FirebaseMessaging.getInstance().getToken().getResult()));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 112 is the request code init uses for the permission.
        assertEquals(112, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        // Once the permission is granted, init on a fresh activity asks nothing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        manager.init(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void collectionEventLogsEveryFieldAsAString() {
        // Each field value is logged as text, and no duration appears because no timed event was
        // started for buy.
        assertEquals("{\"success\":true}", invoke("firebase", "onFireBaseCollectionEvent", "{\"name\":\"buy\",\"count\":2}"));
        assertTrue(logged("FirebaseAnalytics", "event buy"));
        assertTrue(logged("FirebaseAnalytics", "count=2"));
        assertFalse(logged("FirebaseAnalytics", "duration"));
    }

    @Test
    public void timedEventCarriesItsDurationOnce() {
        invoke("firebase", "onCollectionTimeEvent", "{\"name\":\"stage\"}");
        // Three seconds of looper time pass between starting and logging the timed event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        invoke("firebase", "onFireBaseCollectionEvent", "{\"name\":\"stage\"}");
        assertTrue(logged("FirebaseAnalytics", "duration=3"));
        invoke("firebase", "onFireBaseCollectionEvent", "{\"name\":\"stage\"}");
        // A second log of the same event has no duration, so the recorded start is used only once.
        assertEquals(1, logCount("FirebaseAnalytics", "duration"));
    }

    @Test
    public void otherKeys() {
        assertEquals("{\"success\":true}", invoke("firebase", "shushuInitDelay", "{}"));
        assertEquals("{\"success\":true}", invoke("firebase", "onCollectionUserProps", "{}"));
        assertEquals("{\"success\":false}", invoke("firebase", "share", "{}"));
        assertTrue(lines.isEmpty());
    }

    @Test
    public void dataMessageRunsTheWorker() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A message with data and no notification part goes to the worker.
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("k", "v"), null));
        // The worker runs off the main thread, so the log is polled up to 100 times at 50 ms, five
        // seconds in all.
        for (int i = 0; i < 100 && !logged("MyWorker", "Performing long running task"); i++) {
            Thread.sleep(50);
        }
        assertTrue(logged("MyWorker", "Performing long running task"));
        // A data message posts no notification.
        assertTrue(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void notificationMessagePostsANotification() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The game app's launcher screen, which a tap on the notification opens.
        ComponentName game = new ComponentName(service, "com.brirenex.game.GameActivity");
        // Both the activity and its MAIN/LAUNCHER filter must be registered for the package
        // manager to find it as the launch target.
        shadowOf(service.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(service.getPackageManager()).addIntentFilterForActivity(game, launcher);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification part whose body is null posts nothing.
        service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(), new RemoteMessage.Notification(null)));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(), new RemoteMessage.Notification("Hello")));
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The posted notification uses the default channel, a fixed title and the body as its
        // text, and it auto-cancels and plays a sound.
        assertEquals("default_notification_channel_id", notification.getChannelId());
        assertEquals("FCM Message", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_stat_ic_notification, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertTrue(notification.sound != null);
        // A tap opens the launcher activity registered above.
        assertEquals(game, shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void newTokenIsLogged() {
        // onNewToken is called on a plain instance, with no created service.
        new MyFirebaseMessagingService().onNewToken("tok-1");
        assertTrue(logged("MyFirebaseMsgService", "Refreshed token: tok-1"));
    }
}
