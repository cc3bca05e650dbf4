package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library, which no registry here serves: the type of the purchases
 * asked for. Every purchase here is an in-app one, so the type is not kept.
 */
public final class QueryPurchasesParams {

    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
