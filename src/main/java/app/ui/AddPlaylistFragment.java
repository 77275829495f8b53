/*
 * Runs a dialog form that adds a playlist or edits a saved one. onCreateView loads the saved list
 * from PrefsHelper and sets every label from the word models. When editIndex is set, it splits the
 * saved URL back into base address, username and password, or shows the link whole. The add button
 * calls submitPlaylist, which validates the boxes and builds a get.php URL in credential mode. It
 * then either checks the base URL or logs in through ApiClient, reporting to a listener built from
 * this fragment. onDataReceived saves a returned entry and confirms it, or handles a null body
 * with the no-connection dialog.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import app.callbacks.ApiCallback;
import app.callbacks.ResponseListener;
import app.dialogs.DialogClickListener;
import app.dialogs.SuccessDialog;
import api.ApiClient;
import util.PlayerUtils;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.WordModels;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Form for adding or editing one playlist entry. Set editIndex before the view is built to edit an
 * existing entry; -1 means add. Submitting goes over the network and the outcome arrives in
 * onDataReceived.
 */
public class AddPlaylistFragment extends DialogFragment implements View.OnClickListener, ResponseListener {

    /**
     * Used as the Toast context in submitPlaylist; no code in this class assigns this field, so
     * the opener has to set it before the form is submitted.
     */
    public Context context;
    /**
     * Replaced in onCreateView; every label, toast and dialog text on this form is read from it.
     */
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
    /**
     * Saved entries. If no app info is stored, the empty list from this initializer stays in use.
     * Its size sets the default playlist name.
     */
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    /**
     * Read without a bounds check by playlists.get in onCreateView and by playlists.set in
     * onDataReceived, so any value other than -1 must be a valid index into playlists.
     */
    public int editIndex = -1;
    public String playlistName = "";
    public String playlistType = "general";
    public String username = "";
    public String password = "";
    /**
     * Id of the entry being edited, copied from the saved entry in onCreateView; it stays empty
     * when adding, and onClick passes it to submitPlaylist.
     */
    public String editId = "";
    /**
     * After submitPlaylist runs, holds the trimmed box text or, in credential mode, the full
     * get.php URL built from it.
     */
    public String url = "";
    public PrefsHelper playlistStore;
    public boolean requiresCredentials = true; // true for an Xtream Codes login, false for a plain m3u link
    public PlaylistCallback callback;
    /**
     * Loaded in onCreateView; onDataReceived writes the changed list back into it before saving
     * it.
     */
    public AppInfoModel appInfo;
    public TabLayout tabLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it runs
        // here and not in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_playlist, container, false);
        playlistStore = new PrefsHelper(getContext(), 0);
        words = AppHelper.getWordModels(getContext());
        appInfo = playlistStore.getAppInfo();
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
        cancelButton.setOnClickListener(new com.google.android.material.datepicker.DialogButtonListener(2, this));
        titleText.setText(words.getAdd_playlist());
        TabLayout layout = root.findViewById(R.id.ly_options);
        tabLayout = layout;

        // Xtream Codes tab (index 0); the first tab added to the empty layout is selected.
        TabLayout.Tab xtremeTab = layout.newTab();
        xtremeTab.setText(words.getXtreme_codes());
        layout.addTab(xtremeTab);

        // m3u tab (index 1)
        TabLayout.Tab m3uTab = tabLayout.newTab();
        m3uTab.setText(words.getAdd_m3u());
        tabLayout.addTab(m3uTab);

