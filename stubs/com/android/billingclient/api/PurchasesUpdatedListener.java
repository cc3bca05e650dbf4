package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing library, which no registry here serves: where a purchase flow, or
 * a purchase made elsewhere, is reported.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
