// Stand-in for an AppLovin MAX interstitial: no ad network is reached. A load makes it ready and
// answers on the main looper; showing a ready ad logs it and answers displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdkUtils.runOnUiThread(() -> {
            ready = true;
            listener.onAdLoaded(new MaxAd());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String placement, String customData) {
        if (!ready) {
            return;
        }
        Log.i("MaxAd", "show " + adUnitId + " placement " + placement + " custom data " + customData);
        ready = false;
        MaxAd ad = new MaxAd();
        AppLovinSdkUtils.runOnUiThread(() -> {
            listener.onAdDisplayed(ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    /** What happens between displayed and hidden; a rewarded ad adds its events here. */
    void onShown(MaxAd ad) {
    }
}