        // Registered only after both tabs exist, so the automatic selection of the first tab
        // during addTab does not reach it; the later selectTab call for a plain link does.
        tabLayout.addOnTabSelectedListener(new PlaylistTypeTabListener(this));
        addButton.setText(words.getAdd_playlist());
        cancelButton.setText(words.getCancel());
        // The MAC address comes from the same PrefsHelper store that holds the playlists.
        macAddressText.setText(playlistStore.getMacAddress());
        macAddressLabel.setText(words.getMac_address());
        playlistNameLabel.setText(words.getPlaylist_name());
        if (editIndex != -1) {
            if (playlists.get(editIndex).getUrl().contains("username") && playlists.get(editIndex).getUrl().contains("password")) {
                requiresCredentials = true;
                String savedUrl = playlists.get(editIndex).getUrl();
                String savedPassword = "";
                // Spaces are stripped from each of the three copies of the URL before parsing, so
                // all three parses see the same text.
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
                    // Takes the value of the first query parameter by position, not by name, and
                    // URL-decodes it. A query "username=a%40b&password=x" gives "a@b". With no
                    // query, the empty array makes the index fail; the exception is caught and the
                    // box stays empty.
                    savedUsername = URLDecoder.decode((parsedUrl.getQuery() == null ? new String[0] : parsedUrl.getQuery().split("&"))[0].split("=")[1], "UTF-8");
                } catch (Exception ignored) {
                }
                usernameInput.setText(savedUsername);
                String passwordUrl = playlists.get(editIndex).getUrl().replaceAll(" ", "");
                try {
                    URL parsedUrl = new URL(passwordUrl.trim());
                    // Same positional rule for the second parameter, so "password=p%26q" gives
                    // "p&q". A URL with fewer than two parameters leaves the box empty.
                    savedPassword = URLDecoder.decode((parsedUrl.getQuery() == null ? new String[0] : parsedUrl.getQuery().split("&"))[1].split("=")[1], "UTF-8");
                } catch (Exception ignored) {
                }
                passwordInput.setText(savedPassword);
            } else {
                requiresCredentials = false;
                urlInput.setText(playlists.get(editIndex).getUrl());
            }
            nameInput.setText(playlists.get(editIndex).getName());
            // Keeping the saved id lets the update go out under the existing entry's id rather
            // than as a new one.
            editId = playlists.get(editIndex).getId();
            addButton.setText(words.getStr_update_playlist());
            titleText.setText(words.getStr_edit_playlist());
        }
        // Must run after requiresCredentials has been set from the saved URL, or the wrong rows
        // are shown. A saved plain link also selects the m3u tab.
        if (!requiresCredentials) tabLayout.selectTab(tabLayout.getTabAt(1));
        // Called once here so the rows match the starting mode before the dialog first draws.
        updateFieldVisibility();
        getDialog().setOnKeyListener(new KeyNavigationListener(this, 0));
        return root;
    }

    /**
     * playlistId is used only to build the listener that receives every outcome. Each failed check
     * shows a toast and returns before any network call.
     */
    public final void submitPlaylist(String playlistId) {
        playlistType = "general";
        String loginUsername = "";
        username = "";
        password = "";
        if (nameInput.getText().toString().isEmpty()) {
            // With two saved entries, an empty name becomes "Playlist3". The name is written back
            // into the box, so the read just below picks it up.
            playlistName = "Playlist" + (playlists.size() + 1);
            nameInput.setText(playlistName);
        }
        playlistName = nameInput.getText().toString();
        // The URL is checked before username and password, so an empty URL is the first problem
        // reported.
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
                url = (url + "/get.php?username=" + Uri.encode(username) + "&password=" + Uri.encode(password) + "&output=ts&type=m3u_plus").trim();
            }
        }
        // Every path below reports here, either through the ApiCallback on a network call or
        // directly through onUrlChecked(false) on a parse failure.
        androidx.media3.exoplayer.source.CallbackBundle listener = new androidx.media3.exoplayer.source.CallbackBundle(this, 9, playlistId);
        String target = url;
        String portalUrl;
        String loginPassword;
        // Credential mode always lands here because it appends "username=". A link typed in m3u
        // mode lands here too whenever it contains that word.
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
                // Username and password are again the first and second query values by position. A
                // query with fewer than two parameters throws IndexOutOfBoundsException and is
                // reported as a failed check.
                String usernameParam = params[0];
                if (usernameParam != null) {
                    loginUsername = URLDecoder.decode(usernameParam.split("=")[1], "UTF-8");
                }
                loginPassword = URLDecoder.decode(params[1].split("=")[1], "UTF-8");
            } catch (IOException | IndexOutOfBoundsException | IllegalArgumentException e) {
                android.util.Log.w("AddPlaylistFragment", "malformed playlist url: " + target, e);
                listener.onUrlChecked(false);
                return;
            }
        } else {
            if (!AppHelper.hasCredentials(target)) {
                try {
                    URL parsedUrl = new URL(target.trim());
                    String baseUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                    ApiClient.getService(baseUrl).checkUrl(baseUrl).enqueue(new ApiCallback(listener, 0));
                    return;
                } catch (MalformedURLException e) {
                    android.util.Log.w("AddPlaylistFragment", "malformed playlist url: " + target, e);
                    listener.onUrlChecked(false);
                    return;
                }
            }
            try {
                URL parsedUrl = new URL(target.trim());
                portalUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                // For links that hasCredentials accepts, username and password come from AppHelper
                // rather than from the positional split used above.
                loginUsername = AppHelper.getUsername(target);
                loginPassword = AppHelper.getPassword(target);
            } catch (MalformedURLException e) {
                android.util.Log.w("AddPlaylistFragment", "malformed playlist url: " + target, e);
                listener.onUrlChecked(false);
                return;
            }
        }
        // portalUrl is both the service base and the login target, so the login always goes to the
        // playlist's own host.
        ApiClient.getService(portalUrl).login(loginUsername, loginPassword).enqueue(new ApiCallback(listener, 1));
    }

    /**
     * Only reads requiresCredentials, so it has to be called again after every change to that
     * flag. GONE, rather than INVISIBLE, lets the hidden rows give up their space.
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

    /**
     * Builds the confirmation dialog by hand from the dlg_success layout. Both buttons get the
     * same callback, so either one closes this form and notifies the opener.
     */
    public final void showSuccessDialog() {
        Context context = getContext();
        String message = words.getStr_playlist_uploaded_successfully();
        String positiveText = words.getOk();
        String negativeText = words.getCancel();
        // Either button of the success dialog closes the form too and tells the opener.
        ActionCallback callback = () -> { dismiss(); if (this.callback != null) this.callback.onPlaylistAdded(); };
        SuccessDialog dialog = new SuccessDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_success);
        // A transparent window background means only the layout's own content is drawn, not the
        // default window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button positiveButton = dialog.findViewById(R.id.btn_ok);
        Button negativeButton = dialog.findViewById(R.id.btn_cancel);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        TextView text = dialog.findViewById(R.id.txt_name);
        ((TextView) dialog.findViewById(R.id.txt_description)).setText(message);
        positiveButton.setOnClickListener(new DialogClickListener(dialog, callback, 0));
        negativeButton.setOnClickListener(new DialogClickListener(dialog, callback, 1));
        // Gives key navigation a starting point on the OK button.
        positiveButton.requestFocus();
        dialog.show();
    }

    @Override
    public final void onDataReceived(DataRequestBody dataRequestBody, int requestId) {
        if (dataRequestBody != null) {
            try {
                AppInfoModel.UrlModel item = new AppInfoModel.UrlModel();
                item.setId(dataRequestBody.getId());
                item.setName(dataRequestBody.getName().trim());
                item.setUrl(dataRequestBody.getUrl().trim());
                if (editIndex != -1) {
                    // Replacing in place keeps the entry's position: with editIndex 2, the third
                    // entry is overwritten and the list size is unchanged.
                    playlists.set(editIndex, item);
                } else {
                    playlists.add(item);
                }
                appInfo.setResult(playlists);
                playlistStore.saveAppInfo(appInfo);
                PlayerUtils.storeAppInfo(appInfo, getContext());
                showSuccessDialog();
            } catch (Exception ignored) {
            }
            return;
        }
        // The child fragment manager ties the no-connection dialog to this form rather than to the
        // activity.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An existing dialog tagged "no_connection" is reused rather than stacking a second one.
        // The tag must match the one passed to show below.
        Fragment existingFragment = fragmentManager.findFragmentByTag("no_connection");
        if (existingFragment != null) {
            // When one is already attached, this call only removes it and records the removal on
            // the back stack; it shows nothing new.
            transaction.remove(existingFragment); transaction.addToBackStack(null); transaction.commit();
        } else {
            Context context = getContext();
            String message = words.getCheck_internet();
            NoConnectionFragment dialog = new NoConnectionFragment();
            // Both fields are set before show because NoConnectionFragment reads them in
            // onCreateView.
            dialog.context = context;
            dialog.message = message;
            dialog.retryListener = new androidx.media3.datasource.CompletionHandler(19, this);
            dialog.show(fragmentManager, "no_connection");
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the add button routes here; cancel has its own listener.
        if (view.getId() == R.id.btn_add) {
            submitPlaylist(editId);
        }
    }

}
