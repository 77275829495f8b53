/*
 * Stand-in for Google Play Billing's ProductDetailsResponseListener (library not served; DESIGN.md "Libraries"), in
 * its List form (billing library 5 to 7): receives the answer of BillingClient.queryProductDetailsAsync.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
