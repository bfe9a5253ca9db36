// Stand-in for Play Billing's product details (b() the product id, a() its one-time offer). No price is known, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public class l_2 {
    private final String productId;

    l_2(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }

    public a a() {
        return new a();
    }

    /** The one-time offer: a() its formatted price, b() its offer token. */
    public class a {
        public String a() {
            return "";
        }

        public String b() {
            return "offer:" + productId;
        }
    }
}
