/*
 * Stand-in for Google Play Billing's BillingClientStateListener (library not served; DESIGN.md "Libraries"): told
 * when BillingClient.startConnection has finished and when the connection to the billing service is lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
