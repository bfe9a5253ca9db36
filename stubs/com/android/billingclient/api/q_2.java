// Stand-in for Play Billing's product details query params: the products asked for, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

import java.util.List;

public class q_2 {
    final List<b> products;

    private q_2(List<b> products) {
        this.products = products;
    }

    public static a a() {
        return new a();
    }

    public static class a {
        private List<b> products;

        public a b(List<b> products) {
            this.products = products;
            return this;
        }

        public q_2 a() {
            return new q_2(products);
        }
    }

    /** One product asked for: its id and type. */
    public static class b {
        final String productId;

        private b(String productId) {
            this.productId = productId;
        }

        public static a a() {
            return new a();
        }

        public static class a {
            private String productId;

            public a b(String productId) {
                this.productId = productId;
                return this;
            }

            public a c(String productType) {
                return this;
            }

            public b a() {
                return new b(productId);
            }
        }
    }
}
