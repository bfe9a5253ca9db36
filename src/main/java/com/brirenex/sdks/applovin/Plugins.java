/*
 * Bridges AppLovin MAX ads to the script layer by keeping one rewarded ad and one interstitial
 * loaded and answering show requests through their listeners. init creates both ads and loads them
 * again once the SDK reports it is initialized. invoke maps string keys from PluginsManager to
 * load and show calls, and each show call stores its params in mVideoParams. The listeners later
 * write a code and message into that same object and send it back through _handlerCallback. Each
 * ad reloads itself after it closes or fails to load, and load retries wait twice as long after
 * each failure, up to 64 seconds.
 */
package com.brirenex.sdks.applovin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.brirenex.sdks.base.PluginsManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad bridge for AppLovin MAX. It holds one rewarded ad and one interstitial, and both are reloaded
 * from their listeners. Ad results go back through the handler in the params of the most recent
 * show call.
 */
public class Plugins extends com.brirenex.sdks.base.Plugins {
    /**
     * Also the plugin name passed to the base class, so PluginsManager.invokePlugin must use this
     * exact string to reach this plugin.
     */
    private static final String TAG = "applovin";
    /**
     * Set by setUserId and appended to the custom data of every show call; it stays empty until
     * setUserId arrives.
     */
    private String game_player_id = "";
    public static Plugins main;
    /**
     * Stored by init and cast to Activity when the ads are created, so init must receive an
     * Activity context.
     */
    private static Context sContext;
    /**
     * Counts interstitial load failures since the last successful load; it is incremented before
     * use, so the first retry already waits 2 seconds.
     */
    private int retryAttempt;
    /**
     * Counts rewarded load failures since the last successful load; it is read before the
     * increment, so the first retry waits 1 second.
     */
    private int rwdAdRetryTime;
    private MaxInterstitialAd interstitialAd;
    private  String RWD_UNIT_ID="fbb19e4e07cf572d";
    private   String RWD_UNIT_ID_Free="c8fc4b4b6389bdc5";
    private  MaxRewardedAd rwdAd;
    /**
     * Revenue of the latest paid impression of the rewarded ad, written by MaxAdRevenueSListener
     * and copied into the callback params on reward; it is 0 until the first revenue event.
     */
    private  double lastPlayerRevenue=0f;
    /**
     * Params of the latest showVideo or showFreeVideo call; a later show replaces it, so only the
     * latest caller gets the result. While it is null, all three callback helpers below return at
     * once.
     */
    private JSONObject mVideoParams = null;
    public Plugins() {
        // Registers with type 128, so PluginsManager.invokeWithType reaches this plugin for any
        // mask that includes bit 128.
        super(TAG, 128);
    }
    /**
     * Sends the stored params back with the code and msg written into them, and uses 3000 when no
     * code has been set yet.
     */
    private void _handleVideoCallback(){
        if (mVideoParams == null){
            return;
        }
        int code = mVideoParams.optInt("code", 3000);
        String msg = mVideoParams.optString("msg");
        _handlerCallback(mVideoParams, code, msg);
    }

