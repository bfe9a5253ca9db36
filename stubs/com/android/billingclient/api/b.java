// Stand-in for Play Billing's acknowledge listener, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public interface b {
    void onAcknowledgePurchaseResponse(i_2 billingResult);
}
