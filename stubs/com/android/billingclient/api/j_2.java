// Stand-in for Play Billing's consume params: the purchase token, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

public class j_2 {
    final String purchaseToken;

    private j_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a b() {
        return new a();
    }

    public static class a {
        private String purchaseToken;

        public a b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public j_2 a() {
            return new j_2(purchaseToken);
        }
    }
}
