package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Billing library, which no registry here serves: a purchase held by the
 * local billing store. Its token is its product id. Named as the callers name them: c() products,
 * d() purchase state (1 purchased), e() token, g() acknowledged.
 */
public final class Purchase {

    private final String productId;
    private final boolean acknowledged;

    Purchase(String productId, boolean acknowledged) {
        this.productId = productId;
        this.acknowledged = acknowledged;
    }

    public List<String> c() {
        return Collections.singletonList(productId);
    }

    /** Every purchase the store holds is paid for: PURCHASED. */
    public int d() {
        return 1;
    }

    public String e() {
        return productId;
    }

    public boolean g() {
        return acknowledged;
    }
}
