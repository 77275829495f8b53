package app.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import app.callbacks.ApiCallback;
import app.callbacks.ResponseListener;
import app.dialogs.DialogClickListener;
import app.dialogs.SuccessDialog;
import app.network.ApiClient;
import app.ui.helpers.CallbackAdapter;
import app.utils.PlayerUtils;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.WordModels;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Form for adding or editing one playlist entry. Set editIndex before the view is built to edit an
 * existing entry; -1 means add. Submitting goes over the network and the outcome arrives in
 * onResult.
 */
public class AddPlaylistFragment extends androidx.fragment.app.m_2 implements View.OnClickListener, ResponseListener {

    public Context context;
    public WordModels words = new WordModels();
    public TextView titleText;
    public TextView macAddressText;
    public TextView macAddressLabel;
    public TextView playlistNameLabel;
    public TextView urlLabel;
    public TextView usernameLabel;
    public TextView passwordLabel;
    public EditText nameInput;
    public EditText urlInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public Button addButton;
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    /**
     * -1 appends a new entry; any other value must be a valid index into playlists, both when the
     * view is built and when onResult runs.
     */
    public int editIndex = -1;
    public String playlistName = "";
    public String playlistType = "general";
    public String username = "";
    public String password = "";
    public String editId = "";
    public String url = "";
    public PrefsHelper playlistStore;
    public boolean requiresCredentials = true; // true for an Xtream Codes login, false for a plain m3u link
    public PlaylistCallback callback;
    public AppInfoModel appInfo;
    public TabLayout tabLayout;

