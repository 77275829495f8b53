/*
 * Tests the phone movie player by building MovieMobilePlayerActivity with Robolectric from an
 * intent, then either clicking its views or calling the listener classes constructed around it
 * (MobilePlayerStateListener, MobilePlayerEventListener) and reading the activity's fields. play()
 * reaches the Movies tab on the "mobile" device type first, so the licence and stored data are in
 * place before the player is created.
 */
package iptv.smarters.player.pages.movie;

import static org.junit.Assert.*;
import android.content.Intent;
import android.view.View;
import app.ui.ExitDialogFragment;
import app.ui.SubtitleTrackFragment;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.video.VideoSize;
import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.models.MovieModel;
import movie.player.callbacks.MobilePlayerEventListener;
import movie.player.callbacks.MobilePlayerStateListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieMobilePlayerActivityTest extends AppTestBase {

    static ActivityController<MovieMobilePlayerActivity> play(String streamId) throws Exception {
        MoviesFragmentTest.openMovies("mobile");
        Intent intent = new Intent().putExtra("name", "").putExtra("stream_id", streamId).putExtra("category_name", "Comedy");
        intent.setClassName("iptv.smarters.player", MovieMobilePlayerActivity.class.getName());
        // Only create() runs here, so the pause click below lands before start and resume would
        // begin playback.
        ActivityController<MovieMobilePlayerActivity> player = Robolectric.buildActivity(MovieMobilePlayerActivity.class, intent).create();
        // paused by the user at once, so that the stub's 2 s clip does not end while the test looks at it
        player.get().playPauseButton.performClick();
        // The remaining lifecycle steps follow Android's order; idle(1500) then lets queued work
        // run before tests read the player's state.
        player.start().postCreate(null).resume().visible();
        idle(1500);
        return player;
    }

    @Test
    public void errorsRetryThenTheErrorDialogCloses() throws Exception {
        MovieMobilePlayerActivity player = play("205").get();
        MobilePlayerStateListener listener = new MobilePlayerStateListener(player);
        listener.onPlayerError(new PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
        // A behind-live-window error does not count as a retry.
        assertEquals(0, player.retryCount);
        for (int i = 0; i < 5; i++) {
            listener.onPlayerError(new PlaybackException("404", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS));
        }
        idle(100);
        // After five bad-HTTP errors the count stops at 4 and the error dialog tagged
        // fragment_error is present.
        assertEquals(4, player.retryCount);
        ExitDialogFragment dialog = (ExitDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
        // Its onPlayNext callback closes the player.
        dialog.listener.onPlayNext();
        assertTrue(player.isFinishing());
    }

    @Test
    public void infoOverlayValues() throws Exception {
        MovieMobilePlayerActivity player = play("205").get();
        new MobilePlayerEventListener(player).onBandwidthEstimate(null, 0, 0, 2500000);
        // An estimate of 2,500,000 bits per second divided by 1000 shows as "2500 Kb/s".
        assertEquals("2500 Kb/s", player.bitrate);
        new MobilePlayerEventListener(player).onVideoSizeChanged(null, new VideoSize(1280, 720));
        // Width and height are joined with an x.
        assertEquals("1280x720", player.resolution);
    }

    @Test
    public void audioTrackChoiceAndNoSubtitles() throws Exception {
        MovieMobilePlayerActivity player = play("205").get();
        player.findViewById(R.id.btn_audio).performClick();
        idle(100);
        SubtitleTrackFragment dialog = (SubtitleTrackFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_subtitle");
        // Choosing entry 1 in the audio dialog records index 1 and adds a track-selection override
        // whose type is audio.
        dialog.listener.onIndexSelected(1);
        assertEquals(1, player.audioTrackIndex);
        assertTrue(player.player.getTrackSelectionParameters().overrides.values().iterator().next().getType() == C.TRACK_TYPE_AUDIO);
        player.findViewById(R.id.btn_subtitle).performClick();
        // The subtitle button, with no subtitles to offer, only toasts no_information.
        assertEquals(player.strings.getNo_information(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapShowsControlsWhichHideAgainAndPipIsRequested() throws Exception {
        MovieMobilePlayerActivity player = play("205").get();
        player.controlsLayout.setVisibility(View.GONE);
        player.findViewById(R.id.view_touch).performClick();
        // Tapping the touch layer shows the hidden controls; advancing the clock 5.1 s hides them
        // again.
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        advance(5100);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        player.findViewById(R.id.btn_pip).performClick();
        // The PiP button sets isPipRequested; the test checks only that flag.
        assertTrue(player.isPipRequested);
    }

    @Test
    public void recentListAfterTheResumeSaveAndFavouriteToggle() throws Exception {
        ActivityController<MovieMobilePlayerActivity> controller = play("206");
        MovieMobilePlayerActivity player = controller.get();
        player.releasePlayer();
        idle(200);
        // Releasing the player saves the resume point, which puts the movie into the list
        // fragment's recent movies.
        assertTrue(player.movieListFragment.recentMovies.contains(player.movie));
        boolean before = player.movie.isIs_favorite();
        player.favoriteButton.performClick();
        idle(200);
        assertEquals(!before, player.movie.isIs_favorite());
        // The toast depends on the state before the click: removed if the movie was a favourite,
        // added otherwise.
        assertEquals(before ? player.strings.getMovie_is_removed_from_fav() : player.strings.getMovie_is_added_to_fav(), ShadowToast.getTextOfLatestToast());
        assertEquals(!before, player.movieListFragment.favoriteMovies.contains(player.movie));
    }
}
