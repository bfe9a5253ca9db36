// Stand-in for the AppLovin SDK: no ad service is reached. It reports itself initialized on the
// main looper, keeps and logs the user id, and logs that the mediation debugger was asked for.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdkUtils.runOnUiThread(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
        Log.i("AppLovinSdk", "user identifier " + userIdentifier);
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger asked for");
    }
}
