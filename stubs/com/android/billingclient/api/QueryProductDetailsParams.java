package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing library, which no registry here serves: the products whose details
 * are asked for. a() makes a builder and a builder's a() builds; a Product builder's b() sets the
 * product id and c() the product type, named as the callers name them. Every product here is an
 * in-app one, so the type is not kept.
 */
public final class QueryProductDetailsParams {

    final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {

        private List<Product> productList;

        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }

        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(productList);
        }
    }

    public static final class Product {

        final String productId;

        private Product(String productId) {
            this.productId = productId;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {

            private String productId;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                return this;
            }

            public Product a() {
                return new Product(productId);
            }
        }
    }
}
