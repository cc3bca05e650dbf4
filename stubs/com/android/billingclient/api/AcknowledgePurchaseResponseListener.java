package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library, which no registry here serves: the answer of
 * acknowledgePurchase.
 */
public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
