/*
 * Robolectric tests for the global search screen. Each test saves a passed licence, launches
 * through the splash into MainActivity, and clicks the side menu entry keyed "search". It then
 * types into the search field and checks result rows, what each kind of result opens, and where
 * focus goes. The helpers and tests share the static main field, which every openSearch call
 * reassigns. Typing and scrolling let the main looper's clock run so that delayed query, layout
 * and focus work has finished before a test asserts.
 */
package app.tvmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.live.LivePlayerFragment;
import app.ui.LockFragment;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.base.CategoryType;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.SideMenuEntry;
import iptv.smarters.player.pages.series.SeriesDetailsFragment;

import iptv.smarters.player.pages.movie.MovieInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/** The global search (MainActivity's Search entry): result rows, opening each kind of result, focus. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends AppTestBase {
    /**
     * Set by openSearch; tests read the current fragment, the tab, the menu state and key dispatch
     * from it.
     */
    static MainActivity main;

    static SearchFragment openSearch() throws Exception {
        return openSearch(null);
    }

    /** playlist (if given) replaces the saved playlist's link. */
    static SearchFragment openSearch(String playlist) throws Exception {
        // passedLicence returns the same model it saved, so editing its first playlist and saving
        // again replaces the link before the app launches and reads it.
        AppInfoModel info = passedLicence(30, 0);
        if (playlist != null) {
            info.getResult().get(0).setUrl(playlist);
            new PrefsHelper(RuntimeEnvironment.getApplication(), 0).saveAppInfo(info);
        }
        // Waits up to 10000 ms for the splash to start its next activity; the cast expects that
        // activity to be MainActivity.
        main = (MainActivity) launchAndFollow(10000);
        // The raw List cast is needed because items is read without its element type; every entry
        // keyed "search" is clicked, not only the first.
        for (Object item : (java.util.List) main.mainMenuAdapter.items) {
            if (((SideMenuEntry) item).key.equals("search")) {
                MainActivity.handleMenuClick(main, (SideMenuEntry) item, true);
            }
        }
        // Lets the fragment transaction and its layout pass run before the current fragment is
        // read.
        advance(300);
        return (SearchFragment) main.getCurrentFragment();
    }

    /**
     * Sets the text and waits 300 ms so the query triggered by the change has filled the rows
     * before the test checks them.
     */
    static void type(SearchFragment search, String text) throws Exception {
        search.binding.searchField.setText(text);
        advance(300);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound view, so the row is
     * scrolled there and laid out first.
     */
    static View result(RecyclerView row, int i) throws Exception {
        row.scrollToPosition(i);
        advance(100);
        return row.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void queryFillsTheRowsThatHaveResults() throws Exception {
        SearchFragment search = openSearch();
        PrefsHelper prefs = search.preferences;
        ((SharedPreferences) prefs.preferences).edit().putString("invisible_live_categories" + prefs.getProfileKey(), "[\"4\"]").commit();
        type(search, "ONE");
        assertEquals(2, search.liveAdapter.getItemCount());
        assertEquals(View.VISIBLE, search.binding.liveList.getVisibility());
        assertEquals(View.GONE, search.binding.movieList.getVisibility());
        assertEquals(View.GONE, search.binding.seriesTitle.getVisibility());
        // A second query replaces the first: the live row goes, one movie and one series stay.
        type(search, "alpha");
        assertEquals(View.GONE, search.binding.liveList.getVisibility());
        assertEquals(1, search.movieAdapter.getItemCount());
        assertEquals(1, search.seriesAdapter.getItemCount());
    }

    @Test
    public void fieldAndResultsStartRightOfTheIconBarAndDownGoesToTheResults() throws Exception {
        SearchFragment search = openSearch();
        type(search, "e");
        View first = result(search.binding.liveList, 0);
        // view_menu is the icon bar; the left edges of both the first result and the field, in
        // window coordinates, must be at or past its width.
        int iconBar = main.findViewById(R.id.view_menu).getWidth();
        int[] at = new int[2];
        first.getLocationInWindow(at);
        assertTrue(at[0] >= iconBar);
        search.binding.searchField.getLocationInWindow(at);
        assertTrue(at[0] >= iconBar);
        search.binding.searchField.requestFocus();
        // Moving down from the field must land on a view whose parent is the live list, that is,
        // on a live result.
        assertEquals(search.binding.liveList, search.binding.searchField.focusSearch(View.FOCUS_DOWN).getParent());
    }

    @Test
    public void liveResultIsMarkedRecentAndOpensLiveTvFullScreen() throws Exception {
        SearchFragment search = openSearch();
        type(search, "racing");
        result(search.binding.liveList, 0).performClick();
        advance(500);
        assertEquals("live_tv", main.currentTab);
        LivePlayerFragment live = (LivePlayerFragment) main.getCurrentFragment();
        assertTrue(live.getArguments().getBoolean("is_full"));
        SharedPreferences prefs = (SharedPreferences) search.preferences.preferences;
        // Opening the result is expected to store category position 5 and channel index 2 for the
        // profile, so the live tab opens on that channel.
        assertEquals(5, prefs.getInt("category_pos" + search.preferences.getProfileKey(), -1));
        assertEquals(2, search.preferences.getSavedChannelIndex());
        // The "resume_id" category lists recently opened channels; its first entry must be the
        // channel just opened.
        EPGChannel recent = (EPGChannel) PrefsHelper.getInstance(main).queryChannels(new CategoryModel("resume_id", "", CategoryType.LIVE), "", false, 0, false).findAll().get(0);
        assertEquals("Racing Channel", recent.getName());
    }

    @Test
    public void adultMovieAsksForThePinThenOpens() throws Exception {
        SearchFragment search = openSearch();
        type(search, "india");
        result(search.binding.movieList, 0).performClick();
        advance(300);
        // The lock dialog is a child of the search fragment, and the search stays current until
        // the PIN is accepted.
        LockFragment lock = (LockFragment) search.getChildFragmentManager().findFragmentByTag("fragment_lock");
        assertTrue(main.getCurrentFragment() instanceof SearchFragment);
        lock.pinInput.setText("0000");
        lock.okButton.performClick();
        advance(300);
        assertTrue(main.getCurrentFragment() instanceof MovieInfoFragment);
    }

    @Test
    public void m3uMovieOfAGroupNamedAdultInCapitalsAsksForThePin() throws Exception {
        // A copy of the stub data with the group renamed "Adult Night" is served by a second stub
        // on a free port (0), leaving the shared portal unchanged.
        Path data = Files.createTempFile("portal", ".json");
        Files.writeString(data, Files.readString(Paths.get("stubs/portal/portal-data.json")).replace("Adult xxx", "Adult Night"));
        HttpServer night = PortalServer.start(0, data);
        // The m3u link on the second stub replaces the saved playlist, so a group whose name
        // starts "Adult" in other letter case must still ask for the PIN.
        SearchFragment search = openSearch("http://127.0.0.1:" + night.getAddress().getPort() + "/playlist/demo/demo1234.m3u");
        type(search, "india");
        result(search.binding.movieList, 0).performClick();
        advance(300);
        assertTrue(search.getChildFragmentManager().findFragmentByTag("fragment_lock") instanceof LockFragment);
        assertTrue(main.getCurrentFragment() instanceof SearchFragment);
        night.stop(0);
    }

    @Test
    public void seriesResultOpensItsDetails() throws Exception {
        SearchFragment search = openSearch();
        type(search, "bravo");
        result(search.binding.seriesList, 0).performClick();
        advance(300);
        assertTrue(main.getCurrentFragment() instanceof SeriesDetailsFragment);
    }

    @Test
    public void focusIsKeptWhenReturningAndTheMenuOpensFromTheFirstColumn() throws Exception {
        SearchFragment search = openSearch();
        type(search, "alpha");
        result(search.binding.movieList, 0).requestFocus();
        // focusedRow follows focus across the rows: the movie row gives 1 and the series row gives
        // 2.
        assertEquals(1, search.focusedRow);
        View series = result(search.binding.seriesList, 0);
        series.requestFocus();
        assertEquals(2, search.focusedRow);
        series.performClick();
        advance(300);
        // Back from the series details returns to the search fragment, which must put focus back
        // on the series result it recorded.
        main.onBackPressed();
        advance(300);
        assertTrue(result(search.binding.seriesList, 0).hasFocus());
        // Moving left from the first column of a row opens the side menu, as menuShown shows.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(main.menuShown);
    }
}
