/*
 * Runs the app's main screen: a side menu drawn by two adapters over one entry list (a full grid
 * and a shorter icon bar), a date and clock header, and one content frame whose fragment follows
 * currentTab. onCreate loads category filters and labels, builds the menu, wires the listeners,
 * hides the menu through toggleMenu, shows the current tab, then posts the stored credentials as
 * JSON and hands the reply to a callback. Menu clicks and selectTab change currentTab and call
 * showCurrentTab, which reuses a fragment found by tag or builds one and commits it to the back
 * stack. dispatchKeyEvent uses menuShown, sideLocked, searchSelected and exitSelected to open or
 * close the menu and to keep focus inside it, while onAppInfoLoaded, openDefaultPlaylist and
 * onPlaylistVerified act on account and playlist results.
 */
package iptv.smarters.player.pages;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseActivity;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.FragmentHost;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.base.view.LiveVerticalGridView;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.catchup.CatchUpFragment;
import iptv.smarters.player.pages.playlist.PlaylistActivity;
import iptv.smarters.player.pages.series.SeriesFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.ui.AccountFragment;
import app.ui.ConfirmDialogFragment;

import app.live.LivePlayerFragment;
import app.live.LiveFragment;
import app.live.LiveSplitFragment;

import app.settings.SettingsFragment;
import app.tvmenu.SearchFragment;
import home.HomeFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;

