// Stand-in for Play Billing's purchase. The stand-in makes none: it answers unpaid; no store is
// reached.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    private final int state;
    boolean acknowledged;

    Purchase(String orderId, String packageName, String productId, String purchaseToken, int state) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return state;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Unlike Play Billing, whose toString gives a labelled copy of the purchase's original JSON,
     * this one gives a bare JSON object of the fields.
     */
    @Override
    public String toString() {
        try {
            return new JSONObject().put("orderId", orderId).put("packageName", packageName)
                    .put("productId", productId).put("purchaseToken", purchaseToken)
                    .put("purchaseState", state).put("acknowledged", acknowledged).toString();
        } catch (JSONException e) {
            return purchaseToken;
        }
    }
}
