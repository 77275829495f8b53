/*
 * A settings screen fragment that shows a two-column grid of option items through a
 * MultiTypeAdapter, whose clicks go to ActionHandler(9, this). The items are built from localized
 * WordModels strings and saved preferences. onCreate must run before onCreateView: it loads the
 * PrefsHelper and AppInfoModel that refreshTexts and buildSettingsItems read, and it registers the
 * launcher that installApk uses. refreshTexts rebuilds settingsItems and, once the adapter exists,
 * hands it the new list and focusedIndex. handleKeyEvent uses focusedIndex to keep D-pad focus
 * inside the grid, and the show...Dialog methods open or close dialog fragments by tag.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.MultiTypeAdapter;

import util.PlayerUtils;

import app.binding.SettingsBinding;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.ui.AddPlaylistFragment;
import app.ui.ClearHistoryFragment;
import app.ui.HideCategoriesFragment;
import app.ui.HomeCategoryFragment;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public SettingsBinding binding;
    public AppInfoModel appInfo;
    public ArrayList<OptionItem> settingsItems;
    public MultiTypeAdapter adapter;
    /**
     * Grid position of the focused item, used to scroll, to seed adapter.selectedPosition and to
     * bound D-pad moves. This class only reads it, and it starts at 0.
     */
    public int focusedIndex = 0;
    /**
     * The pattern has no time part, so a parsed expiry is midnight of that day in the device's
     * default time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set in onCreateView; it is 0 when the expiry date is missing or fails to parse.
     */
    public long expiryMillis = 0L;
    /**
     * Registered in onCreate because registerForActivityResult has to be called before the
     * fragment is started. installApk uses it to open the unknown-sources settings page.
     */
    public ActivityResultLauncher<Intent> installLauncher;
    public AddPlaylistFragment addPlaylistDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // fragmentTag takes the "tag" argument only when arguments exist; otherwise it keeps its
        // inherited value.
        BaseBundle args = getArguments();
        if (args != null) {
            fragmentTag = args.getString("tag");
        }
        // Loaded here because refreshTexts and buildSettingsItems, both run from onCreateView,
        // read preferences and appInfo.
        preferences = new PrefsHelper(getContext(), 0);
        appInfo = preferences.getAppInfo();
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        // SettingChoiceListener with code 4 receives the result when the user comes back from the
        // launched settings page.
        installLauncher = registerForActivityResult(
                contract, new SettingChoiceListener(this, 4));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume puts focus back on the grid. Before the view exists, restoreFocus does
        // nothing.
        restoreFocus();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be set before refreshTexts, which writes into its views straight away.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        binding.titleText.setText(wordModels.getSettings());
        binding.payButton.setOnClickListener(this);
        binding.tvPayButton.setOnClickListener(this);
        binding.settingsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Fills settingsItems before the adapter is built from it. On the first view creation the
        // adapter is still null, so refreshTexts skips updating it.
        refreshTexts();

        adapter = new MultiTypeAdapter(settingsItems, wordModels.getUpdate_now(), new ActionHandler(9, this));
        binding.settingsRecycler.setAdapter(adapter);
        binding.settingsRecycler.scrollToPosition(focusedIndex);
        binding.settingsRecycler.requestFocus();

        // Both pay buttons start hidden and unfocusable, so D-pad focus cannot land on them.
        binding.payButton.setFocusable(false);
        binding.tvPayButton.setFocusable(false);
        binding.payButton.setVisibility(View.GONE);
        binding.tvPayButton.setVisibility(View.GONE);

        try {
            // If getExpiredDate returns null, parse throws and the catch sets 0. A null result is
            // turned into an exception so every failure ends at that same 0.
            Date expiryDate = dateFormat.parse(appInfo.getExpiredDate());
            if (expiryDate == null) throw new Exception();
            expiryMillis = expiryDate.getTime();
        } catch (Exception e) {
            expiryMillis = 0;
        }

        Date now = new Date();
        // Example: an expiry ten days ahead gives about 864,000,000 ms, above the 604,800,000 ms
        // limit, so expiresLater is true. With expiryMillis 0 the difference is negative and it is
        // false.
        boolean expiresLater = expiryMillis - now.getTime() > 7 * 24 * 60 * 60 * 1000L; // 7 days
        // payButton is hidden for trial status 2 or an expiry more than 7 days away.
        if (appInfo.getIs_trial() == 2 || expiresLater) {
            binding.payButton.setVisibility(View.GONE);
        }

        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onReload() {
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {

        // Only key-down events are examined. Key-up and any other action fall through to return
        // false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP: {

                    // When nothing in the activity has focus, an up or down press only moves focus
                    // back to the grid and is consumed.
                    if (getActivity() != null && getActivity().getCurrentFocus() == null ) {
                        binding.settingsRecycler.requestFocus();
                        return true;
                    } else if (focusedIndex < 2) {
                        return true;
                    }

                    return false;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {

                    if (getActivity() != null && getActivity().getCurrentFocus() == null) {
                        binding.settingsRecycler.requestFocus();
                        return true;
                    } else if (focusedIndex > settingsItems.size() - 3) {
                        return true;
                    }

                    return false;
                }
            }
        }

        // false lets the caller apply its own handling to the key.
        return false;
    }

    @Override
    public final boolean restoreFocus() {

        // binding is null before onCreateView, so there is no grid to focus and false is returned.
        if (binding != null) {
            binding.settingsRecycler.requestFocus();
            binding.settingsRecycler.smoothScrollToPosition(focusedIndex);
            return true;
        }

        return false;
    }

    @Override
    public final void refreshTexts() {
        // Strings are reloaded on every call, so a language change shows on the next refresh.
        // binding must already exist because its views are written here.
        wordModels = AppHelper.getWordModels(getContext());
        // The installed version name and code (MyApp.syncVersionInfo)
        binding.versionText.setText(MyApp.version + " (" + MyApp.appCode + ")");
        binding.macAddressText.setText(
                wordModels.getMac_address() + ": " + preferences.getMacAddress() + "\n" +
                        wordModels.getDevice_key() + ": " + preferences.getDeviceKey()
        );
        // Rebuilding from preferences also flips each show/hide label to match the current saved
        // flags.
        settingsItems = buildSettingsItems(wordModels);

        if (adapter != null) {
            // The adapter is pointed at the new list and told the whole data set changed, so it
            // rebinds every row and highlights focusedIndex.
            adapter.items = settingsItems;
            adapter.selectedPosition = focusedIndex;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also writes the title and pay-button texts, so binding and appInfo must be set. The price
     * appears as "($" + price + ")".
     */
    public final ArrayList<OptionItem> buildSettingsItems(WordModels wordModels) {

        binding.titleText.setText(wordModels.getSettings());
        binding.payButton.setText(wordModels.getPay_with_google_pay() + "($" + appInfo.getPrice() + ")");

        ArrayList<OptionItem> items = new ArrayList<>();

        // Positions are not fixed: the optional add-playlist and update entries each shift every
        // later item by one. Anything that maps a position back to an item has to account for both
        // conditions. The list holds 25 items without them and 27 with both.
        items.add(new OptionItem(wordModels.getChange_language(), R.drawable.ic_world));
        items.add(new OptionItem(wordModels.getParent_control(), R.drawable.ic_family));
        items.add(new OptionItem(wordModels.getChange_playlist(), R.drawable.ic_playlist));

        if (!PlayerUtils.isAddPlaylistDisabled(appInfo)) {
            items.add(new OptionItem(wordModels.getAdd_playlist(), R.drawable.ic_playlist));
        }

        items.add(new OptionItem(wordModels.getLive_sort(), R.drawable.ic_sort));
        items.add(new OptionItem(wordModels.getLiveCategorySort(), R.drawable.ic_sort));
        items.add(new OptionItem(wordModels.getHide_live_category(), R.drawable.ic_hide));
        items.add(new OptionItem(wordModels.getClear_history_channels(), R.drawable.ic_history));
        items.add(new OptionItem(wordModels.getHide_vod_category(), R.drawable.ic_hide));
        items.add(new OptionItem(wordModels.getClear_history_movies(), R.drawable.ic_history));
        items.add(new OptionItem(wordModels.getHide_series_category(), R.drawable.ic_hide));
        items.add(new OptionItem(wordModels.getClear_history_series(), R.drawable.ic_history));
        items.add(new OptionItem(wordModels.getLive_stream_format(), R.drawable.ic_live_streaming));
        // Each toggle label offers the opposite of the saved flag: with hide_live true, the item
        // reads Show live. show_clock defaults to true, so that item defaults to the hide-clock
        // label.
        items.add(new OptionItem(((SharedPreferences) preferences.preferences).getBoolean("hide_live", false) ? wordModels.getShow_live() : wordModels.getHide_live(), R.drawable.ic_hide));
        items.add(new OptionItem(((SharedPreferences) preferences.preferences).getBoolean("hide_vod", false) ? wordModels.getShow_movies() : wordModels.getHide_movies(), R.drawable.ic_hide));
        items.add(new OptionItem(((SharedPreferences) preferences.preferences).getBoolean("hide_series", false) ? wordModels.getShow_series() : wordModels.getHide_series(), R.drawable.ic_hide));
        items.add(new OptionItem(((SharedPreferences) preferences.preferences).getBoolean("show_clock", true) ? wordModels.getHide_clock() : wordModels.getShow_clock(), R.drawable.clock));
        items.add(new OptionItem(wordModels.getHomeVod(), R.drawable.home));
        items.add(new OptionItem(wordModels.getHomeSeries(), R.drawable.home));

        if (PlayerUtils.isUpdateAvailable(appInfo)) {
            items.add(new OptionItem(wordModels.getUpdate_now(), R.drawable.ic_update));
        }

        items.add(new OptionItem(wordModels.getAllow_protocol(), R.drawable.ic_refresh));
        items.add(new OptionItem(wordModels.getExternal_player(), R.drawable.ic_youtube));
        items.add(new OptionItem(wordModels.getAutomatic(), R.drawable.ic_auto));
        items.add(new OptionItem(wordModels.getTime_format(), R.drawable.ic_timer));
        items.add(new OptionItem(wordModels.getSubtitle_settings(), R.drawable.image_subtitle));
        items.add(new OptionItem(wordModels.getSelect_device_type(), R.drawable.ic_devices));
        items.add(new OptionItem(wordModels.getRate_us(), R.drawable.ic_star));

        return items;
    }

    /**
     * A call made while this dialog is open closes it and returns, so repeated calls alternate
     * between opening and closing.
     */
    public final void showClearHistoryDialog(int historyType) {
        FragmentManager fm = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        // The tag here must match the one passed to show below, or an open dialog is not found.
        Fragment prev = fm.findFragmentByTag("fragment_clear_history");
        // An already open dialog is removed instead of showing a second one
        if (prev != null) {
            // The removal is added to the back stack, so popping it with Back re-adds the dialog.
            ft.remove(prev); ft.addToBackStack(null); ft.commit();
            return;
        }
        Context context = this.getContext();
        ClearHistoryFragment dialog = new ClearHistoryFragment();
        // historyType and context are set as plain fields on the new dialog before show, not
        // passed as Bundle arguments.
        dialog.historyType = historyType;
        dialog.context = context;
        dialog.show(fm, "fragment_clear_history");
    }

    public final void showHideCategoryDialog(int categoryType) {
        FragmentManager fm = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_hide_category");
        // An already open dialog is removed instead of showing a second one
        if (prev != null) {
            ft.remove(prev); ft.addToBackStack(null); ft.commit();
            return;
        }
        Context context = this.getContext();
        HideCategoriesFragment dialog = new HideCategoriesFragment();
        dialog.categoryType = categoryType;
        dialog.context = context;
        // The callback is given the same type the dialog was opened with.
        dialog.callback = new CategoryCallback(this, categoryType);
        dialog.show(fm, "fragment_hide_category");
    }

    public final void showHomeCategoryDialog(int categoryType) {
        FragmentManager fm = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_home_category");
        // An already open dialog is removed instead of showing a second one
        if (prev != null) {
            ft.remove(prev); ft.addToBackStack(null); ft.commit();
            return;
        }
        Context context = this.getContext();
        HomeCategoryFragment dialog = new HomeCategoryFragment();
        dialog.context = context;
        dialog.categoryType = categoryType;
        // Uses the same callback class as the hide dialog, built with this dialog's category type.
        dialog.callback = new CategoryCallback(this, categoryType);
        dialog.show(fm, "fragment_home_category");
    }

    public final void installApk(File apkFile) {
        if (apkFile != null && apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // The provider authority is the package name plus ".provider". getUriForFile
                // throws if the file lies outside that provider's configured paths, and that
                // failure lands in the catch below.
                Uri apkUri = FileProvider.getUriForFile(this.requireContext(), this.requireContext().getPackageName() + ".provider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // Grants the installer read access to the content URI, which it could not open
                // otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // From API 26 each app needs the user's permission to install packages. Without
                // it, the user is sent to that settings page through installLauncher and no
                // install starts here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean canInstall = this.requireContext().getPackageManager().canRequestPackageInstalls();
                    if (!canInstall) {
                        Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:" + this.requireContext().getPackageName()));
                        installLauncher.launch(settingsIntent);
                        return;
                    }
                }
                // Reached below API 26, or when installs are already allowed.
                this.startActivity(intent);
            } catch (Exception e) {
                // Any failure, such as no activity handling the intent, is logged and shown as a
                // toast instead of being thrown.
                Log.e("InstallAPK", "Failed to start APK installation: " + e.getMessage());
                Toast.makeText(this.requireContext(), "Failed to install APK", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null or nonexistent file only produces a toast.
            Toast.makeText(this.requireContext(), "APK file not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both pay buttons register this fragment as their click listener, so their clicks end here
     * and do nothing.
     */
    @Override
    public final void onClick(View view) {
        // Method necessary for the interface implementation
    }
}
