/*
 * Drives the movie details screen through the real navigation path: details() opens the Movies
 * tab, clicks the Action category and then one movie tile, and reads back the fragment
 * MainActivity now shows. Each test then clicks a button on that fragment's binding and checks the
 * result through the next started intent from started(), the latest toast or dialog, or the fields
 * of the fragment and its movie model. Tests that call details() twice get a second fragment from
 * a fresh openMovies() run.
 */
package iptv.smarters.player.pages.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.pages.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieInfoFragmentTest extends AppTestBase {

    /** The details of the movie at position in the Action category (latest first: Delta, Charlie, Bravo, Alpha). */
    static MovieInfoFragment details(String deviceType, int position) throws Exception {
        MoviesFragment movies = MoviesFragmentTest.openMovies(deviceType);
        // Category row 3 is Action, as MoviesFragmentTest.category notes; the position then counts
        // from the latest movie, so 3 is Movie Alpha and 0 is Movie Delta.
        MoviesFragmentTest.category(movies, 3);
        MoviesFragmentTest.row(movies.binding.recyclerMovie, position).performClick();
        idle(1500);
        // The cast fails if the click did not replace the grid with the details screen within the
        // idle time.
        return (MovieInfoFragment) ((MainActivity) movies.getActivity()).getCurrentFragment();
    }

    static Intent started(MovieInfoFragment info) {
        // Robolectric's getNextStartedActivity removes the intent it returns and gives null when
        // none is queued, so each call sees only starts not yet read.
        return shadowOf(info.getActivity()).getNextStartedActivity();
    }

    @Test
    public void detailsShowButtonsInfoAndTmdbCast() throws Exception {
        MovieInfoFragment info = details("tv", 3);
        assertEquals(info.wordModels.getMovie(), info.binding.titleTextView.getText().toString());
        assertEquals(info.wordModels.getPlay(), info.binding.playButton.getText().toString());
        assertEquals("Movie Alpha", info.movie.getName());
        assertEquals("50001", info.tmdbId);
        assertEquals(3, info.castAdapter.getItemCount());
    }

    @Test
    public void playStartsThePlayerTheSettingsChoose() throws Exception {
        MovieInfoFragment info = details("tv", 3);
        info.binding.playButton.performClick();
        Intent intent = started(info);
        // On the "tv" device type, play opens MoviePlayerActivity with the stream id, TMDB id and
        // category name as extras.
        assertEquals(MoviePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra("stream_id"));
        assertEquals("50001", intent.getStringExtra("tmdb_id"));
        assertEquals("Action", intent.getStringExtra("category_name"));

        info = details("mobile", 3);
        info.binding.playButton.performClick();
        assertEquals(MovieMobilePlayerActivity.class.getName(), started(info).getComponent().getClassName());
        ((SharedPreferences) info.preferences.preferences).edit().putInt("external_player", 1).commit();
        // With external_player set to 1 just above, the same click starts no activity and shows a
        // dialog instead.
        info.binding.playButton.performClick();
        assertEquals(null, started(info));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void trailerFromInfoElseTmdbElseToast() throws Exception {
        MovieInfoFragment info = details("mobile", 3);
        info.binding.trailerButton.performClick();
        // Alpha has its trailer in its own info, so the intent is read at once without waiting.
        assertTrue(started(info).getDataString().endsWith("ytAlpha0001"));

        info = details("mobile", 2);
        info.binding.trailerButton.performClick();
        // Bravo has none of its own; the 800 ms idle lets the TMDB lookup finish before its
        // vnd.youtube intent is read.
        idle(800);
        assertEquals("vnd.youtube:ytBravo0002", started(info).getDataString());

        info = details("mobile", 1);
        info.binding.trailerButton.performClick();
        idle(800);
        // Charlie has a trailer from neither source, so only the no_trailer toast appears.
        assertEquals(info.wordModels.getNo_trailer(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteTogglesAndIsRefusedForAdultNames() throws Exception {
        MovieInfoFragment info = details("tv", 0);
        boolean before = info.movie.isIs_favorite();
        // The fragment's flag starts in step with the model; two clicks must toggle the model and
        // then restore it.
        assertEquals(before, info.isFavorite);
        info.binding.favButton.performClick();
        idle(300);
        assertEquals(!before, info.movie.isIs_favorite());
        info.binding.favButton.performClick();
        idle(300);
        assertEquals(before, info.movie.isIs_favorite());

        // A category name containing ADULT makes the button refuse: the model keeps its state and
        // the cant_add_this_movie toast appears.
        info.categoryName = "ADULT Movies";
        info.binding.favButton.performClick();
        idle(300);
        assertEquals(before, info.movie.isIs_favorite());
        assertEquals(info.wordModels.getCant_add_this_movie(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castOpensThePersonsCreditsAndBackReturns() throws Exception {
        MovieInfoFragment info = details("tv", 3);
        MoviesFragmentTest.row(info.binding.castRecycler, 0).performClick();
        Activity credits = followStarted(info.getActivity());
        idle(800);
        // Cast row 0 opens MovieCreditActivity for person 9001; after the 800 ms idle its credits
        // are loaded and its header names the movie the cast came from.
        assertEquals(9001, ((MovieCreditActivity) credits).personId);
        assertTrue(((MovieCreditActivity) credits).credits.size() >= 2);
        assertEquals("Movie Alpha", ((MovieCreditActivity) credits).headerText.getText().toString());
        credits.onBackPressed();
        assertTrue(credits.isFinishing());
    }

    @Test
    public void leftOnDetailsTheSystemRecreatedAsksTheNewMainScreen() throws Exception {
        MainActivity main = recreate((MainActivity) details("tv", 3).getActivity());
        main.onBackPressed(); // the new screen opens on Home; back shows the restored details
        idle(300);
        MovieInfoFragment info = (MovieInfoFragment) main.getCurrentFragment();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // assertSame checks identity: the restored details must report to the recreated
        // MainActivity, not to the one that recreate() replaced.
        assertSame(main, info.callback);
    }

    @Test
    public void backClosesTheDetails() throws Exception {
        MovieInfoFragment info = details("tv", 0);
        MainActivity main = (MainActivity) info.getActivity();
        info.binding.backButton.performClick();
        idle(200);
        assertTrue(main.getCurrentFragment() instanceof MoviesFragment);
    }
}
