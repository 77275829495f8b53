/*
 * Tests the Settings screen opened from MainActivity's menu: each test gets a licence first, and
 * open() launches the app, selects the "settings" entry and keeps the fragment, its WordModels and
 * its PrefsHelper. click finds a row by its label in settingsItems, clicks it and returns the
 * dialog the activity's fragment manager holds under a tag; pick ticks rows in a dialog's
 * recyclerGroups list and then presses its OK button. Assertions read stored preferences, MyApp's
 * live and VOD category lists, toasts, started intents and the main menu.
 */
package app.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextClock;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.*;

import app.ui.*;

import com.google.gson.*;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.helper.*;
import iptv.smarters.player.models.*;
import iptv.smarters.player.pages.*;
import iptv.smarters.player.pages.movie.*;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab's rows and dialogs, from the start through MainActivity's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends AppTestBase {
    /**
     * Filled by open(); click and shown rely on main and s, so open() must run first. The update
     * test sets p earlier only to prepare the app info.
     */
    MainActivity main;
    SettingsFragment s;
    WordModels w;
    PrefsHelper p;

    @Before
    public void licence() {
        passedLicence(30, 0);
    }

    void open() throws Exception {
        main = (MainActivity) launchAndFollow(10000);
        MainActivity.handleMenuClick(main, new SideMenuEntry(0, 0, "", "settings"), true);
        idle(300);
        s = (SettingsFragment) main.getCurrentFragment();
        w = s.wordModels;
        p = s.preferences;
    }

    /**
     * Scrolls first because the view holder is null for rows not laid out.
     */
    static View row(RecyclerView list, int i) throws Exception {
        list.scrollToPosition(i);
        idle(50);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks the row with this label; returns the dialog shown under tag. */
    <T> T click(String label, String tag) throws Exception {
        int i = 0;
        while (!s.settingsItems.get(i).label.equals(label)) i++;
        row(s.binding.settingsRecycler, i).performClick();
        return shown(tag);
    }

    <T> T shown(String tag) throws Exception {
        idle(100);
        // An unchecked cast to the caller's type, so a dialog of the wrong class fails where the
        // result is assigned.
        return tag == null ? null : (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void pick(DialogFragment d, int... rows) throws Exception {
        // Rows are clicked in the order given; with none, only OK is pressed.
        for (int i : rows) row(d.getView().findViewById(R.id.recyclerGroups), i).performClick();
        d.getView().findViewById(R.id.btn_ok).performClick();
        idle(300);
    }

    List<EPGChannel> channels(int sort) {
        // Lists all channels of the live category at index 1 under the given sort mode.
        return PrefsHelper.getInstance(main).queryChannels((CategoryModel) MyApp.liveCategories.get(1), "", false, sort, false).findAll();
    }

    static List liveNames() {
        // Skips MyApp's first liveCategoryCount entries, the built-in rows, leaving portal
        // category names in display order.
        return (List) MyApp.liveCategories.stream().skip(MyApp.liveCategoryCount).map(c -> ((CategoryModel) c).getName()).toList();
    }

    @Test
    public void gridWithKeyStopsVersionAndDeviceKey() throws Exception {
        open();
        RecyclerView grid = s.binding.settingsRecycler;
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(MyApp.version + " (" + MyApp.appCode + ")", s.binding.versionText.getText().toString());
        assertTrue(s.binding.macAddressText.getText().toString().endsWith(p.getDeviceKey()));
        row(grid, 0).requestFocus();
        // On the first row, DPAD_UP and DPAD_LEFT are both consumed, and LEFT shows the side menu;
        // on the last row, handleKeyEvent consumes DPAD_DOWN.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_DPAD_UP)));
        assertTrue(main.dispatchKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_DPAD_LEFT)));
        assertTrue(main.menuShown);
        row(grid, s.settingsItems.size() - 1).requestFocus();
        assertTrue(s.handleKeyEvent(new KeyEvent(0, KeyEvent.KEYCODE_DPAD_DOWN)));
    }

    @Test
    public void languageChangeRelabelsScreenAndMenu() throws Exception {
        open();
        LanguageFragment d = click(w.getChange_language(), "fragment_language");
        assertEquals("en", p.getLanguages().get(d.selectedIndex).getCode());
        // 1 - selectedIndex picks the other of the first two languages, and both the title and the
        // menu's second-to-last entry take the new word.
        pick(d, 1 - d.selectedIndex);
        String settings = AppHelper.getWordModels(main).getSettings();
        assertEquals(settings, s.binding.titleText.getText().toString());
        List<SideMenuEntry> menu = (List<SideMenuEntry>) main.mainMenuAdapter.items;
        assertEquals(settings, menu.get(menu.size() - 2).title);
    }

    @Test
    public void parentPinChecksAndRefusedChange() throws Exception {
        open();
        ParentControlFragment d = click(w.getParent_control(), "fragment_parent");
        // Each step gives current, new and confirm PINs and a message expected among the three
        // fields' concatenated errors.
        String[][] steps = {{"", "", "", w.getParent_pass_cant_empty()}, {"1111", "12", "", w.getNew_pass_length()},
                {"1111", "1234", "1235", w.getPass_incorrect()}, {"0000", "1234", "1235", w.getConfirm_pass_not_matched()}};
        for (String[] step : steps) {
            d.passwordInput.setText(step[0]);
            d.newPasswordInput.setText(step[1]);
            d.confirmInput.setText(step[2]);
            d.passwordInput.setError(null);
            d.okButton.performClick();
            String error = "" + d.passwordInput.getError() + d.newPasswordInput.getError() + d.confirmInput.getError();
            assertTrue(error, error.contains(step[3]));
        }
        // With current "0000" and matching new PINs, the PIN only changes once onDataReceived gets
        // a status of "true".
        d.confirmInput.setText("1234");
        d.okButton.performClick();
        idle(500);
        assertEquals("0000", p.getParentalPassword());
        d.onDataReceived(new Gson().fromJson("{\"status\":\"true\"}", DataRequestBody.class), 3000);
        assertEquals("1234", p.getParentalPassword());
    }

    @Test
    public void changeAndAddPlaylistRows() throws Exception {
        open();
        click(w.getChange_playlist(), null);
        Intent picker = shadowOf(main).getNextStartedActivity();
        // Change playlist starts PlaylistActivity with is_home true, and Add playlist opens
        // AddPlaylistFragment.
        assertTrue(picker.getBooleanExtra("is_home", false) && picker.getComponent().getClassName().endsWith("PlaylistActivity"));
        assertTrue(click(w.getAdd_playlist(), "fragment_add") instanceof AddPlaylistFragment);
        // Under the licence from passedLicence(-1, 0), the rebuilt rows have no Add playlist
        // entry.
        s.appInfo = passedLicence(-1, 0);
        assertFalse(s.buildSettingsItems(w).stream().anyMatch(r -> r.label.equals(w.getAdd_playlist())));
    }

    @Test
    public void liveSortAndCategoryOrderIncludingCustom() throws Exception {
        open();
        // Sort row 2 orders names in descending order, so the first name compares greater than the
        // second.
        pick(click(w.getLive_sort(), "fragment_live_sort"), 2);
        List<EPGChannel> all = channels(p.getLiveSortMode());
        assertTrue(all.get(0).getName().compareTo(all.get(1).getName()) > 0);
        // Row 1 sorts categories alphabetically; the custom order checked next is built in the
        // order dialog and saved with an empty pick.
        pick(click(w.getLiveCategorySort(), "fragment_custom_sort_category"), 1);
        assertEquals(List.of("Adult xxx", "Kids", "News", "Sports"), liveNames());
        CategorySortFragment order = click(w.getLiveCategorySort(), "fragment_custom_sort_category");
        pick(order, 3);
        row(order.recyclerView, 3).performClick();
        order.moveTopButton.performClick();
        pick(order);
        assertEquals(List.of("Adult xxx", "News", "Sports", "Kids"), liveNames());
    }

    @Test
    public void customOrderLeavesOutACategoryThePortalNoLongerSends() throws Exception {
        open();
        ((SharedPreferences) p.preferences).edit().putString("live_custom_categories_ids" + p.getProfileKey(), "[\"9\",\"3\",\"1\",\"2\",\"4\"]").commit();
        CategorySortFragment order = click(w.getLiveCategorySort(), "fragment_custom_sort_category");
        pick(order, 3);
        row(order.recyclerView, 3).performClick();
        order.moveTopButton.performClick();
        pick(order);
        assertEquals(List.of("Adult xxx", "Kids", "News", "Sports"), liveNames());
    }

    @Test
    public void hiddenCategoriesLeaveTheLists() throws Exception {
        open();
        // Hiding row 1 stores id "2", and Sports leaves the live list.
        pick(click(w.getHide_live_category(), "fragment_hide_category"), 1);
        assertEquals(List.of("2"), p.getHiddenLiveCategoryIds());
        assertEquals(List.of("News", "Kids", "Adult xxx"), liveNames());
        HideCategoriesFragment d = click(w.getHide_vod_category(), "fragment_hide_category");
        // Hiding all VOD categories leaves only the built-in VOD rows.
        d.allBtn.performClick();
        pick(d);
        assertEquals(MyApp.vodCategoryCount, MyApp.vodCategories.size());
    }

    @Test
    public void clearChannelHistory() throws Exception {
        open();
        // With no history, the row only shows a toast and opens no dialog.
        click(w.getClear_history_channels(), null);
        assertEquals(w.getNo_recently_channels(), ShadowToast.getTextOfLatestToast());
        PrefsHelper db = PrefsHelper.getInstance(main);
        // Two channels are marked recent so the clear dialog has rows.
        db.updateChannel(channels(0).get(0).getName(), true, null);
        db.updateChannel(channels(0).get(1).getName(), true, null);
        idle(100);
        ClearHistoryFragment d = click(w.getClear_history_channels(), "fragment_clear_history");
        for (int i = 0; i < 3; i++) d.selectAllButton.performClick();
        // one row unchecked by hand, then select-all twice checks every row again
        row(d.groupList, 0).performClick();
        for (int i = 0; i < 2; i++) d.selectAllButton.performClick();
        pick(d);
        assertTrue(db.getRecentChannelNames().isEmpty());
        assertFalse(d.isAdded());
    }

    @Test
    public void clearMovieHistoryAfterAMovieLeftPartWay() throws Exception {
        // Plays movie 202, waits up to 5 s for a known duration and seeks to 1000 ms before
        // stopping, so the movie counts as left part way.
        org.robolectric.android.controller.ActivityController<MoviePlayerActivity> movie = MoviePlayerActivityTest.play("202", true);
        for (int t = 0; t < 5000 && movie.get().player.getDuration() <= 0; t += 100) {
            idle(100);
        }
        movie.get().player.seekTo(1000);
        movie.pause().stop();
        idle(200);
        open();
        ClearHistoryFragment d = click(w.getClear_history_movies(), "fragment_clear_history");
        assertArrayEquals(new String[]{movie.get().movie.getName()}, d.itemNames);
        pick(d, 0);
        // Clearing the movie removes both its recent entry and its resume point; series history is
        // empty, so that row only toasts.
        assertTrue(PrefsHelper.getInstance(main).getRecentMovies().isEmpty());
        assertTrue(p.getMovieResumeList().isEmpty());
        click(w.getClear_history_series(), null);
        assertEquals(w.getNo_recently_series(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singleChoiceSettingsAreStoredAndFollowed() throws Exception {
        open();
        // Row 1 is picked in each dialog, and the joined string checks all five stored or shown
        // values at once.
        pick(click(w.getLive_stream_format(), "fragment_live_format"), 1);
        pick(click(w.getAllow_protocol(), "fragment_select_player"), 1);
        pick(click(w.getExternal_player(), "fragment_external_player"), 1);
        pick(click(w.getAutomatic(), "fragment_automation"), 1);
        pick(click(w.getTime_format(), "fragment_time_format"), 1);
        assertEquals("m3u8 true 1 1 HH:mm", ((SharedPreferences) p.preferences).getString("live_stream_format", "") + " " + p.isProtocolAllowed()
                + " " + p.getExternalPlayerIndex() + " " + p.getAutoUpdateMode() + " " + ((TextClock) main.findViewById(R.id.textClock)).getFormat24Hour());
        pick(click(w.getSelect_device_type(), "fragment_device_type"), 0);
        assertEquals("tv", p.getDeviceType());
    }

    @Test
    public void hideSectionsAndClock() throws Exception {
        open();
        // These rows toggle at once with no dialog: hiding live removes the "live_tv" menu entry,
        // and hiding the clock hides clockLayout.
        click(w.getHide_live(), null);
        for (SideMenuEntry item : (List<SideMenuEntry>) main.mainMenuAdapter.items) assertNotEquals("live_tv", item.key);
        click(w.getHide_clock(), null);
        assertEquals(View.GONE, main.clockLayout.getVisibility());
    }

    @Test
    public void homeCategoryIsASingleChoiceThatHomeShowsWithOneHidden() throws Exception {
        open();
        pick(click(w.getHide_vod_category(), "fragment_hide_category"), 0);
        HomeCategoryFragment d = click(w.getHomeVod(), "fragment_home_category");
        // Picking 4 and then 3 leaves only index 3 checked, so the choice is single, and home's
        // header shows "Latest " plus that name.
        pick(d, 4, 3);
        assertEquals(List.of(false, false, false, true, false), com.google.common.primitives.Booleans.asList(d.checkedStates));
        assertEquals(3, p.getHomeVodCategory());
        MainActivity.handleMenuClick(main, new SideMenuEntry(0, 0, "", "home"), true);
        idle(500);
        assertEquals("Latest " + d.categoryNames[3], ((home.HomeFragment) main.getCurrentFragment()).binding.headerText.getText().toString());
    }

    @Test
    @Config(qualifiers = "large")
    public void subtitleSizeBoundsColoursAndSwitch() throws Exception {
        open();
        SubtitleSettingsFragment d = click(w.getSubtitle_settings(), "fragment_subtitle_setting");
        // Twenty minus presses stop at 12; twenty plus presses end at 60, the stored size.
        for (int i = 0; i < 20; i++) d.minusButton.performClick();
        assertEquals(12, d.subtitleSize);
        for (int i = 0; i < 20; i++) d.plusButton.performClick();
        d.textColorLayout.performClick();
        SelectColorFragment colours = shown("fragment_subtitle_color");
        row(colours.colorGrid, 2).performClick();
        colours.okButton.performClick();
        d.enableLayout.performClick();
        d.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(60, p.getSubtitleTextSize());
        assertEquals(colours.colorNames[2], p.getSubtitleTextColor());
        assertTrue(p.isSubtitleEnabled());
    }

    @Test
    public void updateDownloadsTheApkForTheInstaller() throws Exception {
        p = new PrefsHelper(org.robolectric.RuntimeEnvironment.getApplication(), 0);
        JsonObject info = new Gson().toJsonTree(p.getAppInfo()).getAsJsonObject();
        // A version_code of 999999 offers an update, and apk_link points at a file on the portal
        // server that is downloaded as the APK.
        info.addProperty("version_code", "999999");
        info.addProperty("apk_link", portalUrl() + "/img/movie-201.png");
        p.saveAppInfo(new Gson().fromJson(info, AppInfoModel.class));
        open();
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        UpdateDialogFragment d = click(w.getUpdate_now(), "fragment_update");
        d.okButton.performClick();
        idle(2000);
        Intent install = shadowOf(main).getNextStartedActivity();
        // The install intent carries the APK MIME type and a content URI from the app's file
        // provider authority.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("iptv.smarters.player.provider", install.getData().getAuthority());
    }

    @Test
    public void rateUsOpensThePlayStore() throws Exception {
        open();
        click(w.getRate_us(), null);
        Intent store = shadowOf(main).getNextStartedActivity();
        // Data and package are joined so that one check covers the market URI and the store
        // package.
        assertEquals("market://details?id=iptv.smarters.player com.android.vending", store.getDataString() + " " + store.getPackage());
    }
}
