// Stand-in for Play Billing's client. No store is reached and it answers unpaid, always on the
// main looper: connecting answers code 0 and makes it ready; the feature check answers 0 once
// ready; product and sku queries answer one entry per id asked; a launched purchase is answered as
// cancelled by the user, with no purchase; a purchases query answers the purchases the client
// holds, which are none unless a test gave it one; consume and acknowledge change those purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every call here is answered from the main looper with fixed results, without reaching Google
 * Play. Queries, consume and acknowledge answer OK even before the client is ready, whereas Play
 * Billing answers them as disconnected.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    final List<Purchase> purchases = new ArrayList<>();
    final PurchasesUpdatedListener purchasesListener;
    BillingClientStateListener stateListener;
    boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener purchasesListener;

        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
            return this;
        }

        /** Pending purchases enabled: the stand-in makes none. */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This build() checks neither that pending purchases were enabled nor that a listener was
         * set, where Play Billing's build() throws for either.
         */
        public BillingClient build() {
            return new BillingClient(purchasesListener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        // Since ready is set but never cleared, every feature name is reported supported once
        // connected.
        return ready ? new BillingResult(BillingResponseCode.OK, "") : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "client is not ready");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        main.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i("BillingClient", "purchase flow launched: cancelled by the user");
        main.post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "user cancelled"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> held = new ArrayList<>(purchases);
        main.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), held));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        main.post(() -> {
            purchases.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
            listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken);
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        main.post(() -> {
            for (Purchase p : purchases) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    p.acknowledged = true;
                }
            }
            listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
        });
    }
}
