package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing library, which no registry here serves: the answer of a billing
 * call. b() is the response code (0 OK, 1 user canceled) and a() the debug message, named as the
 * callers name them.
 */
public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int b() {
        return responseCode;
    }

    public String a() {
        return debugMessage;
    }
}
