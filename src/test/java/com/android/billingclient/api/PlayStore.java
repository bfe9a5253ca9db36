package com.android.billingclient.api;

import java.util.Collections;

/** Test code alone: plays the store's side of a paid purchase, which the stand-in never makes. */
public class PlayStore {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    /** The client now holds a purchase of this product, in this state. */
    public static n_2 hold(e client, String productId, int state) {
        n_2 purchase = new n_2("GPA." + productId, "com.brirenex.sdks", productId, "token-" + productId, state);
        client.purchases.add(purchase);
        return purchase;
    }

    /** The user paid for this product: the store tells the client's purchases listener. */
    public static n_2 buy(e client, String productId) {
        n_2 purchase = hold(client, productId, PURCHASED);
        client.purchasesListener.onPurchasesUpdated(new i_2(e.OK, ""), Collections.singletonList(purchase));
        return purchase;
    }

    /** The billing service dropped the connection. */
    public static void disconnect(e client) {
        client.ready = false;
        client.stateListener.onBillingServiceDisconnected();
    }

    public static int held(e client) {
        return client.purchases.size();
    }
}
