// Stand-in for Play Billing's purchases query listener, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public interface o_2 {
    void onQueryPurchasesResponse(i_2 billingResult, java.util.List<n_2> purchases);
}
