/*
 * Exercises MainActivity after a passed licence: start() saves app info the launcher accepts and
 * follows it to the main screen within a 10-second limit. Tests read entry keys from the menu
 * adapters and drive selections through pick and key events. They then check the resulting tab,
 * fragment, dialog, started activity, process state or toast. Some tests write shared preferences
 * directly and then call buildMenuItems or updateClock so the changes take effect.
 */
package iptv.smarters.player.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextClock;
import android.widget.TextView;

import app.live.LiveFragment;
import app.live.LiveSplitFragment;
import app.ui.AccountFragment;
import app.ui.ConfirmDialogFragment;
import home.HomeFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.playlist.PlaylistActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    static MainActivity start() throws Exception {
        passedLicence(30, 0);
        return (MainActivity) launchAndFollow(10000);
    }

    /**
     * Each adapter item is cast to SideMenuEntry and its key collected, so menu order can be
     * compared as a string list; any other item type throws ClassCastException.
     */
    static List<String> keys(Object items) {
        List<String> keys = new ArrayList<>();
        for (Object item : (List<?>) items) {
            keys.add(((SideMenuEntry) item).key);
        }
        return keys;
    }

    /** Picks the menu entry with that key as a click on it does. */
    public static void pick(MainActivity main, String key) throws Exception {
        // Every entry with a matching key is invoked, and an unknown key does nothing without
        // failing.
        for (Object item : (List<?>) main.mainMenuAdapter.items) {
            if (((SideMenuEntry) item).key.equals(key)) {
                ((ActionHandler) main.mainMenuAdapter.values).invoke(null, item, true);
            }
        }
    }

    @Test
    public void mainScreenOpensOnHomeWithDateClockAndMenus() throws Exception {
        MainActivity main = start();
        // Today's date is formatted the same way in the default locale; a run crossing midnight
        // between launch and this check would not match.
        assertEquals(new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(new Date()),
                ((TextView) main.findViewById(R.id.textDate)).getText().toString());
        assertEquals(View.VISIBLE, main.clockLayout.getVisibility());
        assertEquals("hh:mm a", ((TextClock) main.findViewById(R.id.textClock)).getFormat12Hour());
        // With nothing hidden the menu has eleven entries in this fixed order.
        assertEquals(List.of("search", "home", "live_tv", "catch_up", "films", "series", "reload", "playlists",
                "account", "settings", "exit"), keys(main.mainMenuAdapter.items));
        assertFalse(main.menuShown);
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
    }

    @Test
    public void hiddenSectionsLeaveTheMenuAndItsFocusedRowAndClockSettingsApply() throws Exception {
        // commit() writes synchronously, so buildMenuItems and updateClock see the new values.
        MainActivity main = start();
        ((SharedPreferences) main.preferences.preferences).edit().putBoolean("hide_live", true)
                .putBoolean("show_clock", false).commit();
        main.buildMenuItems();
        main.updateClock();
        // hide_live drops both live_tv and catch_up, leaving nine entries; the drawer list ends at
        // playlists.
        assertEquals(List.of("search", "home", "films", "series", "reload", "playlists", "account", "settings", "exit"),
                keys(main.mainMenuAdapter.items));
        assertEquals(List.of("search", "home", "films", "series", "reload", "playlists"), keys(main.drawerAdapter.items));
        assertEquals(View.GONE, main.clockLayout.getVisibility());

        // After series is picked and the menu reopened, focus sits on position 3, the index of
        // series in search, home, films, series.
        pick(main, "series");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle(300);
        assertTrue(main.menuGrid.findViewHolderForAdapterPosition(3).itemView.hasFocus());
    }

    @Test
    public void keysToggleTheMenuAndEntriesOpenTheirTabs() throws Exception {
        MainActivity main = start();
        // MENU opens the menu and DPAD_RIGHT closes it; with sideLocked set, DPAD_LEFT reopens it
        // and BACK closes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(main.menuShown);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(main.menuShown);
        main.sideLocked = true;
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(main.menuShown);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.menuShown);

        pick(main, "films");
        idle(200);
        assertTrue(main.getCurrentFragment() instanceof MoviesFragment);
        pick(main, "search");
        assertTrue(main.searchSelected);
        // While search is selected, DPAD_UP is consumed and dispatchKeyEvent returns true.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));

        // With no live categories holding channels, catch_up shows a toast and the tab stays on
        // the previously picked search.
        MyApp.liveCategoriesWithChannels.clear();
        pick(main, "catch_up");
        assertEquals("No Catch up categories", ShadowToast.getTextOfLatestToast());
        assertEquals("search", main.currentTab);

        pick(main, "playlists");
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), picker.getComponent().getClassName());
        // The playlist picker is started with is_home set to true.
        assertTrue(picker.getBooleanExtra("is_home", false));

        pick(main, "live_tv");
        shadowOf(Looper.getMainLooper()).idle();
        // Live TV opens LiveFragment on a TV device and LiveSplitFragment otherwise, as
        // AppHelper.isTv decides.
        assertEquals(AppHelper.isTv(main) ? LiveFragment.class : LiveSplitFragment.class, main.getCurrentFragment().getClass());
    }

    @Test
    public void reloadLoadsThePlaylistAgainAndStaysUsable() throws Exception {
        MainActivity main = start();
        // Two rounds check that a finished reload leaves the screen able to reload again.
        for (int round = 0; round < 2; round++) {
            pick(main, "reload");
            // Right after the pick, the static isReloading flag is set, image_loader is visible
            // and the tab is home.
            assertTrue(BaseActivity.isReloading);
            assertEquals(View.VISIBLE, main.findViewById(R.id.image_loader).getVisibility());
            assertEquals("home", main.currentTab);
            // Waits up to 100 × 50 ms = 5 seconds for the reload to clear the flag.
            for (int t = 0; t < 100 && BaseActivity.isReloading; t++) {
                idle(50);
            }
            assertFalse(BaseActivity.isReloading);
            assertEquals(View.GONE, main.findViewById(R.id.image_loader).getVisibility());
        }
    }

    @Test
    public void accountAndExitDialogsRestoreTheirIcons() throws Exception {
        MainActivity main = start();
        // While open, the account and exit dialogs swap their icons; after each closes, the
        // original drawable resource must be back.
        main.accountIcon.performClick();
        idle(100);
        AccountFragment account = (AccountFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_account");
        account.dismiss();
        idle(100);
        assertEquals(R.drawable.icon_account, shadowOf(main.accountIcon.getDrawable()).getCreatedFromResId());

        pick(main, "exit");
        idle(100);
        ConfirmDialogFragment exit = (ConfirmDialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        exit.cancelButton.performClick();
        idle(100);
        assertEquals(R.drawable.icon_exit, shadowOf(main.exitIcon.getDrawable()).getCreatedFromResId());
        assertFalse(main.isFinishing());

        main.showExitDialog();
        idle(100);
        ((ConfirmDialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_exit")).okButton.performClick();
        idle(100);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void appInfoBranches() throws Exception {
        MainActivity main = start();
        assertNotNull(main.appInfo);
        assertFalse(main.isFinishing());
        // Still-valid app info starts loading again with image_loader visible; the idle lets that
        // work settle before the next case.
        main.onAppInfoLoaded(passedLicence(30, 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_loader).getVisibility());
        idle(1500);

        // A negative first argument gives expired app info: the account_expired word is toasted
        // and the activity finishes.
        main.onAppInfoLoaded(passedLicence(-1, 0));
        assertEquals(main.wordModels.getAccount_expired(), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // The finished activity is replaced by a new one; app info whose result list is empty
        // opens the fragment_subscription dialog.
        main = start();
        AppInfoModel empty = passedLicence(30, 0);
        empty.setResult(new ArrayList<>());
        main.onAppInfoLoaded(empty);
        idle(100);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("fragment_subscription"));
    }
}
