package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing library, which no registry here serves: what a purchase flow is
 * for. a() makes a builder and a builder's a() builds, named as the callers name them.
 */
public final class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder a() {
        return new Builder();
    }

    /** The flow always ends unpaid, so the products asked for are not kept. */
    public static final class Builder {

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            return this;
        }

        public BillingFlowParams a() {
            return new BillingFlowParams();
        }
    }

    public static final class ProductDetailsParams {

        private ProductDetailsParams() {
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {

            public Builder setProductDetails(ProductDetails productDetails) {
                return this;
            }

            public ProductDetailsParams a() {
                return new ProductDetailsParams();
            }
        }
    }
}
