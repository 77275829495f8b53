/*
 * Stand-in for Google Play Billing's PendingPurchasesParams (library not served; DESIGN.md "Libraries"): which
 * product kinds the app accepts pending purchases for. BillingClient.Builder.build requires one-time products.
 */
package com.android.billingclient.api;

public final class PendingPurchasesParams {

    private final boolean oneTimeProducts;

    private PendingPurchasesParams(Builder builder) {
        this.oneTimeProducts = builder.oneTimeProducts;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isEnabledForOneTimeProducts() {
        return oneTimeProducts;
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        private Builder() {
        }

        public Builder enableOneTimeProducts() {
            this.oneTimeProducts = true;
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams(this);
        }
    }
}
