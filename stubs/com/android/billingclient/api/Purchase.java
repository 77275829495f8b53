/*
 * Stand-in for Google Play Billing's Purchase (library not served; DESIGN.md "Libraries"): one purchase as the
 * billing service reports it, read from its JSON. The stand-in BillingClient only has the purchases a test set
 * with BillingClient.testPurchase.
 * JSON keys: "productId" (or the "productIds" array), "purchaseToken" (or "token"), "purchaseState" (4 = pending,
 * anything else = purchased), "acknowledged", "purchaseTime", "quantity".
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    /** Value of the JSON "purchaseState" of a pending purchase. */
    static final int JSON_STATE_PENDING = 4;

    private final String originalJson;
    private final JSONObject parsedJson;

    /** @param signature the service's signature of the JSON; the stand-in service signs nothing, so it is not kept */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    /** Purchase.PurchaseState.PENDING or PURCHASED. */
    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState", 1) == JSON_STATE_PENDING
                ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("token", parsedJson.optString("purchaseToken"));
    }

    public boolean isAcknowledged() {
        return parsedJson.optBoolean("acknowledged", true);
    }

    /** The ids of the products bought with this purchase. */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = parsedJson.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (parsedJson.has("productId")) {
            products.add(parsedJson.optString("productId"));
        }
        return products;
    }

    /** The purchase's JSON as the billing service gave it. */
    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /** The states getPurchaseState returns. */
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
