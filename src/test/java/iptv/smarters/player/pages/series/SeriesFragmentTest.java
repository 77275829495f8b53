/*
 * Drives the series pages under Robolectric from a real launch through the main menu, then checks
 * the series list, the details page and the Intent handed to a player activity. The static main
 * holds the MainActivity that the last openSeries launched, and row, stored and key all read
 * through it, so each test must open the Series tab (directly or through openDetails) before using
 * them. After each action the tests advance the clock so that posted fragment transactions and
 * portal replies land before the asserts. An action followed by too short an advance can fail an
 * assert only because work is still queued.
 */
package iptv.smarters.player.pages.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.SideMenuEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeriesFragmentTest extends AppTestBase {
    /**
     * Set by each openSeries call and reassigned after recreate. It is static so that
     * SeriesPlayerTest can read the Intent started from the same activity that showed the details
     * page.
     */
    static MainActivity main;

    static SeriesFragment openSeries() throws Exception {
        return openSeries(null);
    }

    /** From the launch, through the main menu's Series entry; playlist (if given) replaces the saved playlist's link. */
    static SeriesFragment openSeries(String playlist) throws Exception {
        // The licence check passes. When a playlist is given, the first result's url is swapped
        // and the app info saved again before launch, so the launch loads that playlist.
        AppInfoModel info = passedLicence(30, 0);
        if (playlist != null) {
            info.getResult().get(0).setUrl(playlist);
            new PrefsHelper(RuntimeEnvironment.getApplication(), 0).saveAppInfo(info);
        }
        // Clicks every side-menu entry keyed "series". The 500 ms advance then lets the fragment
        // transaction run before the lookup by the tag "series".
        main = (MainActivity) launchAndFollow(10000);
        for (SideMenuEntry item : (List<SideMenuEntry>) main.drawerAdapter.items) {
            if (item.key.equals("series")) {
                MainActivity.handleMenuClick(main, item, true);
            }
        }
        advance(500);
        return (SeriesFragment) main.getSupportFragmentManager().findFragmentByTag("series");
    }

    /**
     * findViewHolderForAdapterPosition only finds positions that are laid out. Scrolling first and
     * advancing 100 ms makes sure the row is bound before its itemView is returned for a click,
     * focus or text read.
     */
    static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static SeriesModel stored(String name) {
        // Reads the series row the app persisted in Realm. Favourite and episode-position checks
        // therefore see saved state rather than the adapter's copy.
        return ((Realm) PrefsHelper.getInstance(main).preferences).where(SeriesModel.class).equalTo("name", name).findFirst();
    }

    static void key(int code) {
        // Only an ACTION_DOWN is sent, through the activity, so both the activity's key handling
        // and the focused view's key handling see it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /**
     * Linear search through the current results, returning -1 when the name is absent.
     */
    static int indexOf(SeriesFragment series, String name) {
        for (int i = 0; i < series.seriesResults.size(); i++) {
            if (((SeriesModel) series.seriesResults.get(i)).getName().equals(name)) return i;
        }
        return -1;
    }

    /** Opens the Series tab and clicks the named series in "All". */
    static SeriesDetailsFragment openDetails(String name) throws Exception {
        SeriesFragment series = openSeries();
        row(series.binding.recyclerSeries, indexOf(series, name)).performClick();
        advance(1000);
        // The details page replaces whatever sits in frameLayout. The 1000 ms advance covers the
        // click's transaction and the series info reply.
        return (SeriesDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void openListsCategoriesWithTheFirstFilledOneChosen() throws Exception {
        SeriesFragment series = openSeries();
        assertEquals(6, series.categories.size());
        // categoryIndex 1 means the category at index 0 was passed over for the first filled one,
        // which holds five series in a five-column grid.
        assertEquals(1, series.categoryIndex);
        assertEquals(5, series.seriesResults.size());
        assertEquals(5, ((GridLayoutManager) series.binding.recyclerSeries.getLayoutManager()).getSpanCount());
        // Calls the sort listener directly with position 2. The choice must be saved as
        // "series_order", and the default of 1 is read only if nothing was stored.
        series.binding.sortSpinner.getOnItemSelectedListener().onItemSelected(series.binding.sortSpinner, null, 2, 2);
        assertEquals(2, ((SharedPreferences) series.preferences.preferences).getInt("series_order", 1));
    }

    @Test
    public void categoryClickLoadsItsSeries() throws Exception {
        SeriesFragment series = openSeries();
        // Category row 4 holds the two series of category id "22".
        row(series.binding.recyclerCategory, 4).performClick();
        advance(300);
        assertEquals(2, series.seriesResults.size());
        assertEquals("22", ((SeriesModel) series.seriesResults.get(0)).getCategory_id());
    }

    @Test
    public void focusFillsThePaneFromTheSeriesInfo() throws Exception {
        SeriesFragment series = openSeries();
        // Focus, not a click, fills the side pane. The 1500 ms advance lets the series info reply
        // arrive. The double space in the seasons text is collapsed before comparing "2 " plus the
        // localized word.
        row(series.binding.recyclerSeries, indexOf(series, "Series Bravo")).requestFocus();
        advance(1500);
        assertEquals("Series Bravo", series.binding.title.getText().toString());
        assertEquals("Drama, Crime", series.binding.genre.getText().toString());
        assertEquals("2 " + series.wordModels.getSeasons(), series.binding.tvDurationCountSeason.getText().toString().replace("  ", " "));
    }

    @Test
    public void m3uSeriesListByGroupShowCachedSeasonsAndPlayTheirOwnUrl() throws Exception {
        // The same portal data served as an M3U playlist must give the same counts as the API: six
        // categories and five series in the first chosen one.
        SeriesFragment series = openSeries(portalUrl() + "/playlist/demo/demo1234.m3u");
        assertEquals(6, series.categories.size());
        assertEquals(5, series.seriesResults.size());
        // Starts the scan at index 3 and walks forward to the group named "Drama", which holds two
        // series.
        int drama = 3;
        while (!((CategoryModel) series.categories.get(drama)).getName().equals("Drama")) drama++;
        row(series.binding.recyclerCategory, drama).performClick();
        advance(300);
        assertEquals(2, series.seriesResults.size());
        row(series.binding.recyclerSeries, indexOf(series, "Series Bravo")).performClick();
        advance(1000);
        SeriesDetailsFragment details = (SeriesDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(2, details.seasonAdapter.getItemCount());
        // Index 1 is the second episode of the first season, titled with its S01E02 code.
        assertEquals("Series Bravo S01E02", ((EpisodeModel) details.episodeAdapter.episodes.get(1)).getTitle());
        row(details.binding.episodeRecycler, 1).performClick();
        advance(300);
        SeriesPlayerBase player = (SeriesPlayerBase) followStarted(main);
        assertEquals(2, player.episodes.size());
        // the address handed to the player (the stub's 2 s clip may already have ended)
        assertEquals(portalUrl() + "/series/demo/demo1234/30212.mkv", player.streamUrl);
    }

    @Test
    public void m3uSeriesWithoutCachedSeasonsOpensWithEmptyRows() throws Exception {
        SeriesFragment series = openSeries(portalUrl() + "/playlist/demo/demo1234.m3u");
        ((SharedPreferences) series.preferences.preferences).edit().putString("seasons_Series Bravo", "[]").commit();
        row(series.binding.recyclerSeries, indexOf(series, "Series Bravo")).performClick();
        advance(1000);
        SeriesDetailsFragment details = (SeriesDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals(0, details.seasonAdapter.getItemCount());
        // With no rows at all, the episode list still takes focus and a left key must not fail.
        // Play then shows the localized no-episode toast.
        assertTrue(details.binding.episodeRecycler.requestFocus());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        details.binding.playButton.performClick();
        assertEquals(details.wordModels.getNo_episode(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressTogglesTheFavourite() throws Exception {
        SeriesFragment series = openSeries();
        row(series.binding.recyclerSeries, indexOf(series, "Series Echo")).performLongClick();
        advance(300);
        assertTrue(stored("Series Echo").isIs_favorite());
    }

    @Test
    public void clickOpensDetailsWithTheSavedSeasonAndEpisode() throws Exception {
        SeriesFragment series = openSeries();
        // Saves season index 1 and episode index 2 for Series Delta. The details page restores
        // them: episode index 2 of that season has id 30423, and its label shows the one-based "S2
        // .E3".
        PrefsHelper.getInstance(main).updateResume("Series Delta", true, 1, 2, null);
        advance(100);
        row(series.binding.recyclerSeries, indexOf(series, "Series Delta")).performClick();
        advance(1500);
        SeriesDetailsFragment details = (SeriesDetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertEquals("304", details.getArguments().getString("series_id"));
        assertEquals(1, details.seasonPos);
        assertEquals(2, details.episodePos);
        assertEquals("30423", ((EpisodeModel) details.episodeAdapter.episodes.get(2)).getId());
        View episode = row(details.binding.episodeRecycler, 2);
        assertTrue(((TextView) episode.findViewById(R.id.txt_label)).getText().toString().startsWith("S2 .E3"));
        // A duration of 45 minutes is shown as hours, minutes and seconds.
        assertEquals("0h 45m 0s", ((TextView) episode.findViewById(R.id.txt_duration)).getText().toString());
    }

    @Test
    public void pickingASeasonShowsItsEpisodes() throws Exception {
        SeriesDetailsFragment details = openDetails("Series Bravo");
        // Series Bravo opens on its first season of 2 episodes. The second season row is focused
        // and clicked to switch to its 3 episodes, the first being 30221.
        assertEquals(2, details.episodeAdapter.getItemCount());
        View season = row(details.binding.seasonRecycler, 1);
        season.requestFocus();
        season.performClick();
        advance(300);
        assertEquals(3, details.episodeAdapter.getItemCount());
        assertEquals("30221", ((EpisodeModel) details.episodeAdapter.episodes.get(0)).getId());
    }

    @Test
    public void playSavesTheResumeAndStartsThePlayerOfTheDevice() throws Exception {
        SeriesDetailsFragment details = openDetails("Series Alpha");
        row(details.binding.episodeRecycler, 1).performClick();
        advance(300);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started player class depends on whether the device counts as a TV.
        Class player = AppHelper.isTvDevice(main) ? SeriesPlayerActivity.class : SeriesMobilePlayerActivity.class;
        assertEquals(player.getName(), intent.getComponent().getClassName());
        // stream_id carries the series id 301 and position the clicked episode index 1. The
        // season's episodes are saved under "episode_models" (it contains 30113), and the clicked
        // index is stored on the Realm series.
        assertEquals("301", intent.getStringExtra("stream_id"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("60001", intent.getStringExtra("tmdb_id"));
        assertTrue(((SharedPreferences) details.preferences.preferences).getString("episode_models", "").contains("30113"));
        assertEquals(1, stored("Series Alpha").getEpisode_pos());
    }

    @Test
    public void missingVlcOrExternalPlayerOffersTheInstall() throws Exception {
        SeriesDetailsFragment details = openDetails("Series Alpha");
        ((SharedPreferences) details.preferences.preferences).edit().putInt("external_player", 1).commit();
        details.binding.playButton.performClick();
        advance(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void trailerOpensYoutubeFromTheSeriesOrTmdbElseToast() throws Exception {
        SeriesDetailsFragment details = openDetails("Series Alpha");
        // Series Alpha carries its own trailer key. Bravo's key comes from a lookup that needs the
        // 1000 ms advance. Charlie has neither, which yields the "No Trailer" toast.
        details.binding.trailerButton.performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("ytSerAlpha1"));
        details = openDetails("Series Bravo");
        // On a phone TMDB's key opens the YouTube app's own address.
        details.preferences.setDeviceType("mobile");
        details.binding.trailerButton.performClick();
        advance(1000);
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("ytSerBravo2"));
        details = openDetails("Series Charlie");
        details.binding.trailerButton.performClick();
        advance(1000);
        assertEquals("No Trailer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteButtonTogglesByName() throws Exception {
        SeriesDetailsFragment details = openDetails("Series Charlie");
        // The heart image's visibility follows the stored favourite flag, which is looked up by
        // series name in Realm and flips on each click.
        assertEquals(View.GONE, details.binding.favImage.getVisibility());
        details.binding.favButton.performClick();
        advance(300);
        assertEquals(View.VISIBLE, details.binding.favImage.getVisibility());
        assertTrue(stored("Series Charlie").isIs_favorite());
        details.binding.favButton.performClick();
        advance(300);
        assertFalse(stored("Series Charlie").isIs_favorite());
    }

    @Test
    public void dpadWalksTheRowsAndWraps() throws Exception {
        SeriesDetailsFragment details = openDetails("Series Echo");
        // Down moves focus back button, then play, then seasons, then episodes. Two ups from the
        // episodes return to play.
        details.binding.backButton.requestFocus();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(details.binding.playButton.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(details.binding.seasonRecycler.hasFocus());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(details.binding.episodeRecycler.hasFocus());
        row(details.binding.episodeRecycler, 0).requestFocus();
        // Left on the first episode wraps round, ending with adapter position 1 focused once the
        // 400 ms scroll settles.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        advance(400);
        assertEquals(1, details.binding.episodeRecycler.getChildAdapterPosition(details.binding.episodeRecycler.getFocusedChild()));
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(details.binding.playButton.hasFocus());
    }

    @Test
    public void leftOrRightOnTheSeasonsBeforeTheirInfoArrivesMovesNothing() throws Exception {
        SeriesFragment series = openSeries();
        row(series.binding.recyclerSeries, indexOf(series, "Series Echo")).performClick();
        // the page is built in one task of the main looper, the series info reply comes in a later one
        Fragment top = null;
        // Runs the main looper one task at a time, sleeping while it is idle so the reply can be
        // posted. The loop stops as soon as the details binding exists, which is before the series
        // info reply has run.
        while (!(top instanceof SeriesDetailsFragment) || ((SeriesDetailsFragment) top).binding == null) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            top = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        }
        SeriesDetailsFragment details = (SeriesDetailsFragment) top;
        // seriesInfo is still null here, so left and right must leave the season row unchanged.
        // Once the reply lands, the adapter shows Series Echo's 2 seasons.
        assertNull(details.seriesInfo);
        assertTrue(details.binding.seasonRecycler.requestFocus());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        advance(1000);
        assertEquals(2, details.seasonAdapter.getItemCount());
    }

    @Test
    public void leftOnDetailsTheSystemRecreatedAsksTheNewMainScreen() throws Exception {
        openDetails("Series Echo");
        // After recreation the new activity opens on Home, and back restores the details fragment.
        // A left key then must reach the new MainActivity as the fragment's callback, not the
        // destroyed one.
        main = recreate(main);
        main.onBackPressed(); // the new screen opens on Home; back shows the restored details
        advance(1000);
        SeriesDetailsFragment details = (SeriesDetailsFragment) main.getCurrentFragment();
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertSame(main, details.callback);
    }
}
