// Stand-in for Play Billing's purchase flow params. The stand-in cancels every purchase, so it reads none of them, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

import java.util.List;

public class h_2 {
    public static a a() {
        return new a();
    }

    public static class a {
        public a d(List<b> productDetailsParams) {
            return this;
        }

        public a b(boolean isOfferPersonalized) {
            return this;
        }

        public a e(s_2 skuDetails) {
            return this;
        }

        public a c(String obfuscatedAccountId) {
            return this;
        }

        public h_2 a() {
            return new h_2();
        }
    }

    /** One product of the flow: its details and offer token. */
    public static class b {
        public static a a() {
            return new a();
        }

        public static class a {
            public a c(l_2 productDetails) {
                return this;
            }

            public a b(String offerToken) {
                return this;
            }

            public b a() {
                return new b();
            }
        }
    }
}
