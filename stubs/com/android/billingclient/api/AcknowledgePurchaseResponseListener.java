/*
 * Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (library not served; DESIGN.md
 * "Libraries"): receives the answer of BillingClient.acknowledgePurchase.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
