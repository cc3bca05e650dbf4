package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing library, which no registry here serves: a purchase held by the
 * local billing store. Its token is its product id.
 */
public final class Purchase {

    private final String productId;
    private final boolean acknowledged;

    Purchase(String productId, boolean acknowledged) {
        this.productId = productId;
        this.acknowledged = acknowledged;
    }

    /** The states of a purchase. */
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /** Every purchase the store holds is paid for: PURCHASED. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return productId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
