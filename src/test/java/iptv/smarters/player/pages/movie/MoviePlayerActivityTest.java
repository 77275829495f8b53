/*
 * Tests the TV movie player, built with Robolectric from the intent play() assembles after opening
 * the Movies tab on the "tv" device type. Tests either let the activity play or pause it before
 * start, then send key events or call the listener classes constructed around it
 * (MoviePlayerListener, MoviePlayerEventListener, MoviePlayerSettingsListener). They check the
 * media URI, the saved resume data, the subtitle style, the end of playback, the exit dialog, the
 * info overlay, the resize mode and the seek position.
 */
package iptv.smarters.player.pages.movie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import app.ui.ConfirmDialogFragment;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.base.helper.PrefsHelper;
import movie.player.callbacks.MoviePlayerEventListener;
import movie.player.callbacks.MoviePlayerListener;
import movie.player.callbacks.MoviePlayerSettingsListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivityTest extends AppTestBase {

    /** Started from its extras; paused at once (the stub's clip lasts 2 s) unless the test lets it play. */
    public static ActivityController<MoviePlayerActivity> play(String streamId, boolean paused) throws Exception {
        MoviesFragmentTest.openMovies("tv");
        Intent intent = new Intent().putExtra("name", "").putExtra("stream_id", streamId).putExtra("description", "")
                .putExtra("category_name", "Action").putExtra("tmdb_id", "");
        intent.setClassName("iptv.smarters.player", MoviePlayerActivity.class.getName());
        ActivityController<MoviePlayerActivity> player = Robolectric.buildActivity(MoviePlayerActivity.class, intent).create();
        // The pause click comes after create() but before start, so playback does not begin when
        // paused is true.
        if (paused) {
            player.get().playPauseButton.performClick();
        }
        return player.start().postCreate(null).resume().visible();
    }

    @Test
    public void playsThePortalAddressAndSavesTheResumePoint() throws Exception {
        ActivityController<MoviePlayerActivity> controller = play("202", true);
        MoviePlayerActivity player = controller.get();
        // The stream URL is the portal address, then /movie/, the account's user name and
        // password, and the stream id with an .mkv extension.
        assertEquals(portalUrl() + "/movie/demo/demo1234/202.mkv", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Polls in 100 ms steps for at most 5000 ms, leaving early once the player is ready.
        for (int t = 0; t < 5000 && player.player.getPlaybackState() != Player.STATE_READY; t += 100) {
            idle(100);
        }
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        // Pausing and stopping the activity saves the resume point checked below: the stored movie
        // is marked recent and joins the list fragment's recent movies.
        controller.pause().stop();
        idle(200);
        assertTrue(PrefsHelper.getInstance(player).getMovieByStreamId("202").isIs_recent());
        assertTrue(player.movieListFragment.recentMovies.contains(player.movie));
    }

    @Test
    public void subtitleViewCarriesTheStoredSizeAndColours() throws Exception {
        PrefsHelper settings = new PrefsHelper(RuntimeEnvironment.getApplication(), 0);
        settings.setSubtitleSize(30);
        ((SharedPreferences) settings.preferences).edit().putString("subtitle_color", "#FFFF00").putString("subtitle_bg_color", "#80000000").commit();
        // The size and colours are stored before play() so they are in place when the activity is
        // created.
        MoviePlayerActivity player = play("201", true).get();
        CaptionStyleCompat style = ReflectionHelpers.getField(player.subtitleView, "style");
        // The six-digit "#FFFF00" gains a full 0xFF alpha, while "#80000000" keeps its 0x80 alpha.
        assertEquals(0xFFFFFF00, style.foregroundColor);
        assertEquals(0x80000000, style.backgroundColor);
        float size = ReflectionHelpers.getField(player.subtitleView, "defaultTextSize");
        // The stored size 30 is applied in points, converted to pixels with the display metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 30, player.getResources().getDisplayMetrics()), size, 0.01f);
        // Text tracks start disabled.
        assertTrue(player.player.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
    }

    @Test
    public void theEndReleasesToastsAndCloses() throws Exception {
        MoviePlayerActivity player = play("201", false).get();
        // The player runs unpaused for 3 s, longer than the clip, and then the ended state is also
        // delivered directly to the listener.
        idle(3000);
        new MoviePlayerListener(player).onPlaybackStateChanged(Player.STATE_ENDED);
        // Reaching the end releases the player to null, shows the movie_ended toast and finishes
        // the activity.
        assertEquals(null, player.player);
        assertEquals(player.strings.getMovie_ended(), ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void backAsksThenCancelShowsControlsAndOkCloses() throws Exception {
        MoviePlayerActivity player = play("201", true).get();
        player.controlsLayout.setVisibility(View.GONE);
        // Back with the controls hidden opens the confirm dialog tagged fragment_exit instead of
        // closing.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        dialog.listener.onExit();
        // onExit brings the controls back and leaves the activity open; onPlayNext then finishes
        // it and releases the player.
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        dialog.listener.onPlayNext();
        assertTrue(player.isFinishing());
        assertEquals(null, player.player);
    }

    @Test
    public void overlayAspectRatioAndThirtySecondSeek() throws Exception {
        MoviePlayerActivity player = play("201", true).get();
        new MoviePlayerEventListener(player).onBandwidthEstimate(null, 0, 0, 2500000);
        assertEquals("2500 Kb/s", player.bitrateText.getText().toString());
        // Settings group 1 maps index 4 to the fixed-height resize mode and index 0 to fill.
        new MoviePlayerSettingsListener(player, 1).onIndexSelected(4);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, player.playerView.getResizeMode());
        new MoviePlayerSettingsListener(player, 1).onIndexSelected(0);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, player.playerView.getResizeMode());
        player.player.seekTo(1800);
        player.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // DPAD_LEFT on the seek bar jumps back 30 s; from 1.8 s that would be -28.2 s, so the
        // position lands at 0 instead.
        assertEquals(0, player.player.getCurrentPosition());
    }
}
