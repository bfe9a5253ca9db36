// Stand-in for Play Billing's product details listener, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public interface m_2 {
    void onProductDetailsResponse(i_2 billingResult, java.util.List<l_2> productDetailsList);
}
