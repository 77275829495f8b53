/*
 * Shows account details in a dialog. The username, connection counts and playlist expiry come from
 * a stored login; the device address, app status, app expiry and device key come from the stored
 * app info. onCreateView reads everything through a PrefsHelper built on callback, fills the value
 * views and then sets the localized labels from WordModels. Taps on the root view or the
 * view_click view dismiss the dialog, and onDismiss sets the activity's account icon, so callback
 * and dialogListener must both be assigned before the dialog is shown.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import util.PlayerUtils;

import external.ExternalPlayerInfo;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.LoginModel;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.ExitDialogListener;
import iptv.smarters.player.pages.MainActivity;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AccountFragment extends DialogFragment {
    public AppInfoModel appInfo;
    public Button payButton;
    /**
     * The context for PrefsHelper and AppHelper.getWordModels in onCreateView.
     */
    public MainActivity callback;
    public LoginModel loginModel;
    public ExitDialogListener dialogListener;
    public TextView valueMac;
    public TextView valueState;
    public TextView valueExpire;
    public TextView valuePlaylistExpire;
    public PrefsHelper helper;
    public WordModels words = new WordModels();
    /**
     * Parses the app expiry date as year-month-day, and the result feeds expiryMillis.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Milliseconds since the epoch of the app expiry date, or 0 when that date cannot be parsed.
     */
    public long expiryMillis = 0;
    public TextView labelAccount;
    public TextView labelUsername;
    public TextView labelMac;
    public TextView labelState;
    public TextView labelExpire;
    public TextView labelPlaylistExpire;
    public TextView labelDeviceKey;
    public TextView valueUsername;
    public TextView valueDeviceKey;
    public TextView valueConnections;
    public TextView valueMaxConnections;
    public View viewClick;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // dialogListener and its activity must be set before the dialog is dismissed, or this
        // throws.
        this.dialogListener.activity.accountIcon.setImageResource(R.drawable.icon_account);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title bar, and theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_account, viewGroup, false);
        this.labelAccount = view.findViewById(R.id.str_account);
        this.labelUsername = view.findViewById(R.id.str_username);
        this.labelMac = view.findViewById(R.id.str_mac);
        this.labelState = view.findViewById(R.id.str_state);
        this.labelExpire = view.findViewById(R.id.str_expire);
        this.labelDeviceKey = view.findViewById(R.id.str_device_key);
        TextView connectionsLabel = view.findViewById(R.id.str_connections);
        TextView maxConnectionsLabel = view.findViewById(R.id.str_max_connections);
        this.labelPlaylistExpire = view.findViewById(R.id.str_playlist_expire);
        this.viewClick = view.findViewById(R.id.view_click);
        this.valueUsername = view.findViewById(R.id.txt_username);
        this.valueMac = view.findViewById(R.id.txt_mac);
        this.valueState = view.findViewById(R.id.txt_state);
        this.valueExpire = view.findViewById(R.id.txt_expire);
        this.valueDeviceKey = view.findViewById(R.id.txt_device_key);
        this.valueConnections = view.findViewById(R.id.txt_connections);
        this.valueMaxConnections = view.findViewById(R.id.txt_max_connections);
        this.valuePlaylistExpire = view.findViewById(R.id.txt_playlist_expire);
        this.viewClick.setOnClickListener(new AccountClickListener(this, 1));
        Button button = view.findViewById(R.id.btn_pay);
        this.payButton = button;
        button.setOnClickListener(new AccountClickListener(this, 2));
        view.setOnClickListener(new AccountClickListener(this, 0));
        // callback must be set before the view is built; every stored value below is read through
        // this helper.
        PrefsHelper prefsHelper = new PrefsHelper(this.callback, 0);
        this.helper = prefsHelper;
        // appInfo is dereferenced outside any try, at the trial check and the device key, so
        // getAppInfo must not return null here.
        this.appInfo = prefsHelper.getAppInfo();
        LoginModel savedLogin = null;
        try {
            // The stored login is read as JSON under login_models. A missing key gives the empty
            // default, which skips parsing and leaves savedLogin null.
            String json = ((SharedPreferences) this.helper.preferences).getString("login_models", "");
            if (json != null && !json.isEmpty()) {
                Gson gson = (Gson) this.helper.gson;
                savedLogin = (LoginModel) gson.fromJson(json, TypeToken.get(LoginModel.class));
            }
        } catch (Exception e) {
            // an unreadable stored login counts as no login
        }
        this.loginModel = savedLogin;
        // When login details are hidden, the four login fields are cleared. Otherwise they are
        // filled only if a login was stored, and left untouched if not.
        if (this.helper.isLoginHidden()) {
            this.valueUsername.setText("");
            this.valueConnections.setText("");
            this.valueMaxConnections.setText("");
            this.valuePlaylistExpire.setText("");
        } else if (this.loginModel != null) {
            this.valueUsername.setText(this.loginModel.getUsername());
            this.valueConnections.setText(this.loginModel.getActive_cons());
            this.valueMaxConnections.setText(this.loginModel.getMax_connections());
            TextView playlistExpireView = this.valuePlaylistExpire;
            Long expDate = this.loginModel.getExp_date();
            ExternalPlayerInfo[] players = PlayerUtils.externalPlayers;
            // A null or zero expiry keeps the text unlimited. Any other value is formatted as
            // day/month/year using a calendar in the default locale.
            String expireText = "unlimited";
            if (expDate != null) {
                try {
                    if (expDate.longValue() != 0L) {
                        try {
                            // the expiry date is stored in seconds
                            Calendar calendar = Calendar.getInstance(Locale.getDefault());
                            calendar.setTimeInMillis(expDate * 1000L);
                            expireText = DateFormat.format("dd/MM/yyyy", calendar).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playlistExpireView.setText(expireText);
        }
        try {
            // A null or malformed expiry date throws here and leaves expiryMillis at 0, so the
            // remaining time below is negative.
            this.expiryMillis = this.dateFormat.parse(this.appInfo.getExpiredDate()).getTime();
        } catch (Exception e) {
            this.expiryMillis = 0L;
        }
        this.valueMac.setText(this.helper.getMacAddress());
        WordModels wordModels = AppHelper.getWordModels(this.callback);
        this.words = wordModels;
        // 604,800,000 milliseconds is seven days. A trial value of 2, or an expiry more than seven
        // days away, shows the active word. With 10 days left the difference is 864,000,000 and
        // counts as active; with 3 days left it is 259,200,000 and the free-trial word is shown.
        if (this.appInfo.getIs_trial() == 2 || this.expiryMillis - new Date().getTime() > 604800000) {
            this.valueState.setText(this.words.getActive());
            this.payButton.setVisibility(View.GONE);
        } else {
            this.payButton.setVisibility(View.GONE);
            this.valueState.setText(this.words.getFree_trial());
        }
        // When payment is hidden, the pay button is set to gone whichever status branch ran above.
        if (PlayerUtils.isPaymentHidden()) {
            this.payButton.setVisibility(View.GONE);
        }
        try {
            // If reading the expiry date throws, the localized unlimited word is shown instead.
            this.valueExpire.setText(this.appInfo.getExpiredDate());
        } catch (Exception e) {
            this.valueExpire.setText(this.words.getUnlimited());
        }
        this.valueDeviceKey.setText(this.appInfo.getDevice_key());
        // wordModels and words are the same object here, so either one can supply the labels.
        this.labelAccount.setText(wordModels.getAccount());
        this.labelUsername.setText(this.words.getUsername());
        this.labelMac.setText(this.words.getMac_address());
        this.labelExpire.setText(this.words.getExpire_date());
        this.labelState.setText(this.words.getApp_status());
        this.labelDeviceKey.setText(this.words.getDevice_key());
        this.labelPlaylistExpire.setText(this.words.getPlaylist_expire_date());
        // The label is the localized payment word followed by the price in parentheses; for
        // example, a price of 5 gives the word followed by ($5).
        this.payButton.setText(this.words.getPay_with_google_pay() + "($" + this.appInfo.getPrice() + ")");
        return view;
    }
}
