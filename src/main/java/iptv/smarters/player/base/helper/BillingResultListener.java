package iptv.smarters.player.base.helper;

// Callback for billing results
public interface BillingResultListener {
    void onSuccess();
    void onError(String errorMessage);
}
