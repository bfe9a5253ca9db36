// Stand-in for Play Billing's client, by the short name the plugin imports. No store is reached
// and it answers unpaid, always on the main looper: connecting answers code 0 and makes it ready;
// the feature check answers 0 once ready; product and sku queries answer one entry per id asked;
// a launched purchase is answered as cancelled by the user, with no purchase; a purchases query
// answers the purchases the client holds, which are none unless a test gave it one; consume and
// acknowledge change those purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class e {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int SERVICE_DISCONNECTED = -1;

    final List<n_2> purchases = new ArrayList<>();
    final p_2 purchasesListener;
    g_2 stateListener;
    boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    private e(p_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static a f(Context context) {
        return new a();
    }

    public static class a {
        private p_2 purchasesListener;

        public a c(p_2 purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        /** Pending purchases enabled: the stand-in makes none. */
        public a b() {
            return this;
        }

        public e a() {
            return new e(purchasesListener);
        }
    }

    public void j(g_2 listener) {
        stateListener = listener;
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new i_2(OK, ""));
        });
    }

    public boolean d() {
        return ready;
    }

    public i_2 c(String feature) {
        return ready ? new i_2(OK, "") : new i_2(SERVICE_DISCONNECTED, "client is not ready");
    }

    public void g(q_2 params, m_2 listener) {
        List<l_2> details = new ArrayList<>();
        for (q_2.b product : params.products) {
            details.add(new l_2(product.productId));
        }
        main.post(() -> listener.onProductDetailsResponse(new i_2(OK, ""), details));
    }

    public void i(t_2 params, u_2 listener) {
        List<s_2> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new s_2(sku));
        }
        main.post(() -> listener.onSkuDetailsResponse(new i_2(OK, ""), details));
    }

    public i_2 e(Activity activity, h_2 params) {
        Log.i("BillingClient", "purchase flow launched: cancelled by the user");
        main.post(() -> purchasesListener.onPurchasesUpdated(new i_2(USER_CANCELED, "user cancelled"), null));
        return new i_2(OK, "");
    }

    public void h(r_2 params, o_2 listener) {
        List<n_2> held = new ArrayList<>(purchases);
        main.post(() -> listener.onQueryPurchasesResponse(new i_2(OK, ""), held));
    }

    public void b(j_2 params, k_2 listener) {
        main.post(() -> {
            purchases.removeIf(p -> p.f().equals(params.purchaseToken));
            listener.onConsumeResponse(new i_2(OK, ""), params.purchaseToken);
        });
    }

    public void a(com.android.billingclient.api.a params, b listener) {
        main.post(() -> {
            for (n_2 p : purchases) {
                if (p.f().equals(params.purchaseToken)) {
                    p.acknowledged = true;
                }
            }
            listener.onAcknowledgePurchaseResponse(new i_2(OK, ""));
        });
    }
}