    /**
     * Writes into the stored params object itself, which is also what _handleVideoCallback reads
     * next; a null msg keeps any earlier msg.
     */
    private void _setVideoCallbackParams(int code, String msg){
        if (mVideoParams == null){
            return;
        }
        try {
            mVideoParams.put("code", code);
            if (msg != null){
                mVideoParams.put("msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies lastPlayerRevenue into ad_price with the currency label USD, so the price reflects
     * the last revenue event of the rewarded ad.
     */
    private void _setVideoPriceCallbackParams(int price, String msg){
        if (mVideoParams == null){
            return;
        }
        try {
            mVideoParams.put("ad_price", lastPlayerRevenue);
            mVideoParams.put("ad_label", "USD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Gets the rewarded ad for its unit and attaches both listeners without loading; the first
     * load comes from the SDK initialization callback in init.
     */
    private void  createRwdAd(){
        rwdAd = MaxRewardedAd.getInstance( RWD_UNIT_ID, (Activity) sContext);
        rwdAd.setListener(new MyMaxRewardedAdListener());
        rwdAd.setRevenueListener(new MaxAdRevenueSListener());
    }
    /**
     * Records the revenue of each paid impression and forwards it as an onCollectionEvent call to
     * another plugin.
     */
    public class MaxAdRevenueSListener implements MaxAdRevenueListener {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            double revenue = maxAd.getRevenue();
            lastPlayerRevenue=revenue;
            // The revenue double is inserted with Double.toString, so 0.0123 gives "price":0.0123;
            // ad_position is fixed at 33.
            String eventData = "{\"ad_name\":\"\", \"ad_position\":33,\"price\":"+revenue+",\"currency\":\"USD\"}";
            PluginsManager.getInstance().invokePlugin("shushu", "onCollectionEvent", eventData);
        }

    }
     /**
      * Keeps the rewarded ad loaded and answers the pending caller only from onUserRewarded.
      */
     public  class   MyMaxRewardedAdListener  implements  MaxRewardedAdListener {
         @Override
         public void onAdLoaded(MaxAd maxAd) {
             // Resets the backoff so the next failure starts again at 1 second.
             rwdAdRetryTime = 0;
         }
         @Override
         public  void onAdLoadFailed(String adUnitId, MaxError maxError)
        {
            // rwdAd failed to load
            // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, rwdAdRetryTime++ ) ) );

            // The exponent uses the count before the increment and is capped at 6: failures 1 to 7
            // wait 1, 2, 4, 8, 16, 32 and 64 seconds, and every later failure waits 64. The
            // no-argument Handler binds to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rwdAd.loadAd();
                }
            }, delayMillis );
        }

        @Override
        public void onAdClicked(MaxAd ad) { }
        @Override
        public  void onAdDisplayFailed(MaxAd ad, MaxError error)
        {
        }
        @Override
        public void onAdDisplayed(MaxAd ad) {}
        /**
         * Starts loading the next ad once this one closes, so a later showVideo finds one ready.
         */
        @Override
        public void onAdHidden(MaxAd ad) {
            // rwdAd closed
            rwdAd.loadAd();
        }
        @Override
        public  void onRewardedVideoStarted(MaxAd ad) {}
        @Override
        public  void onRewardedVideoCompleted(MaxAd ad) {
            // Starts a load early when no ad is ready, so one can be available for the next show.
            if(rwdAd.isReady() == false) {
                rwdAd.loadAd();
            }
        }
        @Override
        public void onUserRewarded(final MaxAd ad, final MaxReward reward)
        {
            if(rwdAd.isReady() == false) {
                rwdAd.loadAd();
            }
            // Price fields are added before the code and message, and all of them end up in the
            // one mVideoParams object that _handleVideoCallback sends.
            _setVideoPriceCallbackParams(reward.getAmount(), reward.getLabel());
            _setVideoCallbackParams(0, "\u64ad\u653e\u5e7f\u544a\u6210\u529f");
            _handleVideoCallback();
        }

    }
    /**
     * Listener of the interstitial. A hidden ad counts as success, so closing a shown interstitial
     * answers the pending caller with code 0.
     */
    public class MyMaxRewardedFreeAdListener   implements MaxAdListener{

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Sends code 0 and the message to the pending caller, as the rewarded path does.
            _setVideoCallbackParams(0, "\u64ad\u653e\u5e7f\u544a\u6210\u529f");
            _handleVideoCallback();
            // Reloading after the callback keeps one interstitial ready for the next
            // showFreeVideo.
            interstitialAd.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }
        @Override
        public  void onAdDisplayFailed(MaxAd ad, MaxError error)
        {
            // A display failure only reloads; it sends no reply to the caller stored in
            // mVideoParams.
            interstitialAd.loadAd();
        }
        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Interstitial ad failed to load
            // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
            retryAttempt++;
            // Because retryAttempt is incremented first, failures 1 to 6 wait 2, 4, 8, 16, 32 and
            // 64 seconds, and later ones stay at 64.
            long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis );
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Reset retry attempt
            retryAttempt = 0;
        }
    }
    /**
     * Unlike the rewarded ad, the interstitial starts its first load here; init calls loadRwdFree
     * again after SDK initialization.
     */
    void createInterstitialAd()
    {
        interstitialAd = new MaxInterstitialAd(RWD_UNIT_ID_Free, (Activity)sContext);
        interstitialAd.setListener(new MyMaxRewardedFreeAdListener());
        interstitialAd.loadAd();
    }

