/*
 * Stand-in for Play Billing's BillingClient (not served here; the store is not rebuilt). The store
 * answers unpaid: the connection is set up, the purchase history holds only purchases acknowledged
 * on this device, and a purchase flow ends with no purchase unless a test's own call placed one
 * (placePurchase). Answers come on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No listener check here; Play Billing's build throws when none is set.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SharedPreferences history;
    private final PurchasesUpdatedListener listener;
    private Purchase placed;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.history = context.getSharedPreferences("billing_store", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    /** For tests only: the next purchase flow for this product completes with this purchase. */
    public void placePurchase(Purchase purchase) {
        placed = purchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        // Each stored entry is the product and token joined by a newline; records carry only the
        // product, where Play Billing's also hold the token.
        for (String entry : history.getStringSet(skuType, Collections.emptySet())) {
            records.add(new PurchaseHistoryRecord(entry.split("\n")[0]));
        }
        main.post(() -> responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase bought = placed != null && placed.getSku().equals(params.skuDetails.getSku()) ? placed : null;
        BillingResult result = new BillingResult(bought != null ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
        main.post(() -> listener.onPurchasesUpdated(result, bought == null ? null : Collections.singletonList(bought)));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        // Only the token of the purchase given to placePurchase is accepted; it is then saved to
        // the history that queryPurchaseHistoryAsync reads and cleared, so a second
        // acknowledgement gets ITEM_NOT_OWNED.
        if (placed != null && placed.getPurchaseToken().equals(params.purchaseToken)) {
            Set<String> owned = new HashSet<>(history.getStringSet(SkuType.INAPP, Collections.emptySet()));
            owned.add(placed.getSku() + "\n" + placed.getPurchaseToken());
            history.edit().putStringSet(SkuType.INAPP, owned).apply();
            placed = null;
            code = BillingResponseCode.OK;
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
