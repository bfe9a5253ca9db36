/*
 * Tests the googlePlay plugin's sign-in, billing, store page and review flows. It reaches the
 * plugin's private billing client by reflection and drives it with PlayStore, which adds purchases
 * and fires the purchases and connection listeners as the store would. Sign-in goes through a
 * screen started for a result, which the test answers through manager.onActivityResult. Keys go
 * through invoke, so posted work such as the billing connection has run before the asserts.
 */
package com.brirenex.sdks.googlePlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.brirenex.sdks.HostTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Field;

public class GooglePlayPluginTest extends HostTest {

    private BillingClient client() throws Exception {
        // The field name must match the plugin's private billing client field exactly.
        Field field = Plugins.class.getDeclaredField("mBillingclient");
        field.setAccessible(true);
        return (BillingClient) field.get(plugin("googlePlay"));
    }

    private IntentForResult signInScreen() {
        // The sign-in callbacks answer with this handler, 8.
        invoke("googlePlay", "doLogin", "{\"handler\":8}");
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void initMakesSignInWithTheManifestClientIdAndConnectsBilling() throws Exception {
        Bundle metaData = new Bundle();
        metaData.putString("GOOGLEPLAY_DEBUG_CLIENT_ID", "debug-id");
        metaData.putString("GOOGLEPLAY_RELEASE_CLIENT_ID", "release-id");
        // Both client ids are put into the app's manifest meta-data, then init runs again so it
        // reads them.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        manager.init(activity);
        // The billing connection completes only on the main looper, so the client is not ready
        // until it idles.
        assertFalse(client().isReady());
        idle();
        assertTrue(client().isReady());
        // The sign-in request carries the release id, not the debug one.
        assertEquals("release-id", signInScreen().intent.getStringExtra("server_client_id"));

        // A single disconnect is followed by a reconnect once the looper idles.
        PlayStore.disconnect(client());
        assertFalse(client().isReady());
        idle();
        assertTrue(client().isReady());

        // Four disconnects in a row reconnect; the fifth does not.
        long connected = logCount("googlePlay", "Init success");
        // The count of Init success log lines before and after the loop shows how many reconnects
        // ran.
        for (int i = 0; i < 5; i++) {
            PlayStore.disconnect(client());
        }
        idle();
        assertEquals(connected + 4, logCount("googlePlay", "Init success"));
    }

    @Test
    public void signInAnswersTheAccount() throws Exception {
        IntentForResult screen = signInScreen();
        // 9001 is the request code the sign-in screen is started with.
        assertEquals(9001, screen.requestCode);
        // Account extras from the sign-in screen. Each comes back under its own key in the
        // callback, for example display_name as nickName and photo_url as head.
        Intent result = new Intent().putExtra("email", "a@b.c").putExtra("id", "42").putExtra("id_token", "tok")
                .putExtra("display_name", "Ann").putExtra("photo_url", "https://p/a.png");
        manager.onActivityResult(screen.requestCode, Activity.RESULT_OK, result);
        JSONObject params = onlyCallback(8, 0);
        assertEquals("googlePlayLoginSuccess", params.getString("msg"));
        assertEquals("a@b.c", params.getString("email"));
        assertEquals("tok", params.getString("token"));
        assertEquals("42", params.getString("userId"));
        assertEquals("Ann", params.getString("nickName"));
        assertEquals("https://p/a.png", params.getString("head"));
    }

    @Test
    public void signInWithNoAccountFails() throws Exception {
        // A cancelled sign-in with no data answers code 1001.
        manager.onActivityResult(signInScreen().requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("googlePlayLoginFailed", onlyCallback(8, 1001).getString("msg"));
        // The client was dropped and is made again for the next sign-in.
        assertEquals(9001, signInScreen().requestCode);
    }

    @Test
    public void doLogoutSignsOutAlsoAfterAFailedSignIn() {
        invoke("googlePlay", "doLogout", "{}");
        // Logout signs out even before any sign-in was made.
        assertTrue(logged("googlePlay", "signOut(): success"));

        manager.onActivityResult(signInScreen().requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("{\"success\":true}", invoke("googlePlay", "doLogout", "{}"));
        // After the failed sign-in, logout still signs out, which makes two sign-outs in all.
        assertEquals(2, logCount("googlePlay", "signOut(): success"));
    }

    @Test
    public void doPayLaunchesThePurchaseAndAnswersAPaidOne() throws Exception {
        invoke("googlePlay", "doPay", "{\"handler\":9,\"productId\":\"gem\",\"orderId\":\"o1\"}");
        // When the feature check passes, the product details path is taken. The purchase flow here
        // ends cancelled, so nothing is answered yet.
        assertTrue(logged("googlePlay", "onOpenGooglePlay  productDetails..."));
        assertTrue(logged("BillingClient", "purchase flow launched: cancelled by the user"));
        assertTrue(lines.isEmpty());

        // buy fires the purchases listener with a paid purchase, and that is what sends the buy
        // callback.
        Purchase purchase = PlayStore.buy(client(), "gem");
        idle();
        JSONObject params = onlyCallback(9, 0);
        assertEquals("googlePlayBuySuccess", params.getString("msg"));
        // receipt is the purchase token, and purchase holds the whole purchase as JSON text.
        assertEquals("token-gem", params.getString("receipt"));
        assertEquals("GPA.gem", new JSONObject(params.getString("purchase")).getString("orderId"));
        assertTrue(purchase.isAcknowledged());
    }

    @Test
    public void doPayTakesTheSkuPathWhenTheFeatureCheckFails() {
        // With init run a second time, doPay logs the lowOpenGooglePlay path instead and still
        // launches a purchase flow.
        manager.init(activity);
        invoke("googlePlay", "doPay", "{\"handler\":9,\"productId\":\"gem\",\"orderId\":\"o1\"}");
        assertTrue(logged("googlePlay", "lowOpenGooglePlay"));
        assertTrue(logged("BillingClient", "purchase flow launched: cancelled by the user"));
    }

    @Test
    public void onPayResultConsumesPurchasedOnesOnly() throws Exception {
        PlayStore.hold(client(), "gem", Purchase.PurchaseState.PURCHASED);
        PlayStore.hold(client(), "coin", Purchase.PurchaseState.PENDING);
        // success 0 consumes nothing. success 1 consumes the purchased one and leaves the pending
        // one held.
        invoke("googlePlay", "onPayResult", "{\"success\":0}");
        assertEquals(2, PlayStore.held(client()));
        invoke("googlePlay", "onPayResult", "{\"success\":1}");
        assertEquals(1, PlayStore.held(client()));
        assertTrue(lines.isEmpty());
    }

    @Test
    public void queryUnUsedAnswersPurchasedUnconsumedOnes() throws Exception {
        // With no purchases held, the query sends nothing.
        invoke("googlePlay", "queryUnUsed", "{\"handler\":10}");
        assertTrue(lines.isEmpty());
        PlayStore.hold(client(), "gem", Purchase.PurchaseState.PURCHASED);
        PlayStore.hold(client(), "coin", Purchase.PurchaseState.PENDING);
        invoke("googlePlay", "queryUnUsed", "{\"handler\":10}");
        JSONObject params = onlyCallback(10, 0);
        assertEquals("googlePlayQueryPurchaseSuccess", params.getString("msg"));
        JSONArray infos = new JSONArray(params.getString("purchaseInfos"));
        // Only the purchased gem is listed; the pending coin is left out.
        assertEquals(1, infos.length());
        assertEquals("gem", infos.getJSONObject(0).getString("productId"));
        assertEquals("token-gem", infos.getJSONObject(0).getString("token"));
    }

    @Test
    public void openGooglePlayOpensTheStorePage() {
        invoke("googlePlay", "openGooglePlay", "{}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        // The store page is opened in the Play Store app, picked by package.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void showGoogleReviewLaunchesTheReviewFlow() {
        invoke("googlePlay", "showGoogleReview", "{}");
        assertTrue(logged("ReviewManager", "review flow shown"));
        assertTrue(logged("googlePlay", "show isSuccessful"));
    }

    @Test
    public void loggedKeysAnswerSuccess() {
        // These keys only reply success; none of them starts a screen or sends a line.
        for (String key : new String[] {"onRequestPay", "onCollectionEvent", "loadVideo", "showVideo"}) {
            assertEquals("{\"success\":true}", invoke("googlePlay", key, "{\"handler\":1}"));
        }
        assertEquals("{\"success\":false}", invoke("googlePlay", "share", "{}"));
        assertTrue(lines.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