import api.ApiClient;
import util.PlayerUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements FragmentHost {
    public static final int DEFAULT_TIME_FORMAT = 0;
    /**
     * Key of the open tab. It also serves as the fragment tag and the back stack entry name in
     * showCurrentTab. An unknown key, such as the default "home", falls through to HomeFragment.
     */
    public String currentTab = "home";
    public WordModels wordModels;
    public ConstraintLayout drawerLayout;
    /**
     * Icon-bar adapter, holding the entry list without its last three entries. Its state is kept
     * in step with currentTab so the open tab is highlighted.
     */
    public MenuAdapter drawerAdapter;
    public RecyclerView iconRecycler;
    public RelativeLayout settingsLayout;
    public ImageView settingsIcon;
    public ImageView accountIcon;
    public ImageView exitIcon;
    public ImageView appIcon;
    public RelativeLayout menuView;
    /**
     * Starts true so that the toggleMenu call in onCreate flips it to false, and the screen opens
     * with the menu hidden.
     */
    public boolean menuShown = true;
    /**
     * Read only in dispatchKeyEvent: with the menu hidden and DPAD_LEFT not taken by the fragment,
     * true makes that key open the menu.
     */
    public boolean sideLocked = false;
    /**
     * Set by handleMenuClick. While true, dispatchKeyEvent consumes DPAD_UP.
     */
    public boolean searchSelected = false;
    /**
     * Set by handleMenuClick. While true, dispatchKeyEvent consumes DPAD_DOWN.
     */
    public boolean exitSelected = false;
    public LiveVerticalGridView menuGrid;
    public ImageView updateIcon;
    public LinearLayout clockLayout;
    public LinearLayout bottomLayout;
    public PrefsHelper preferences;
    /**
     * Full-list adapter for menuGrid. toggleMenu syncs its state when the menu is shown.
     */
    public MenuAdapter mainMenuAdapter;

    @Override
    public final void onRequestBodyReady(DataRequestBody data) {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        preferences = new PrefsHelper(this, 0);

        CategoryLoader.loadLiveCategories(preferences.getHiddenLiveCategoryIds(), this, preferences);
        CategoryLoader.loadVodCategories(preferences.getHiddenVodCategoryIds(), preferences);
        CategoryLoader.loadSeriesCategories(preferences.getHiddenSeriesCategoryIds(), preferences);

        // Must be set before buildMenuItems, which reads every entry label from it.
        wordModels = AppHelper.getWordModels(this);
        currentTab = "home";

        TextView textDate = findViewById(R.id.textDate);
        // Written once here, for example an abbreviated weekday, month and two-digit day in the
        // default locale. Nothing in this class updates it after onCreate, unlike the TextClock.
        SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        String newtext = sdf.format(c.getTime());
        textDate.setText(newtext);

        this.clockLayout = findViewById(R.id.lay_clock);
        bottomLayout = findViewById(R.id.layoutBottom);
        menuGrid = findViewById(R.id.menu_recyclerview);
        drawerLayout = findViewById(R.id.drawer_layout);
        appIcon = findViewById(R.id.im_icon);
        iconRecycler = findViewById(R.id.icon_recyclerview);
        menuView = findViewById(R.id.view_menu);
        settingsIcon = findViewById(R.id.im_settings);
        updateIcon = findViewById(R.id.im_update_icon);
        settingsLayout = findViewById(R.id.lay_settings);

        // The update notice appears both as the visible update icon and as a long toast.
        if (PlayerUtils.isUpdateAvailable(appInfo)) {
            updateIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this, wordModels.getNew_software_update_available(), Toast.LENGTH_LONG).show();
        } else {
            updateIcon.setVisibility(View.GONE);
        }

        accountIcon = findViewById(R.id.im_account);
        exitIcon = findViewById(R.id.im_exit);

        // Built while both adapters are still null, so buildMenuItems only returns the list here.
        ArrayList<SideMenuEntry> menuItems = buildMenuItems();
        iconRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The icon bar leaves out the last three entries (account, settings, exit)
        List drawerMenuItems = menuItems.subList(0, menuItems.size() - 3);
        // The icon bar gets a subList view over the same list, cut before account, settings and
        // exit. This relies on those three staying last in buildMenuItems.
        drawerAdapter = new MenuAdapter(1);
        drawerAdapter.state = "home";
        drawerAdapter.items = drawerMenuItems;
        drawerAdapter.values = new ActionHandler(0, this);
        iconRecycler.setAdapter(drawerAdapter);

        // On TV the grid is a single non-looping column that keeps focus across layouts. Elsewhere
        // it gets a plain vertical LinearLayoutManager.
        if (AppHelper.isTv(this)) {
            menuGrid.setNumColumns(1);
            menuGrid.setLoop(false);
            menuGrid.setPreserveFocusAfterLayout(true);
        } else {
            menuGrid.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

        mainMenuAdapter = new MenuAdapter(0);
        mainMenuAdapter.state = "home";
        mainMenuAdapter.items = menuItems;
        mainMenuAdapter.values = new ActionHandler(0, this);
        menuGrid.setAdapter(mainMenuAdapter);

        // The exit icon exists only off TV. On TV, exit is still reachable as the last menu entry.
        if (AppHelper.isTv(this)) {
            exitIcon.setVisibility(View.GONE);
        } else {
            exitIcon.setVisibility(View.VISIBLE);
            exitIcon.setOnClickListener(new MainClickListener(this, 0));
        }

        // The second MainClickListener argument selects the action: 0 is wired to exit, 1 to
        // settings and 2 to account.
        settingsLayout.setOnClickListener(new MainClickListener(this, 1));
        accountIcon.setOnClickListener(new MainClickListener(this, 2));
        // Runs after both adapters are set, because toggleMenu writes drawerAdapter.state. Since
        // menuShown starts true, this call hides the menu.
        toggleMenu();

        // Fullscreen with the screen kept on, and sticky immersive mode hiding the navigation bar.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // On first launch no fragment carries the "home" tag yet, so this builds and commits a
        // HomeFragment.
        showCurrentTab();

        // Post the stored credentials to the backend
        androidx.media3.datasource.CompletionHandler onClickAction = new androidx.media3.datasource.CompletionHandler(15, this);
        String username = CategoryLoader.apiUsername;
        String password = CategoryLoader.apiPassword;
        // The map becomes a JSON object with the two keys "username" and "password", taken from
        // CategoryLoader's static fields.
        HashMap params = new HashMap();
        params.put("username", username);
        params.put("password", password);
        JSONObject json = new JSONObject(params);

        String endpoint = CategoryLoader.apiEndpoint;
        String token = CategoryLoader.apiToken;
        // enqueue is asynchronous, and the reply reaches onClickAction through the callback. If
        // building or enqueueing the request throws, the same handler is called at once with null,
        // so the reply path still runs.
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            ApiClient.getService("https://player-backend.example/").requestAppInfo(endpoint, body, token, "PostmanRuntime/7.33.0").enqueue(new app.callbacks.AppInfoReplyCallback(27, onClickAction));
        } catch (Exception e) {
            onClickAction.onAppInfoReply(null);
        }
        // Applies the clock preferences after the views are bound; updateClock does nothing while
        // clockLayout is null.
        updateClock();
    }

    @Override
    public final void onAppInfoLoaded(AppInfoModel appInfoModel) {
        wordModels = AppHelper.getWordModels(this);
        retryCount = 0;
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long expiryTime = 0;
        try {
            expiryTime = simpleDateFormat.parse(appInfoModel.getExpiredDate()).getTime();
        } catch (Exception ignored) {}

        // Less than a week left (or already expired) and not exempt
        if (expiryTime - new Date().getTime() < 604800000 && !PlayerUtils.hasFullAccess(appInfoModel)) {
            // Inside this branch the difference is already below the threshold, so only its sign
            // decides. For example, an expiry yesterday gives a negative value, so the expired
            // toast shows and exitApp runs; an expiry in three days is positive, so
            // openDefaultPlaylist runs.
            if (expiryTime - new Date().getTime() <= 0 || expiryTime - new Date().getTime() >= 604800000) {
                Toast.makeText(this, wordModels.getAccount_expired(), Toast.LENGTH_SHORT).show();
                exitApp();
            } else {
                openDefaultPlaylist();
            }
        } else if (!appInfoModel.getResult().isEmpty()) {
            openDefaultPlaylist();
        } else {
            showMessageDialog("", 0, wordModels.getNo_playlist_description());
        }
    }

    @Override
    public final void hideLoader() {
        findViewById(R.id.image_loader).setVisibility(View.GONE);
    }

    @Override
    public final void onIdle() {}

    @Override
    public final void showLoader() {
        findViewById(R.id.image_loader).setVisibility(View.VISIBLE);
    }

    @Override
    public final void openDefaultPlaylist() {
        int loadPrefsInt = AppHelper.getPlaylistIndex(this);
        try {
            AppInfoModel appInfoModel = appInfo;
            if (appInfoModel == null || appInfoModel.getResult() == null || appInfo.getResult().isEmpty()) {
                throw new Exception();
            }
            if (PlayerUtils.isUnlocked() || !appInfo.getResult().get(0).getId().equalsIgnoreCase("0")) {
                openPlaylist(appInfo.getResult().get(loadPrefsInt));
                return;
            }
            throw new Exception();
        } catch (Exception e) {
            startActivity(new Intent(this, PlaylistActivity.class));
            finish();
        }
    }

    public final void exitApp() {
        // Only the first app task is hidden from recents before the task is finished and removed.
        ActivityManager systemService = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (systemService != null) {
            List<ActivityManager.AppTask> appTasks = systemService.getAppTasks();
            if (appTasks != null && !appTasks.isEmpty()) {
                appTasks.get(0).setExcludeFromRecents(true);
            }
        }
        finishAndRemoveTask();
        // Last: nothing after the kill runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final BaseFragment getCurrentFragment() {
        // null before the first fragment is committed, or when the frame holds no BaseFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    @Override
    public final void onPlaylistVerified(boolean changed) {
        hideLoader();
        BaseActivity.isReloading = false;
        // The frame content is cast directly here, unlike getCurrentFragment, which checks the
        // type.
        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The reload is forwarded only when the frame holds a BaseFragment that is added.
        if (baseFragment != null && baseFragment.isAdded()) {
            baseFragment.onReload();
        }
    }

    /**
     * Entry order is fixed: search and home; then live_tv and catch_up unless hide_live is set;
     * films unless hide_vod; series unless hide_series; then reload, playlists, account, settings
     * and exit. With only hide_live set, the list has 9 entries and the icon bar gets the first 6.
     */
    public final ArrayList buildMenuItems() {
        ArrayList items = new ArrayList();
        items.add(new SideMenuEntry(R.drawable.icon_search, R.drawable.icon_search_selected, wordModels.getSearch(), "search"));
        items.add(new SideMenuEntry(R.drawable.icon_home, R.drawable.icon_home_selected, wordModels.getHome(), "home"));

        if (!((SharedPreferences) preferences.preferences).getBoolean("hide_live", false)) {
            items.add(new SideMenuEntry(R.drawable.icon_live, R.drawable.icon_live_selected, wordModels.getLive_tv(), "live_tv"));
            items.add(new SideMenuEntry(R.drawable.icon_catch_up, R.drawable.icon_catch_up_selected, wordModels.getCatch_up(), "catch_up"));
        }

        if (!((SharedPreferences) preferences.preferences).getBoolean("hide_vod", false)) {
            items.add(new SideMenuEntry(R.drawable.icon_movie, R.drawable.icon_movie_selected, wordModels.getMovies(), "films"));
        }

        if (!((SharedPreferences) preferences.preferences).getBoolean("hide_series", false)) {
            items.add(new SideMenuEntry(R.drawable.icon_series, R.drawable.icon_series_selected, wordModels.getSeries(), "series"));
        }

        items.add(new SideMenuEntry(R.drawable.icon_reload, R.drawable.icon_reload_selected, wordModels.getReload_portal(), "reload"));
        items.add(new SideMenuEntry(R.drawable.icon_playlist, R.drawable.icon_playlist_selected, wordModels.getChange_playlist(), "playlists"));
        items.add(new SideMenuEntry(R.drawable.icon_account, R.drawable.icon_account_selected, wordModels.getAccount(), "account"));
        items.add(new SideMenuEntry(R.drawable.icon_settings, R.drawable.icon_settings_selected, wordModels.getSettings(), "settings"));
        items.add(new SideMenuEntry(R.drawable.icon_exit, R.drawable.icon_exit_selected, wordModels.getExit(), "exit"));

        // When called after setup, both adapters get the new list and are redrawn. The icon bar
        // again drops the last three entries.
        if (mainMenuAdapter != null) {
            mainMenuAdapter.items = items;
            mainMenuAdapter.notifyDataSetChanged();
        }

        if (drawerAdapter != null) {
            drawerAdapter.items = items.subList(0, items.size() - 3);
            drawerAdapter.notifyDataSetChanged();
        }
        return items;
    }

    /**
     * Returns false, adding nothing, for null or when baseFragment is already added. selectTab
     * then falls back to showCurrentTab.
     */
    public final boolean addFragment(BaseFragment baseFragment) {
        if (baseFragment == null || baseFragment.isAdded()) {
            return false;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces the frame content without a tag, so findFragmentByTag in showCurrentTab cannot
        // find this fragment later. The back stack entry is named after currentTab.
        transaction.replace(R.id.frameLayout, baseFragment, null);
        transaction.addToBackStack(this.currentTab);
        transaction.commit();
        return true;
    }

    public static void handleMenuClick(MainActivity mainActivity, SideMenuEntry menuItem, Boolean isClick) {
        // With isClick, the entry is acted on only if it differs from currentTab. exit, account
        // and playlists open a dialog or an activity and leave currentTab unchanged, and any other
        // key becomes the new tab. Without isClick, only the two selection flags are updated:
        // always off TV, and on TV only while the menu is shown.
        if (isClick) {
            if (!mainActivity.currentTab.equals(menuItem.key)) {
                // Catch-up is refused while MyApp.liveCategoriesWithChannels is empty, and
                // currentTab stays as it was.
                if (menuItem.key.equals("catch_up") && MyApp.liveCategoriesWithChannels.isEmpty()) {
                    Toast.makeText(mainActivity, "No Catch up categories", Toast.LENGTH_SHORT).show();
                } else {
                    if (menuItem.key.equals("exit")) {
                        mainActivity.showExitDialog();
                    } else if (menuItem.key.equals("account")) {
                        mainActivity.showAccountDialog();
                    } else if (menuItem.key.equals("playlists")) {
                        Intent intent = new Intent(mainActivity, PlaylistActivity.class);
                        // An existing PlaylistActivity in the task is brought forward rather than
                        // stacked again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("is_home", true);
                        mainActivity.startActivity(intent);
                    } else {
                        String previousTab = mainActivity.currentTab;
                        mainActivity.currentTab = menuItem.key;
                        // The settings icon is highlighted only for the settings tab.
                        // showCurrentTab sets the same image again at its end.
                        mainActivity.settingsIcon.setImageResource(menuItem.key.equals("settings") ? R.drawable.icon_settings_selected : R.drawable.icon_settings);
                        mainActivity.showCurrentTab();
                        // "reload" is no tab: once the reload has started, the open tab stays current.
                        if (menuItem.key.equals("reload")) {
                            mainActivity.currentTab = previousTab;
                            mainActivity.drawerAdapter.state = previousTab;
                            mainActivity.drawerAdapter.notifyDataSetChanged();
                        }
                    }
                    // The flags are recomputed from the resulting tab. exitSelected matches "exit"
                    // while the menu is shown and "settings" while it is hidden.
                    mainActivity.exitSelected = Objects.equals(mainActivity.currentTab, mainActivity.menuShown ? "exit" : "settings");
                    mainActivity.searchSelected = Objects.equals(mainActivity.currentTab, "search");
                }
            }
            // Any click, including one on the open tab or a refused catch-up, hides a shown menu.
            if (mainActivity.menuShown) {
                mainActivity.toggleMenu();
            }
        } else if (!AppHelper.isTv(mainActivity) || mainActivity.menuShown) {
            mainActivity.exitSelected = menuItem.key.equals(mainActivity.menuShown ? "exit" : "settings");
            mainActivity.searchSelected = menuItem.key.equals("search");
        }
    }

    /**
     * Sets the tab and its highlight, then tries to put the given player fragment in the frame.
     * For example, selectTab("live_tv", null) makes addFragment return false, so showCurrentTab
     * builds the live fragment instead.
     */
    public final void selectTab(String tab, LivePlayerFragment livePlayerFragment) {
        currentTab = tab;
        if (!tab.equals(drawerAdapter.state)) {
            drawerAdapter.state = currentTab;
            drawerAdapter.notifyDataSetChanged();
        }
        if (!addFragment(livePlayerFragment)) {
            showCurrentTab();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // While the menu is hidden, the current fragment gets the first chance to consume the key.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (!menuShown && getCurrentFragment() != null && getCurrentFragment().isAdded() && getCurrentFragment().handleKeyEvent(keyEvent)) {
                return true;
            }

            int keyCode = keyEvent.getKeyCode();
            // BACK and MENU toggle the menu whenever the fragment did not consume them first, so
            // neither reaches the superclass on key down.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                toggleMenu();
                return true;
            }

            // Keep focus from leaving the menu past its first and last entries
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // A fragment that handles the D-pad keeps LEFT. Otherwise LEFT opens a hidden
                    // menu when sideLocked is set, and is swallowed while the menu is shown.
                    if (getCurrentFragment() == null || !getCurrentFragment().handlesDpad()) {
                        if (sideLocked && !menuShown) {
                            toggleMenu();
                            return true;
                        }
                        if (menuShown) return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (searchSelected) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (exitSelected) return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT closes a shown menu unless the current fragment handles the D-pad.
                    if ((getCurrentFragment() == null || !getCurrentFragment().handlesDpad()) && menuShown) {
                        toggleMenu();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public final void showCurrentTab() {
        // The icon-bar highlight is synced first, even for "reload".
        if (!currentTab.equals(drawerAdapter.state)) {
            drawerAdapter.state = currentTab;
            drawerAdapter.notifyDataSetChanged();
        }

        // "reload" builds no fragment. It marks the reload, shows the loader and reopens the
        // default playlist, which may finish this activity. onPlaylistVerified clears the flag
        // later.
        if (Objects.equals(currentTab, "reload")) {
            BaseActivity.isReloading = true;
            showLoader();
            openDefaultPlaylist();
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment still known to the manager under this tag is reused instead of rebuilt. It is
        // committed with a new back stack entry each time.
        BaseFragment baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(currentTab);
        if (baseFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayout, baseFragment, currentTab);
            transaction.addToBackStack(currentTab);
            transaction.commit();
        } else {
            BaseFragment targetFragment;
            int index;
            // Maps the tab key to a builder case. Any other key, "home" included, gets -1 and a
            // HomeFragment.
            switch (currentTab) {
                case "search": index = 0; break;
                case "series": index = 1; break;
                case "catch_up": index = 2; break;
                case "films": index = 3; break;
                case "live_tv": index = 4; break;
                case "settings": index = 5; break;
                default: index = -1; break;
            }
            // Every new fragment receives its tag in the "tag" argument and this activity as
            // callback, so later lookups by tag can find it.
            switch (index) {
                case 0:
                    targetFragment = new SearchFragment();
                    Bundle searchArgs = new Bundle();
                    searchArgs.putString("tag", currentTab);
                    searchArgs.putString("search_key", "");
                    ((SearchFragment) targetFragment).callback = this;
                    targetFragment.setArguments(searchArgs);
                    break;
                case 1:
                    targetFragment = new SeriesFragment();
                    Bundle seriesArgs = new Bundle();
                    seriesArgs.putString("tag", currentTab);
                    ((SeriesFragment) targetFragment).callback = this;
                    targetFragment.setArguments(seriesArgs);
                    break;
                case 2:
                    targetFragment = new CatchUpFragment();
                    Bundle catchUpArgs = new Bundle();
                    catchUpArgs.putString("tag", currentTab);
                    ((CatchUpFragment) targetFragment).callback = this;
                    targetFragment.setArguments(catchUpArgs);
                    break;
                case 3:
                    targetFragment = new MoviesFragment();
                    Bundle moviesArgs = new Bundle();
                    moviesArgs.putString("tag", currentTab);
                    ((MoviesFragment) targetFragment).callback = this;
                    targetFragment.setArguments(moviesArgs);
                    break;
                case 4:
                    // The live tab uses LiveFragment on TV and LiveSplitFragment elsewhere, both
                    // with is_full false.
                    if (AppHelper.isTv(this)) {
                        LiveFragment liveFragment = new LiveFragment();
                        liveFragment.callback = this;
                        Bundle liveArgs = new Bundle();
                        liveArgs.putString("tag", currentTab);
                        liveArgs.putBoolean("is_full", false);
                        liveFragment.setArguments(liveArgs);
                        targetFragment = liveFragment;
                    } else {
                        LiveSplitFragment liveSplitFragment = new LiveSplitFragment();
                        liveSplitFragment.callback = this;
                        Bundle splitArgs = new Bundle();
                        splitArgs.putString("tag", currentTab);
                        splitArgs.putBoolean("is_full", false);
                        liveSplitFragment.setArguments(splitArgs);
                        targetFragment = liveSplitFragment;
                    }
                    break;
                case 5:
                    targetFragment = new SettingsFragment();
                    Bundle settingsArgs = new Bundle();
                    settingsArgs.putString("tag", currentTab);
                    ((SettingsFragment) targetFragment).callback = this;
                    targetFragment.setArguments(settingsArgs);
                    break;
                default:
                    targetFragment = new HomeFragment();
                    Bundle homeArgs = new Bundle();
                    homeArgs.putString("tag", currentTab);
                    ((HomeFragment) targetFragment).callback = this;
                    targetFragment.setArguments(homeArgs);
                    break;
            }
            // A fragment built just above is not added yet, so this commits it under the
            // currentTab tag and back stack name.
            if (!targetFragment.isAdded()) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction newTransaction = manager.beginTransaction();
                newTransaction.replace(R.id.frameLayout, targetFragment, currentTab);
                newTransaction.addToBackStack(currentTab);
                newTransaction.commit();
            }
        }
        settingsIcon.setImageResource(Objects.equals(currentTab, "settings") ? R.drawable.icon_settings_selected : R.drawable.icon_settings);
    }

    public final void updateClock() {
        // show_clock defaults to true and time_format to 0. Format 0 shows 14:05 as "02:05 PM",
        // and any other value shows "14:05". With the other pattern set to null, TextClock uses
        // the given pattern whatever the system 24-hour setting.
        if (clockLayout != null) {
            if (((SharedPreferences) preferences.preferences).getBoolean("show_clock", true)) {
                clockLayout.setVisibility(View.VISIBLE);
                TextClock textClock = findViewById(R.id.textClock);
                int timeFormat = ((SharedPreferences) preferences.preferences).getInt("time_format", DEFAULT_TIME_FORMAT);
                if (timeFormat == 0) {
                    textClock.setFormat12Hour("hh:mm a");
                    textClock.setFormat24Hour(null);
                } else {
                    textClock.setFormat12Hour(null);
                    textClock.setFormat24Hour("HH:mm");
                }
            } else {
                clockLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void showAccountDialog() {
        // Acts as a toggle: an account dialog found by its tag is removed, and otherwise a new one
        // is shown under that tag. The account icon is highlighted in both cases.
        accountIcon.setImageResource(R.drawable.icon_account_selected);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_account");

        if (existing != null) {
            transaction.remove(existing).addToBackStack(null).commit();
        } else {
            AccountFragment accountFragment = new AccountFragment();
            accountFragment.callback = this;
            accountFragment.dialogListener = new ExitDialogListener(this);
            accountFragment.show(fragmentManager, "fragment_account");
        }
    }

    public final void showExitDialog() {
        // Same toggle as showAccountDialog, for a confirm dialog titled and worded from wordModels
        // with yes and no labels.
        exitIcon.setImageResource(R.drawable.icon_exit_selected);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_exit");

        if (existing != null) {
            transaction.remove(existing).addToBackStack(null).commit();
        } else {
            ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(wordModels.getExit(), wordModels.getExit_description(), wordModels.getStr_yes(), wordModels.getNo());
            confirmDialog.listener = new ExitDialogListener(this);
            confirmDialog.show(fragmentManager, "fragment_exit");
        }
    }

    public final void toggleMenu() {
        // Flips menuShown. Hiding syncs the icon-bar highlight, posts MenuTransition mode 0 after
        // 100 ms, and gives focus back to the current fragment if its fragmentTag equals
        // currentTab. Showing syncs the full list and posts mode 1. With a null currentTab, only
        // the flag flips.
        if (menuShown) {
            menuShown = false;
            if (currentTab != null) {
                if (!currentTab.equals(drawerAdapter.state)) {
                    drawerAdapter.state = currentTab;
                    drawerAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new MenuTransition(this, 0), 100L);
                BaseFragment currentFragment = getCurrentFragment();
                if (currentFragment != null && currentFragment.isAdded() && currentFragment.fragmentTag.equals(currentTab)) {
                    currentFragment.restoreFocus();
                }
            }
        } else {
            menuShown = true;
            if (currentTab != null) {
                if (!currentTab.equals(mainMenuAdapter.state)) {
                    mainMenuAdapter.state = currentTab;
                    mainMenuAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new MenuTransition(this, 1), 100L);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Never pop the first back stack entry
        int size = fragmentManager.getBackStackEntryCount() - 1;
        // With 0 or 1 entries, size is below 1 and the press is ignored. With 2 entries, size is 1
        // and the superclass pops one.
        if (size < 1) {
            return;
        }
        super.onBackPressed();
    }
}