    @Override
    public void init(Context context) {
        // The base init casts the context to Activity, so a non-Activity context throws here
        // before any ad is created.
        super.init( context );
        sContext = context;
        main = this;
        // Both ads exist before initializeSdk, so the load calls that runOnUiThread posts after
        // initialization find them set.
        createRwdAd();
        createInterstitialAd();

        AppLovinSdk.initializeSdk( sContext, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                AppLovinSdkUtils.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        loadRwd();
                        loadRwdFree();
                    }
                } );
            }
        } );
    }

    private void initPlugin(String name) {
    }

    /**
     * Returns {"success":true} for any listed key and {"success":false} for an unknown one; a
     * listed key does not mean the ad call worked. doLogin, doLogout and doPay are accepted but do
     * nothing.
     */
    @Override
    public String invoke(String key, JSONObject params) {
        boolean ret = true;
        switch (key) {
            case "doLogin":
                break;
            case "doLogout":
                break;
            case "doPay":
                break;
            case "setUserId":
                // user_id becomes the SDK user identifier, and game_player_id is kept for show
                // calls; a missing key gives an empty string from optString.
                if (params != null) {
                    String id =  params.optString("user_id");
                    Log.v(TAG, "============================AppLovinSdk user_id"+id);
                    game_player_id =  params.optString("game_player_id");
                    AppLovinSdk.getInstance(sContext).setUserIdentifier(id);
                }else {
                    Log.v(TAG, "============================AppLovinSdk params is null"   );
                }
                break;
            case "loadVideo":
                loadRwd();
                // Replies right after starting the load, so code 0 means the load was requested,
                // not that an ad is ready.
                _handlerCallback(params, 0, "\u52a0\u8f7d\u5e7f\u544a\u6210\u529f");
                break;
            case "showVideo":
                // Stored before showing so the listeners can answer this caller; if no ad is
                // ready, nothing is shown and no reply is sent.
                mVideoParams = params;
                showRwd();
                break;
            case "loadFreeVideo":
                loadRwdFree();
                _handlerCallback(params, 0, "\u52a0\u8f7d\u5e7f\u544a\u6210\u529f");
                break;
            case "showFreeVideo":
                mVideoParams = params;
                showRwdFree();
                break;

            default:
                ret = false;
                break;
        }
        JSONObject ret_val = null;
        try {
            ret_val = new JSONObject(String.format("{\"%s\":%s}", "success", ret ? "true" : "false"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_val != null ? ret_val.toString() : "";
    }

    public  void  loadRwd()
    {
        rwdAd.loadAd();
    }
    public  void  loadRwdFree()
    {
        interstitialAd.loadAd();
    }
    public void showDebugView()
    {
        AppLovinSdk.getInstance(sContext).showMediationDebugger();
    }
    public  void  showRwd()
    {
        // Shows only when an ad is loaded; otherwise nothing happens and mVideoParams stays set
        // for a later reward event.
        if (rwdAd.isReady()) {
            String adjust_id = PluginsManager.getInstance().invokePlugin("adjust", "GetAdjustAdId", "{}");
            // Custom data is the GetAdjustAdId reply and the player id joined by a comma, for
            // example "abc,42". If that plugin is missing, invokePlugin returns an empty string
            // and this becomes ",42".
            rwdAd.showAd("1",adjust_id+","+game_player_id);
        }
    }
    public  void   showRwdFree()
    {
        // Uses the same ready check and custom data as showRwd, but for the interstitial.
        if (interstitialAd.isReady())
        {
            String adjust_id = PluginsManager.getInstance().invokePlugin("adjust", "GetAdjustAdId", "{}");
            interstitialAd.showAd("1", adjust_id+","+game_player_id);
        }
    }

}
