/*
 * Handles clicks on the parent-control dialog's buttons. Mode 0 validates the three password
 * fields and, if they all pass, sends the new password to ApiConfig.endpoint; any other mode only
 * dismisses the dialog. Validation stops at the first failing rule and marks only that field,
 * using a localized error from the fragment's WordModels. The request body and six extra strings
 * are built from the device identifier, one timestamp and the fragment's deviceKey.
 */
package app.ui;

import android.view.View;

import app.model.signal.ApiClient;
import com.bumptech.glide.c_2;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.ApiConfig;
import iptv.smarters.player.models.DataRequestBody;

import org.json.JSONObject;

import util.PlayerUtils;

public final class ParentClickListener implements View.OnClickListener {
    /**
     * 0 for the OK button and 1 for cancel, as ParentControlFragment assigns them.
     */
    public final int mode;
    public final ParentControlFragment fragment;

    public ParentClickListener(ParentControlFragment parentControlFragment, int i) {
        this.mode = i;
        this.fragment = parentControlFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ParentControlFragment fragment = this.fragment;
                // Checks run in a fixed order. For example, with the old password filled, a new
                // password of "12" and the confirmation empty, only the length error shows on the
                // new-password field, because that check comes before the confirmation checks.
                if (fragment.passwordInput.getText().toString().isEmpty()) {
                    fragment.passwordInput.setError(fragment.words.getParent_pass_cant_empty());
                    return;
                } else if (fragment.newPasswordInput.getText().toString().isEmpty()) {
                    fragment.newPasswordInput.setError(fragment.words.getNew_pass_cant_empty());
                    return;
                } else if (fragment.newPasswordInput.getText().toString().length() != 4) {
                    fragment.newPasswordInput.setError(fragment.words.getNew_pass_length());
                    return;
                } else if (fragment.confirmInput.getText().toString().isEmpty()) {
                    fragment.confirmInput.setError(fragment.words.getConfirm_pass_cant_empty());
                    return;
                } else if (!fragment.savedPassword.equalsIgnoreCase(fragment.passwordInput.getText().toString())) {
                    // Reached when the old password differs, ignoring case, from savedPassword,
                    // which is the value loaded when the dialog was built.
                    fragment.passwordInput.setError(fragment.words.getPass_incorrect());
                    return;
                } else if (fragment.newPasswordInput.getText().toString().equalsIgnoreCase(fragment.confirmInput.getText().toString())) {
                    // Reached only when the new password and the confirmation match, ignoring
                    // case. The timestamp is read once and reused, so every derived string refers
                    // to the same instant; the first string appends the time and then its double,
                    // so a time of 1000 adds "10002000" after the identifier.
                    long currentTimeMillis = System.currentTimeMillis();
                    StringBuilder timeBuilder = new StringBuilder();
                    timeBuilder.append(PlayerUtils.getDeviceIdentifier(fragment.getContext()));
                    timeBuilder.append(currentTimeMillis);
                    timeBuilder.append(2 * currentTimeMillis);
                    // Carriage returns and newlines are removed from each result here and in every
                    // derived string below.
                    String timeHash = c_2.n(timeBuilder.toString()).replaceAll("[\\n\\r]", "");
                    StringBuilder keyBuilder = new StringBuilder();
                    keyBuilder.append(PlayerUtils.getDeviceIdentifier(fragment.getContext()));
                    keyBuilder.append("___");
                    keyBuilder.append(fragment.deviceKey);
                    String keyHash = c_2.n(keyBuilder.toString()).replaceAll("[\\n\\r]", "");
                    StringBuilder keyTimeBuilder = new StringBuilder();
                    keyTimeBuilder.append(PlayerUtils.getDeviceIdentifier(fragment.getContext()));
                    keyTimeBuilder.append("___");
                    keyTimeBuilder.append(fragment.deviceKey);
                    keyTimeBuilder.append("__");
                    keyTimeBuilder.append(currentTimeMillis);
                    String keyTimeHash = c_2.n(keyTimeBuilder.toString()).replaceAll("[\\n\\r]", "");
                    StringBuilder idTimeBuilder = new StringBuilder();
                    idTimeBuilder.append(PlayerUtils.getDeviceIdentifier(fragment.getContext()));
                    idTimeBuilder.append(currentTimeMillis);
                    String idTimeHash = c_2.n(idTimeBuilder.toString()).replaceAll("[\\n\\r]", "");
                    String idHash = c_2.n(PlayerUtils.getDeviceIdentifier(fragment.getContext())).replaceAll("[\\n\\r]", "");
                    String idEncoded = c_2.k(PlayerUtils.getDeviceIdentifier(fragment.getContext())).replaceAll("[\\n\\r]", "");
                    // The in-memory password stays the old one until onDataReceived stores the new
                    // one after a reply with status "true".
                    String macAddress = fragment.prefsHelper.getMacAddress();
                    String parentPassword = fragment.newPasswordInput.getText().toString();
                    String appType = fragment.prefsHelper.getAppType();
                    String version = MyApp.version;
                    // If a preference value is null, its key is left out of the payload, because
                    // Android's JSONObject.put removes the mapping for a null value instead of
                    // throwing.
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("mac_address", macAddress);
                        jSONObject.put("parent_control", parentPassword);
                        jSONObject.put("app_type", appType);
                        jSONObject.put("version", version);
                    } catch (Exception unused) {
                    }
                    // The fragment is passed as the ResponseListener along with 3000 and the
                    // wrapped JSON. This handler returns without dismissing the dialog.
                    ApiClient.sendRequest(fragment, 3000, new DataRequestBody(c_2.r(jSONObject)), ApiConfig.endpoint, timeHash, keyHash, keyTimeHash, idTimeHash, idHash, idEncoded);
                    return;
                } else {
                    fragment.confirmInput.setError(fragment.words.getConfirm_pass_not_matched());
                    return;
                }
            // Any mode other than 0, such as the cancel button's 1, lands here.
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