    @Override
    public final void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        S();
    }


    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_add_playlist, container, false);
        playlistStore = new PrefsHelper(j(), 0);
        words = AppHelper.getWords(j());
        appInfo = playlistStore.getAppInfo();
        // Without stored app info the list stays empty, so a generated default name starts at
        // "Playlist1".
        if (appInfo != null) {
            playlists = appInfo.getResult();
        }
        titleText = root.findViewById(R.id.txt_name);
        macAddressText = root.findViewById(R.id.txt_mac_address);
        macAddressLabel = root.findViewById(R.id.str_mac_address);
        playlistNameLabel = root.findViewById(R.id.str_list_name);
        urlLabel = root.findViewById(R.id.str_url);
        usernameLabel = root.findViewById(R.id.str_username);
        passwordLabel = root.findViewById(R.id.str_password);
        nameInput = root.findViewById(R.id.et_name);
        urlInput = root.findViewById(R.id.et_url);
        usernameInput = root.findViewById(R.id.et_username);
        passwordInput = root.findViewById(R.id.et_password);
        addButton = root.findViewById(R.id.btn_add);
        addButton.setOnClickListener(this);
        Button cancelButton = root.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new com.google.android.material.datepicker.n_2(2, this));
        titleText.setText(words.getAdd_playlist());
        TabLayout layout = root.findViewById(R.id.ly_options);
        tabLayout = layout;

        // Xtream Codes tab
        n7.g xtremeTab = layout.e();
        String xtremeCodes = words.getXtreme_codes();
        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(xtremeCodes)) {
            xtremeTab.e.setContentDescription(xtremeCodes);
        }
        xtremeTab.a = xtremeCodes;
        n7.i_2 xtremeView = xtremeTab.e;
        if (xtremeView != null) {
            xtremeView.d();
        }
        // The tab is appended at the end, so the loop body below never runs and q is always set to
        // -1.
        ArrayList tabs = layout.r;
        boolean noTabs = tabs.isEmpty();
        int position = tabs.size();
        // The tab must have been created by this same layout; otherwise this throws before the tab
        // list is changed.
        if (xtremeTab.d != layout) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        xtremeTab.b = position;
        tabs.add(position, xtremeTab);
        int tabCount = tabs.size();
        int selected = -1;
        for (int index = position + 1; index < tabCount; index++) {
            if (((n7.g) tabs.get(index)).b == layout.q) {
                selected = index;
            }
            ((n7.g) tabs.get(index)).b = index;
        }
        layout.q = selected;
        n7.i_2 xtremeTabView = xtremeTab.e;
        xtremeTabView.setSelected(false);
        xtremeTabView.setActivated(false);
        ViewGroup strip = layout.t;
        int xtremeIndex = xtremeTab.b;
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. When S is 1 and P is 0, every tab gets zero
        // width and equal weight so the tabs share the strip evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
        if (layout.S == 1 && layout.P == 0) {
            params.width = 0;
            params.weight = 1.0F;
        } else {
            params.width = -2;
            params.weight = 0.0F;
        }
        strip.addView(xtremeTabView, xtremeIndex, params);
        // Only a tab added to an empty layout is passed to g.
        if (noTabs) {
            TabLayout parent = xtremeTab.d;
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.g(xtremeTab);
        }

        // m3u tab
        TabLayout m3uLayout = tabLayout;
        // Same insertion steps as the Xtream Codes tab, so on an empty layout this tab ends up at
        // index 1.
        n7.g m3uTab = m3uLayout.e();
        String addM3u = words.getAdd_m3u();
        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(addM3u)) {
            m3uTab.e.setContentDescription(addM3u);
        }
        m3uTab.a = addM3u;
        n7.i_2 m3uView = m3uTab.e;
        if (m3uView != null) {
            m3uView.d();
        }
        ArrayList m3uTabs = m3uLayout.r;
        boolean noM3uTabs = m3uTabs.isEmpty();
        int m3uPosition = m3uTabs.size();
        if (m3uTab.d != m3uLayout) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        m3uTab.b = m3uPosition;
        m3uTabs.add(m3uPosition, m3uTab);
        int m3uTabCount = m3uTabs.size();
        int m3uSelected = -1;
        for (int index = m3uPosition + 1; index < m3uTabCount; index++) {
            if (((n7.g) m3uTabs.get(index)).b == m3uLayout.q) {
                m3uSelected = index;
            }
            ((n7.g) m3uTabs.get(index)).b = index;
        }
        m3uLayout.q = m3uSelected;
        n7.i_2 m3uTabView = m3uTab.e;
        m3uTabView.setSelected(false);
        m3uTabView.setActivated(false);
        ViewGroup m3uStrip = m3uLayout.t;
        int m3uIndex = m3uTab.b;
        LinearLayout.LayoutParams m3uParams = new LinearLayout.LayoutParams(-2, -1);
        if (m3uLayout.S == 1 && m3uLayout.P == 0) {
            m3uParams.width = 0;
            m3uParams.weight = 1.0F;
        } else {
            m3uParams.width = -2;
            m3uParams.weight = 0.0F;
        }
        m3uStrip.addView(m3uTabView, m3uIndex, m3uParams);
        if (noM3uTabs) {
            TabLayout parent = m3uTab.d;
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            parent.g(m3uTab);
        }

        TabLayout listenerLayout = tabLayout;
        ScreenFragment tabListener = new ScreenFragment(this);
        ArrayList tabListeners = listenerLayout.e0;
        // The contains check stops a listener that compares equal to an existing one from being
        // registered twice.
        if (!tabListeners.contains(tabListener)) {
            tabListeners.add(tabListener);
        }
        addButton.setText(words.getAdd_playlist());
        cancelButton.setText(words.getCancel());
        macAddressText.setText(playlistStore.getMacAddress());
        macAddressLabel.setText(words.getMac_address());
        playlistNameLabel.setText(words.getPlaylist_name());
        if (editIndex != -1) {
            // A saved URL that contains both "username" and "password" is split back into base
            // URL, username and password. Any other URL is shown whole as a plain link.
            if (playlists.get(editIndex).getUrl().contains("username") && playlists.get(editIndex).getUrl().contains("password")) {
                requiresCredentials = true;
                String savedUrl = playlists.get(editIndex).getUrl();
                String savedPassword = "";
                String compactUrl = savedUrl.replaceAll(" ", "");
                String baseUrl = "";
                try {
                    URL parsedUrl = new URL(compactUrl.trim());
                    baseUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                } catch (Exception ignored) {
                }
                urlInput.setText(baseUrl);
                String usernameUrl = playlists.get(editIndex).getUrl().replaceAll(" ", "");
                String savedUsername = "";
                try {
                    URL parsedUrl = new URL(usernameUrl.trim());
                    // Reads the value of the first query parameter, so the username must come
                    // first ("a" in the example above). A missing query, a parameter without "=",
                    // or any parse failure leaves the field empty.
                    savedUsername = (parsedUrl.getQuery() == null ? new String[0] : parsedUrl.getQuery().split("&"))[0].split("=")[1];
                } catch (Exception ignored) {
                }
                usernameInput.setText(savedUsername);
                String passwordUrl = playlists.get(editIndex).getUrl().replaceAll(" ", "");
                try {
                    URL parsedUrl = new URL(passwordUrl.trim());
                    // Reads the value of the second query parameter, so the password must come
                    // second ("b" in the example above).
                    savedPassword = (parsedUrl.getQuery() == null ? new String[0] : parsedUrl.getQuery().split("&"))[1].split("=")[1];
                } catch (Exception ignored) {
                }
                passwordInput.setText(savedPassword);
            } else {
                requiresCredentials = false;
                urlInput.setText(playlists.get(editIndex).getUrl());
            }
            nameInput.setText(playlists.get(editIndex).getName());
            editId = playlists.get(editIndex).getId();
            addButton.setText(words.getStr_update_playlist());
            titleText.setText(words.getStr_edit_playlist());
        }
        // Must run after requiresCredentials has been set from the saved URL, or the wrong rows
        // are shown.
        updateFieldVisibility();
        v0.setOnKeyListener(new KeyNavigationListener(this, 0));
        return root;
    }

    /**
     * Validates the form, builds the full URL and sends it for checking. The listener built below
     * receives playlistId along with the outcome.
     */
    public final void submitPlaylist(String playlistId) {
        playlistType = "general";
        String loginUsername = "";
        username = "";
        password = "";
        if (nameInput.getText().toString().isEmpty()) {
            // With 3 saved playlists, an empty name becomes "Playlist4".
            playlistName = "Playlist" + (playlists.size() + 1);
            nameInput.setText(playlistName);
        }
        playlistName = nameInput.getText().toString();
        // An empty URL stops here with a toast and sends no request. The username is checked
        // before the password, so only the first missing field is reported.
        if (urlInput.getText().toString().isEmpty()) {
            Toast.makeText(context, words.getPut_m3u_link(), Toast.LENGTH_SHORT).show();
            return;
        }
        url = urlInput.getText().toString().trim();
        if (this.requiresCredentials) {
            playlistType = "general";
            if (usernameInput.getText().toString().isEmpty()) {
                Toast.makeText(context, words.getPut_username(), Toast.LENGTH_SHORT).show();
                return;
            } else if (passwordInput.getText().toString().isEmpty()) {
                Toast.makeText(context, words.getPut_password(), Toast.LENGTH_SHORT).show();
                return;
            } else {
                username = usernameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                url = (url + "/get.php?username=" + username + "&password=" + password + "&output=ts&type=m3u_plus").trim();
            }
        }
        androidx.media3.exoplayer.source.n_2 listener = new androidx.media3.exoplayer.source.n_2(this, 9, playlistId);
        String target = url;
        String portalUrl;
        String loginPassword;
        // Any URL containing "username" is read by position: the first query parameter is the
        // login name and the second is the password.
        if (target.contains("username")) {
            try {
                URL parsedUrl = new URL(target.trim());
                portalUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                String[] params;
                if (parsedUrl.getQuery() == null) {
                    params = new String[0];
                } else {
                    params = parsedUrl.getQuery().split("&");
                }
                String usernameParam = params[0];
                if (usernameParam != null) {
                    loginUsername = usernameParam.split("=")[1];
                }
                loginPassword = params[1].split("=")[1];
            } catch (MalformedURLException e) {
                h8.p_2 core = d8.c_2.a().a;
                core.n.a.a(new androidx.media3.common.n_2(core, 10, target));
                listener.k(false);
                return;
            }
        } else {
            // A link without credentials, as judged by AppHelper.hasCredentials, sends only its
            // scheme and authority to checkUrl and skips the login call below.
            if (!AppHelper.hasCredentials(target)) {
                try {
                    URL parsedUrl = new URL(target.trim());
                    String baseUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                    ApiClient.getService(baseUrl).checkUrl(baseUrl).enqueue(new ApiCallback(listener, 0));
                    return;
                } catch (MalformedURLException e) {
                    h8.p_2 core = d8.c_2.a().a;
                    core.n.a.a(new androidx.media3.common.n_2(core, 10, target));
                    listener.k(false);
                    return;
                }
            }
            try {
                URL parsedUrl = new URL(target.trim());
                portalUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                loginUsername = AppHelper.getUsername(target);
                loginPassword = AppHelper.getPassword(target);
            } catch (MalformedURLException e) {
                h8.p_2 core = d8.c_2.a().a;
                core.n.a.a(new androidx.media3.common.n_2(core, 10, target));
                listener.k(false);
                return;
            }
        }
        // Only the scheme and authority go to the service; username and password travel as
        // separate arguments.
        ApiClient.getService(portalUrl).login(loginUsername, loginPassword).enqueue(new ApiCallback(listener, 1));
    }

    /**
     * Credential mode relabels the URL field as the port and shows the username and password rows;
     * link mode hides them. Hidden fields keep their text, but submitPlaylist ignores them while
     * requiresCredentials is false. Call again after changing requiresCredentials.
     */
    public final void updateFieldVisibility() {
        if (requiresCredentials) {
            urlLabel.setText(words.getPort());
            usernameLabel.setText(words.getUsername());
            passwordLabel.setText(words.getPassword());
            usernameLabel.setVisibility(View.VISIBLE);
            passwordLabel.setVisibility(View.VISIBLE);
            usernameInput.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
        } else {
            urlLabel.setText(words.getEnter_m3u());
            usernameLabel.setVisibility(View.GONE);
            passwordLabel.setVisibility(View.GONE);
            usernameInput.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
        }
    }

    public final void showSuccessDialog() {
        Context context = j();
        String message = words.getStr_playlist_uploaded_successfully();
        String positiveText = words.getOk();
        String negativeText = words.getCancel();
        CallbackAdapter callback = new CallbackAdapter(20, this);
        SuccessDialog dialog = new SuccessDialog(context);
        // Feature 1 is FEATURE_NO_TITLE.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dlg_success);
        // A transparent window background lets the layout's own background show without a frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        Button positiveButton = dialog.findViewById(R.id.btn_ok);
        Button negativeButton = dialog.findViewById(R.id.btn_cancel);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        TextView text = dialog.findViewById(R.id.txt_name);
        ((TextView) dialog.findViewById(R.id.txt_description)).setText(message);
        positiveButton.setOnClickListener(new DialogClickListener(dialog, callback, 0));
        negativeButton.setOnClickListener(new DialogClickListener(dialog, callback, 1));
        positiveButton.requestFocus();
        dialog.show();
    }

    @Override
    public final void onResult(DataRequestBody dataRequestBody, int requestId) {
        if (dataRequestBody != null) {
            try {
                AppInfoModel.UrlModel item = new AppInfoModel.UrlModel();
                item.setId(dataRequestBody.getId());
                item.setName(dataRequestBody.getName().trim());
                item.setUrl(dataRequestBody.getUrl().trim());
                if (editIndex != -1) {
                    playlists.set(editIndex, item);
                } else {
                    playlists.add(item);
                }
                appInfo.setResult(playlists);
                playlistStore.saveAppInfo(appInfo);
                PlayerUtils.storeAppInfo(appInfo, j());
                showSuccessDialog();
            } catch (Exception ignored) {
            }
            return;
        }
        androidx.fragment.app.k0_2 fragmentManager = i();
        androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(fragmentManager, fragmentManager);
        // An existing dialog tagged "no_connection" is reused rather than stacking a second one.
        // The tag must match the one passed to T below.
        androidx.fragment.app.t_2 existingFragment = fragmentManager.B("no_connection");
        if (existingFragment != null) {
            android.support.v4.media.session.a_2.y(transaction, existingFragment, null, false);
        } else {
            Context context = j();
            String message = words.getCheck_internet();
            NoConnectionFragment dialog = new NoConnectionFragment();
            dialog.context = context;
            dialog.message = message;
            dialog.retryListener = new androidx.media3.datasource.a_2(19, this);
            dialog.T(fragmentManager, "no_connection");
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            submitPlaylist(editId);
        }
    }

}
