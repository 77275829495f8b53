/*
 * Robolectric tests of the Home tab that MainActivity opens by default. openHome saves a passed
 * licence, launches through the splash and takes the current fragment, and menu clicks a side menu
 * entry by its key. row and poster scroll the outer category list and a row's poster list to a
 * position before fetching its view holder, because unbound positions have none. Every step runs
 * the main looper's clock with advance so that debounces, focus restores and layouts run. The
 * static main field is shared by the helpers and reassigned by each openHome.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import app.settings.SettingsFragment;
import app.ui.HomeCategoryFragment;

import com.google.gson.Gson;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.BaseActivity;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.MovieInfoResponse;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.SideMenuEntry;
import iptv.smarters.player.pages.series.InfoPaneBinder;
import iptv.smarters.player.pages.series.SeriesDetailsFragment;

import iptv.smarters.player.pages.movie.MovieInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tab (MainActivity's default tab): its rows, preview, details, category choice, focus and reload. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestBase {
    static MainActivity main;

    static HomeFragment openHome() throws Exception {
        passedLicence(30, 0);
        main = (MainActivity) launchAndFollow(10000);
        advance(500);
        return (HomeFragment) main.getCurrentFragment();
    }

    /**
     * Clicks every entry with a matching key, then gives the new tab 500 ms.
     */
    static void menu(String key) throws Exception {
        for (Object item : (java.util.List) main.mainMenuAdapter.items) {
            if (((SideMenuEntry) item).key.equals(key)) {
                MainActivity.handleMenuClick(main, (SideMenuEntry) item, true);
            }
        }
        advance(500);
    }

    /**
     * The cast expects the outer list to bind a CategoryViewHolder at every position.
     */
    static CategoryViewHolder row(HomeFragment home, int i) throws Exception {
        home.binding.categoryRecycler.scrollToPosition(i);
        advance(100);
        return (CategoryViewHolder) home.binding.categoryRecycler.findViewHolderForAdapterPosition(i);
    }

    static View poster(CategoryViewHolder row, int i) throws Exception {
        row.recycler.scrollToPosition(i);
        advance(100);
        return row.recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void opensWithLatestMoviesThenLatestSeries() throws Exception {
        HomeFragment home = openHome();
        assertEquals("Latest movies", text(home.binding.headerText));
        CategoryViewHolder movies = row(home, 0);
        // The first row must hold 10 latest movies, led by "Movie Juliet" with its poster loaded;
        // the second row holds 5 series.
        assertEquals(10, movies.recycler.getAdapter().getItemCount());
        assertEquals("Movie Juliet", ((MovieModel) ((PosterAdapter) movies.recycler.getAdapter()).items.get(0)).getName());
        assertNotNull(((PosterViewHolder) movies.recycler.findViewHolderForAdapterPosition(0)).poster.getDrawable());
        assertEquals(5, row(home, 1).recycler.getAdapter().getItemCount());
    }

    @Test
    public void outOfRangeRowIsDroppedAndEmptyRowHidden() throws Exception {
        HomeFragment home = openHome();
        PrefsHelper prefs = home.preferences;
        ((SharedPreferences) prefs.preferences).edit().putInt("home_vod_category" + prefs.getProfileKey(), 6)
                .putInt("home_series_category" + prefs.getProfileKey(), 2).commit();
        home.onReload();
        advance(300);
        assertEquals(1, home.categoryAdapter.getItemCount());
        assertEquals(View.GONE, row(home, 0).rootLayout.getVisibility());
    }

    @Test
    public void focusShowsTheItemAfterTheDebounce() throws Exception {
        HomeFragment home = openHome();
        // Info with a plot and no rating, bound for the first movie, must hide the rating image.
        MovieInfoResponse unrated = new Gson().fromJson("{\"info\":{\"plot\":\"p\"}}", MovieInfoResponse.class);
        new InfoPaneBinder(home, 2, ((PosterAdapter) row(home, 0).recycler.getAdapter()).items.get(0)).invoke(unrated);
        assertEquals(View.GONE, home.binding.mpaaImage.getVisibility());
        poster(row(home, 0), 1).requestFocus();
        // After 100 ms the title must not yet show the focused movie, and after a further 1500 ms
        // it must. The pane update is therefore debounced by an interval between those two waits.
        advance(100);
        assertNotEquals("Movie India", text(home.binding.titleText));
        advance(1500);
        assertEquals("Movie India", text(home.binding.titleText));
        // All detail texts are joined with spaces and compared in a single assert.
        assertEquals("Adult 2015 1h 20m 18 4.2 Quinn Shore Reese Hill", text(home.binding.genreText) + " " + text(home.binding.releaseText) + " "
                + text(home.binding.seasonDurationText) + " " + text(home.binding.ageText) + " " + text(home.binding.rateText) + " "
                + text(home.binding.actorText) + " " + text(home.binding.directorText));
        assertEquals(View.VISIBLE, home.binding.mpaaImage.getVisibility());
        assertEquals(View.GONE, home.binding.favImage.getVisibility());
        assertTrue(home.imageUrls.get(0).toString().endsWith("/img/movie-209-bg.png"));

        poster(row(home, 1), 0).requestFocus();
        advance(1500);
        assertEquals("Latest series", text(home.binding.headerText));
        assertEquals("Series Echo", text(home.binding.titleText));
        assertEquals("2 Seasons", text(home.binding.seasonDurationText));
        assertEquals(View.GONE, home.binding.movieOnlyLayout.getVisibility());
        assertEquals(View.GONE, home.binding.mpaaImage.getVisibility());
    }

    @Test
    public void clickOpensMovieOrSeriesDetails() throws Exception {
        HomeFragment home = openHome();
        // The back stack count is recorded so that opening details must add exactly one entry.
        int entries = main.getSupportFragmentManager().getBackStackEntryCount();
        poster(row(home, 0), 2).performClick();
        advance(500);
        assertTrue(main.getCurrentFragment() instanceof MovieInfoFragment);
        assertEquals(entries + 1, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        advance(500);
        // Home is read again from the activity after back instead of reusing the earlier
        // reference.
        home = (HomeFragment) main.getCurrentFragment();
        poster(row(home, 1), 0).performClick();
        advance(500);
        assertTrue(main.getCurrentFragment() instanceof SeriesDetailsFragment);
    }

    @Test
    public void homeCategoryChosenInSettingsRebuildsTheRow() throws Exception {
        openHome();
        menu("settings");
        SettingsFragment settings = (SettingsFragment) main.getCurrentFragment();
        // Finds the home movie option by its label in the current words and invokes it through the
        // adapter's context, which must be an ActionHandler.
        for (int i = 0; i < settings.settingsItems.size(); i++) {
            OptionItem item = settings.settingsItems.get(i);
            if (item.label.equals(settings.wordModels.getHomeVod())) {
                ((ActionHandler) settings.adapter.context).invoke(item, i, true);
            }
        }
        advance(300);
        HomeCategoryFragment dialog = (HomeCategoryFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_home_category");
        // Picking position 4 and confirming is expected to make the row "Latest Comedy" with 4
        // items.
        dialog.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        dialog.okButton.performClick();
        menu("home");
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        assertEquals("Latest Comedy", text(home.binding.headerText));
        assertEquals(4, row(home, 0).recycler.getAdapter().getItemCount());
    }

    @Test
    public void selectionIsRestoredAndDpadStopsAtTheEdges() throws Exception {
        HomeFragment home = openHome();
        // Focuses the fourth poster, switches to films and back; Home must restore focus to that
        // poster.
        poster(row(home, 0), 3).requestFocus();
        menu("films");
        menu("home");
        home = (HomeFragment) main.getCurrentFragment();
        assertTrue(row(home, 0).recycler.findViewHolderForAdapterPosition(3).itemView.hasFocus());
        // UP on the first row must be consumed, so dispatchKeyEvent returns true.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        poster(row(home, 1), 1).requestFocus();
        // DOWN on the last row must be consumed too and must not open the menu.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertFalse(main.menuShown);
        poster(row(home, 1), 0).requestFocus();
        // LEFT from the first poster of a row opens the menu.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(main.menuShown);
    }

    @Test
    public void reloadQueriesTheRowsAgain() throws Exception {
        HomeFragment home = openHome();
        Object before = row(home, 0).recycler.getAdapter();
        menu("reload");
        // Reload goes through the side menu and gets 3000 ms. It must end with the reload flag
        // cleared and a new adapter instance holding the same 10 items.
        advance(3000);
        assertFalse(BaseActivity.isReloading);
        assertNotSame(before, row(home, 0).recycler.getAdapter());
        assertEquals(10, row(home, 0).recycler.getAdapter().getItemCount());
    }
}
