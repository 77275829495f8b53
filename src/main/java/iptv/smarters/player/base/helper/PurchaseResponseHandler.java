/*
 * Receives the billing client's answers to purchase queries and acknowledgements for one
 * BillingManager. Query results are fed back into the manager's acknowledgePurchase.
 * Acknowledgement results go to the manager's BillingResultListener as onSuccess or onError.
 */
package iptv.smarters.player.base.helper;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchaseResponseHandler implements PurchasesResponseListener, AcknowledgePurchaseResponseListener {
    public final BillingManager manager;
    public PurchaseResponseHandler(BillingManager manager) {
        this.manager = manager;
    }
    /**
     * A failed query is only logged and the listener is not told; each returned purchase is
     * acknowledged, or reported at once if it is already acknowledged.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        if (!(billingResult.getResponseCode() == 0)) {
            Log.e("BillingManager", "Failed to query existing purchases: " + billingResult.getDebugMessage());
        } else if (purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                manager.acknowledgePurchase(purchase);
            }
        } else {
            Log.d("BillingManager", "No existing purchases found");
        }
    }
    /**
     * Code 0 means OK; any other code becomes onError carrying the library's debug message.
     */
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingResultListener listener = (BillingResultListener) manager.listener;
        if (billingResult.getResponseCode() == 0) {
            Log.d("BillingManager", "Purchase acknowledged successfully");
            listener.onSuccess();
        } else {
            String errorMsg = "Failed to acknowledge purchase: " + billingResult.getDebugMessage();
            listener.onError(errorMsg);
        }
    }
}
