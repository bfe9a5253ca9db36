// Stand-in for Play Billing's product details: the product id and its one-time offer. No price is
// known; no store is reached.
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return new OneTimePurchaseOfferDetails();
    }

    /** The one-time offer: its formatted price and offer token. */
    public class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return "";
        }

        public String getOfferToken() {
            return "offer:" + productId;
        }
    }
}
