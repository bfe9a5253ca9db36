// Stand-in for Play Billing's sku details query params: the sku ids and their type, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

import java.util.List;

public class t_2 {
    final List<String> skus;

    private t_2(List<String> skus) {
        this.skus = skus;
    }

    public static a c() {
        return new a();
    }

    public static class a {
        private List<String> skus;

        public a b(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public a c(String skuType) {
            return this;
        }

        public t_2 a() {
            return new t_2(skus);
        }
    }
}
