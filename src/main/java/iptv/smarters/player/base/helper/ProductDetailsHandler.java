package iptv.smarters.player.base.helper;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Receives the answer to the product query made once billing is connected and keeps the product's
 * details in the manager, where launchBillingFlow reads them.
 */
public final class ProductDetailsHandler implements ProductDetailsResponseListener {
    public final BillingManager manager;

    public ProductDetailsHandler(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (billingResult.getResponseCode() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
            manager.productDetails = productDetailsList.get(0);
        } else {
            Log.e("BillingManager", "Failed to query product details: " + billingResult.getDebugMessage());
        }
    }
}
