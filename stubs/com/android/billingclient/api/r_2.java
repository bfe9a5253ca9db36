// Stand-in for Play Billing's purchases query params: the product type, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public class r_2 {
    public static a a() {
        return new a();
    }

    public static class a {
        public a b(String productType) {
            return this;
        }

        public r_2 a() {
            return new r_2();
        }
    }
}
