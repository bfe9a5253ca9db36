// Stand-in for Play Billing's purchases updated listener, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public interface p_2 {
    void onPurchasesUpdated(i_2 billingResult, java.util.List<n_2> purchases);
}
