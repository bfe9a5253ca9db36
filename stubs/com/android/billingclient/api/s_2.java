// Stand-in for Play Billing's sku details (a() the sku id), by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public class s_2 {
    private final String sku;

    s_2(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
