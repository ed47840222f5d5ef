/*
 * Stand-in for Play Billing's PurchaseHistoryRecord (not served here).
 */
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String sku;

    PurchaseHistoryRecord(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
