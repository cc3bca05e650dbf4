package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library, which no registry here serves: the answer of
 * startConnection.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
