// Stand-in for Play Billing's purchase. The stand-in makes none: it answers unpaid, by the short name the plugin imports; no store is reached.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class n_2 {
    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    private final int state;
    boolean acknowledged;

    n_2(String orderId, String packageName, String productId, String purchaseToken, int state) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.state = state;
    }

    public String a() {
        return orderId;
    }

    public String c() {
        return packageName;
    }

    public List<String> d() {
        return Collections.singletonList(productId);
    }

    /** The purchase state: 1 purchased, 2 pending. */
    public int e() {
        return state;
    }

    public String f() {
        return purchaseToken;
    }

    public boolean h() {
        return acknowledged;
    }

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
