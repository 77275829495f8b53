/*
 * A subscription dialog that shows status and description text, the device's MAC address and
 * device key with copy icons, and continue, cancel, reload and pay buttons, whose clicks go to
 * SubscriptionClickListener. Before showing it, callers set session, subscriptionText,
 * descriptionText and exitState. onCreateView reads app info through PrefsHelper to decide whether
 * pay is offered. Pay goes through BillingManager, whose CallbackAdapter code 21 is bound to this
 * fragment. startPaymentRequest posts request 4000 through ApiClient, and onDataReceived either
 * records the payment or sends the request again.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.helpers.CallbackAdapter;
import app.lock.ParentalLockListener;
import app.callbacks.ResponseListener;
import util.PlayerUtils;
import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.ApiConfig;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.BillingManager;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.WordModels;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.model.signal.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionFragment extends DialogFragment implements ResponseListener {


    public Context context;
    public PrefsHelper prefs;
    public AppInfoModel appInfo;

    // handled state
    public int exitState = 0;


    // strings
    public WordModels strings = new WordModels();

    // views
    public Button payButton;
    public Button reloadButton;
    public Button cancelButton;
    public Button continueButton;
    public TextView descriptionView;
    public TextView subscriptionView;
    public TextView macAddressView;
    public TextView macLabelView;
    public TextView deviceKeyLabelView;
    public TextView deviceKeyView;
    public String subscriptionText;
    public String descriptionText;


    // actions
    public ParentalLockListener session;

    // billing
    public BillingManager billing;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);


        // load context
        if (context == null) {
            context = getActivity();
        }
        // With no context the bare inflated layout is returned: no text, listeners, prefs or
        // billing are set, and the view fields stay null.
        if (context == null) return view;

        // prefs
        prefs = new PrefsHelper(context, 0);
        strings = AppHelper.getWordModels(context);
        appInfo = prefs.getAppInfo();

        // bind
        descriptionView = view.findViewById(R.id.txt_description);
        subscriptionView = view.findViewById(R.id.txt_subscription);

        macAddressView = view.findViewById(R.id.txt_mac_address);
        deviceKeyView = view.findViewById(R.id.txt_device_key);

        deviceKeyLabelView = view.findViewById(R.id.str_device_key);

        continueButton = view.findViewById(R.id.btn_continue);
        reloadButton = view.findViewById(R.id.btn_reload);
        cancelButton = view.findViewById(R.id.btn_cancel);
        macLabelView = view.findViewById(R.id.str_mac_address);
        payButton = view.findViewById(R.id.btn_pay);

        TextView txtScan = view.findViewById(R.id.str_scan_code);

        // apply strings
        txtScan.setText(strings.getScan_qr_code());
        continueButton.setText(strings.getStr_continue());
        cancelButton.setText(strings.getCancel());
        deviceKeyLabelView.setText(strings.getDevice_key());

        // On TV this label is replaced below by the exit text (Continue then closes the app); other
        // devices keep "open website", which is what Continue does there.
        if (exitState == -1) {
            if (AppHelper.isTv(context))
                continueButton.setText(strings.getOk());
            else
                continueButton.setText(strings.getOpen_website());
        }


        payButton.setText(strings.getPay_with_google_pay());
        reloadButton.setText(strings.getReload());

        ImageView qrImageView = view.findViewById(R.id.image_qr);
        ImageView macCopyView = view.findViewById(R.id.imCopyMac);
        ImageView keyCopyView = view.findViewById(R.id.imCopyKey);

        {

            // set data
            macCopyView.setOnClickListener(new SubscriptionClickListener(this, 4));
            keyCopyView.setOnClickListener(new SubscriptionClickListener(this, 5));


            subscriptionView.setText(subscriptionText);
            descriptionView.setText(descriptionText);


            macAddressView.setText(prefs.getMacAddress());
            deviceKeyView.setText(prefs.getDeviceKey());
            macLabelView.setText(strings.getMac_address());

            // apply text
            if (exitState == -1 && AppHelper.isTv(context)) {
                // On TV this overrides the OK label set earlier, because the later write wins.
                continueButton.setText(strings.getExit());
            }

            continueButton.setOnClickListener(new SubscriptionClickListener(this, 0));
            cancelButton.setOnClickListener(new SubscriptionClickListener(this, 1));
            reloadButton.setOnClickListener(new SubscriptionClickListener(this, 2));

            // focus
            continueButton.requestFocus();


            // init billing
            billing = new BillingManager(getActivity(), new CallbackAdapter(21, this));

            // The pay click reads billing when it is clicked; billing is assigned just above.
            payButton.setOnClickListener(new SubscriptionClickListener(this, 3));

            // Stays 0 when appInfo is null or the date is missing or not in yyyy-MM-dd form,
            // because those errors are swallowed; diff then comes out negative, which passes the
            // seven-day test.
            long expiredMillis = 0L;
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                expiredMillis = sdf.parse(appInfo.getExpiredDate()).getTime();

            } catch (Exception ignored) {

            }

            // the pay button is only offered within the last week before expiry
            long diff = expiredMillis - new Date().getTime();
            // Example: an expiry 10 days ahead gives a diff of about 864,000,000 ms, which is over
            // 604,800,000 (seven days), so pay is hidden. An expiry 3 days ahead gives about
            // 259,200,000, so pay shows if the pay config exists and is enabled. is_trial 2 hides
            // pay in every case, and 2 is the value a successful payment stores.
            if (appInfo != null) {
                if (appInfo.getIs_trial() == 2 || diff > 7 * 24 * 60 * 60 * 1000L) {
                    payButton.setVisibility(View.GONE);
                } else {
                    payButton.setVisibility((appInfo.getPay() == null || !appInfo.getPay().isEnabled()) ? View.GONE : View.VISIBLE);
                }
            }

            // Checked last, so it overrides both branches above.
            if (PlayerUtils.isPaymentHidden())
                payButton.setVisibility(View.GONE);
        }

        return view;
    }


    // payments
    public int retryCount = 0;

    /**
     * Sends one payment request. appInfo and its pay config must be non-null, because the price
     * and the URL path come from them, and the path replaces the "%s%" marker in payUrlTemplate.
     */
    public final void startPaymentRequest() {

        // generate keys
        String accountId = prefs.getAccountId() + "_" + MyApp.appCode;
        long time = System.currentTimeMillis();
        // The concatenation runs left to right as text, so 2L * time is appended, not added. For
        // example, time 1000 gives the identifier followed by "10002000". Each key comes from a
        // c_2 call with its line breaks stripped.
        String codeAKey = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(getContext()) + time + 2L * time).replaceAll("[\\n\\r]", "");
        String codeBKey = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(getContext()) + "___" + accountId).replaceAll("[\\n\\r]", "");
        String codeCKey = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(getContext()) + "___" + accountId + "__" + time).replaceAll("[\\n\\r]", "");
        String codeT = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(getContext()) + time).replaceAll("[\\n\\r]", "");
        String codeM = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(getContext())).replaceAll("[\\n\\r]", "");
        String codeB = com.bumptech.glide.c_2.k(PlayerUtils.getDeviceIdentifier(getContext())).replaceAll("[\\n\\r]", "");

        // The body is built by c_2.p from the client code, the price and the account id.
        String request = com.bumptech.glide.c_2.p(PlayerUtils.getClientCode(getContext()), appInfo.getPrice(), prefs.getAccountId());

        // Id 4000 is the value onDataReceived checks for before it handles a response.
        ApiClient.sendRequest(
                SubscriptionFragment.this,
                4000,
                new DataRequestBody(request),
                ApiConfig.payUrlTemplate.replace("%s%", appInfo.getPay().getPath()),
                codeAKey,
                codeBKey,
                codeCKey,
                codeT,
                codeM,
                codeB

        );

        // Counted after each send, the first one included, so onDataReceived sees how many sends
        // have been made.
        retryCount++;
    }

    /**
     * For request 4000 with data, the payload passes through c_2.q and is parsed as JSON, and any
     * status other than "true" (in any case) becomes an exception. On success it stores trial
     * state 2 and the pay flag, sets is_changed, saves the app info, hides pay and passes the info
     * to the activity.
     */
    @Override
    public void onDataReceived(DataRequestBody result, int requestId) {
        try {
            // A null result returns with no retry, because a plain return does not reach the
            // catch.
            if (result == null) return;

            if (requestId == 4000 && result.getData() != null) {
                String data = com.bumptech.glide.c_2.q(result.getData());

                try {
                    JSONObject object = new JSONObject(data);
                    if (!object.has("status") || !object.getString("status").equalsIgnoreCase("true"))
                        throw new RuntimeException(new Exception());


                    appInfo.setIs_trial(2);
                    appInfo.setIs_google_pay(true);
                    // prefs.preferences is cast to SharedPreferences, and apply() writes the flag
                    // asynchronously before saveAppInfo runs.
                    SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
                    editor.putBoolean("is_changed", true);
                    editor.apply();
                    prefs.saveAppInfo(appInfo);
                    payButton.setVisibility(View.GONE);

                    iptv.smarters.player.base.BaseActivity activity = (iptv.smarters.player.base.BaseActivity) getActivity();
                    if (activity != null)
                        activity.updateAppInfo(appInfo);
                } catch (JSONException e) {
                    throw new RuntimeException(new Exception());
                }
            }
        } catch (Exception ignored) {
            // Every failure in the block ends up here, including bad JSON, a status that is not
            // true and a null view or appInfo. With the counter starting at 0, this allows at most
            // three sends in total.
            if (retryCount < 3)
                startPaymentRequest();
        }
    }
}
