package com.android.billingclient.api;

import java.util.Collections;

/** Test code alone: plays the store's side of a paid purchase, which the stand-in never makes. */
public class PlayStore {
    /** The client now holds a purchase of this product, in this state. */
    public static Purchase hold(BillingClient client, String productId, int state) {
        Purchase purchase = new Purchase("GPA." + productId, "com.brirenex.sdks", productId, "token-" + productId, state);
        client.purchases.add(purchase);
        return purchase;
    }

    /** The user paid for this product: the store tells the client's purchases listener. */
    public static Purchase buy(BillingClient client, String productId) {
        Purchase purchase = hold(client, productId, Purchase.PurchaseState.PURCHASED);
        client.purchasesListener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        return purchase;
    }

    /** The billing service dropped the connection. */
    public static void disconnect(BillingClient client) {
        client.ready = false;
        client.stateListener.onBillingServiceDisconnected();
    }

    public static int held(BillingClient client) {
        return client.purchases.size();
    }
}
