/*
 * Stand-in for Google Play Billing's PurchasesUpdatedListener (library not served; DESIGN.md "Libraries"): receives
 * the outcome of a purchase flow started by BillingClient.launchBillingFlow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    /** @param purchases the purchases the flow made; null when it made none */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
