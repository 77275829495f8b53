/*
 * Stand-in for Google Play Billing's BillingClient (the billing library and the Play Store's billing service are not
 * served; DESIGN.md "Libraries": "a billing service, answers unpaid").
 * It plays the client and the device's billing service together, and it answers unpaid:
 * - startConnection connects at once: onBillingSetupFinished(OK) on the main looper;
 * - queryProductDetailsAsync answers every queried product with ProductDetails built from its id and type (a one-time
 *   product has one offer priced PRICE_MICROS in PRICE_CURRENCY);
 * - the service holds no purchases: queryPurchasesAsync answers an empty list;
 * - launchBillingFlow opens no sheet and ends without a purchase: the PurchasesUpdatedListener gets USER_CANCELED
 *   with no purchases.
 * Only a test's own call changes that: testPurchase gives the service a purchase (see there). Every answer is
 * delivered on the main looper, as the real library delivers them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class BillingClient {

    /** The response codes this stand-in answers with. */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /** Product types of QueryProductDetailsParams.Product and QueryPurchasesParams. */
    public @interface ProductType {
        String INAPP = "inapp";
    }

    /** Price of every one-time product the stand-in service answers: 1.99 US dollars. */
    static final long PRICE_MICROS = 1_990_000L;
    static final String PRICE_CURRENCY = "USD";

    /** Guards the service state below, which all clients of the process share, as they share the device's service. */
    private static final Object SERVICE_LOCK = new Object();

    /** JSON of each purchase the service holds, oldest first. Empty unless a test called testPurchase. */
    private static final List<JSONObject> ownedPurchases = new ArrayList<>();

    /** The purchase the next purchase flow for its product completes with (set by testPurchase), or null. */
    private static JSONObject nextFlowPurchase;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    /** Set when onBillingSetupFinished(OK) is delivered; calls made before then answer SERVICE_DISCONNECTED. */
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * FOR TESTS ONLY: no code of the app calls this. Gives the billing service a purchase of productId, PURCHASED and
     * not acknowledged, with the given token: from now on queryPurchasesAsync (type INAPP) lists it, the next
     * launchBillingFlow for productId completes with it (OK and this purchase), later flows for productId answer
     * ITEM_ALREADY_OWNED, and acknowledgePurchase with its token marks it acknowledged.
     */
    public static void testPurchase(String productId, String purchaseToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId);
            json.put("purchaseToken", purchaseToken);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("quantity", 1);
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        synchronized (SERVICE_LOCK) {
            ownedPurchases.add(json);
            nextFlowPurchase = json;
        }
    }

    /** FOR TESTS ONLY: no code of the app calls this. Removes every purchase testPurchase gave the service. */
    public static void testClearPurchases() {
        synchronized (SERVICE_LOCK) {
            ownedPurchases.clear();
            nextFlowPurchase = null;
        }
    }

    /** Connects to the billing service; the listener gets onBillingSetupFinished(OK) on the main looper. */
    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            connected = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    /** Answers each queried product with its details (OK), on the main looper. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails.OneTimePurchaseOfferDetails offer = ProductType.INAPP.equals(product.productType)
                    ? new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice()) : null;
            details.add(new ProductDetails(product.productId, product.productType, offer));
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** Lists the service's purchases of the given type (OK), on the main looper; none unless a test set one. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!connected) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(params.productType)) {
            synchronized (SERVICE_LOCK) {
                for (JSONObject json : ownedPurchases) {
                    purchases.add(toPurchase(json));
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /**
     * Starts the purchase flow for the first product of params and returns OK (the flow started). Its outcome goes
     * to the PurchasesUpdatedListener on the main looper: OK with the purchase a test queued for this product,
     * else ITEM_ALREADY_OWNED if the service holds a purchase of it, else USER_CANCELED with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        BillingResult outcome;
        List<Purchase> purchases = null;
        synchronized (SERVICE_LOCK) {
            if (nextFlowPurchase != null && productId.equals(nextFlowPurchase.optString("productId"))) {
                purchases = Collections.singletonList(toPurchase(nextFlowPurchase));
                nextFlowPurchase = null;
                outcome = result(BillingResponseCode.OK, "");
            } else if (findOwnedProduct(productId) != null) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else {
                outcome = result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow.");
            }
        }
        List<Purchase> flowPurchases = purchases;
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, flowPurchases));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Acknowledges the service's purchase with the given token: OK (also when it was acknowledged before), or
     * ITEM_NOT_OWNED if the service holds no purchase with that token. Answered on the main looper.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!connected) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        BillingResult answer;
        synchronized (SERVICE_LOCK) {
            JSONObject json = findOwnedToken(params.getPurchaseToken());
            if (json == null) {
                answer = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token.");
            } else {
                try {
                    json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                answer = result(BillingResponseCode.OK, "");
            }
        }
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private static JSONObject findOwnedProduct(String productId) {
        for (JSONObject json : ownedPurchases) {
            if (productId.equals(json.optString("productId"))) {
                return json;
            }
        }
        return null;
    }

    private static JSONObject findOwnedToken(String purchaseToken) {
        for (JSONObject json : ownedPurchases) {
            if (purchaseToken.equals(json.optString("purchaseToken"))) {
                return json;
            }
        }
        return null;
    }

    /** A Purchase of the JSON as it is now (later changes to the service's copy do not reach it). */
    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String formattedPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(PRICE_CURRENCY));
        return format.format(PRICE_MICROS / 1_000_000.0);
    }

    /** Delivers an answer on the main looper. */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    private static BillingResult result(int code, String debugMessage) {
        return new BillingResult(code, debugMessage);
    }

    /** Builds a BillingClient; the app must give a purchases listener and accept pending one-time purchases. */
    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams pendingPurchasesParams) {
            this.pendingPurchasesParams = pendingPurchasesParams;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.isEnabledForOneTimeProducts()) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(listener);
        }
    }
}
