// Stand-in for Play Billing's sku details listener, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public interface u_2 {
    void onSkuDetailsResponse(i_2 billingResult, java.util.List<s_2> skuDetailsList);
}
