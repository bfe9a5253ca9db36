// Stand-in for Play Billing's consume listener, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public interface k_2 {
    void onConsumeResponse(i_2 billingResult, String purchaseToken);
}
