// Stand-in for Play Billing's client state listener, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public interface g_2 {
    void onBillingSetupFinished(i_2 billingResult);

    void onBillingServiceDisconnected();
}
