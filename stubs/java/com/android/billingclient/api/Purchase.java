/*
 * Stand-in for Play Billing's Purchase (not served here): a product bought, not yet acknowledged.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String sku;
    private final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        // Always false here, unlike Play Billing.
        return false;
    }
}
