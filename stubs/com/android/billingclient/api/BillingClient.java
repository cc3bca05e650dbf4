package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Play Billing library, which no registry here serves: a local billing client that
 * answers unpaid. It connects at once, prices every product asked for, and ends every purchase
 * flow with USER_CANCELED. The purchases it holds are kept in the app's own preferences; only a
 * test's call to ownForTest adds one. Answers come on the main thread.
 */
public class BillingClient {

    /** The price of every product here, in the currency of the default locale. */
    private static final double PRICE = 0.99;
    private static final String STORE = "billing_client_store";
    private static final String OWNED = "owned";
    private static final String ACKNOWLEDGED = "acknowledged";
    /** The connected clients, which ownForTest tells of a new purchase. */
    private static final List<BillingClient> connected = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** The response codes of a billing call. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    /** The types of product. */
    public @interface ProductType {
        String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests only: records a paid, unacknowledged purchase of productId in the store of the
     * context's app, and reports it to the purchases listener of each client of that app that is
     * connected.
     */
    public static void ownForTest(Context context, String productId) {
        add(context, OWNED, productId);
        for (BillingClient client : new ArrayList<>(connected)) {
            if (client.context == context.getApplicationContext() && client.listener != null) {
                client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                        Collections.singletonList(new Purchase(productId, false)));
            }
        }
    }

    private static void add(Context context, String key, String value) {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Set<String> values = new HashSet<>(store.getStringSet(key, Collections.emptySet()));
        values.add(value);
        store.edit().putStringSet(key, values).apply();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        connected.add(this);
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
        connected.remove(this);
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        String price = NumberFormat.getCurrencyInstance().format(PRICE);
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, price));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        Set<String> acknowledged = store.getStringSet(ACKNOWLEDGED, Collections.emptySet());
        List<Purchase> purchases = new ArrayList<>();
        for (String productId : store.getStringSet(OWNED, Collections.emptySet())) {
            purchases.add(new Purchase(productId, acknowledged.contains(productId)));
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        add(context, ACKNOWLEDGED, params.purchaseToken);
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    /** Nothing can be paid here: the flow ends with USER_CANCELED and no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, ""), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /** Pending purchases never happen here, so there is nothing to enable. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
