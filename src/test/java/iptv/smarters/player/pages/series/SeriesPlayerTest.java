/*
 * Starts the series player activities from the Intent that the details page fires and checks
 * resume offers, automatic next episode, error retries, the episode pickers, exit and the
 * controls. play reuses SeriesFragmentTest.openDetails, so each call launches the app again after
 * writing the device type that decides between SeriesPlayerActivity and
 * SeriesMobilePlayerActivity. The activity is then driven through its lifecycle with Robolectric.
 * Since playback moves with the clock, waits are loops of advance with a cap.
 */
package iptv.smarters.player.pages.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.PlaybackException;

import app.ui.ExitDialogFragment;
import app.ui.ConfirmDialogFragment;

import iptv.smarters.player.AppTestBase;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.ResumeModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeriesPlayerTest extends AppTestBase {

    static Object play(String device, int episode, long savedMs) throws Exception {
        return play(device, episode, savedMs, false);
    }

    /**
     * Series Alpha's season 1 from its details page, episode index played on a "tv" or "mobile"
     * device; paused: the player is paused before the activity starts.
     */
    static Object play(String device, int episode, long savedMs, boolean paused) throws Exception {
        // Written before the launch so the details page reads it when choosing the player class.
        new PrefsHelper(RuntimeEnvironment.getApplication(), 0).setDeviceType(device);
        SeriesDetailsFragment details = SeriesFragmentTest.openDetails("Series Alpha");
        if (savedMs > 0) {
            List<ResumeModel> saved = new ArrayList<>();
            // Saves a 60000 ms position for episode 30111, the first of season 1, keyed by series,
            // season and episode title joined together, so the player offers to resume it.
            saved.add(new ResumeModel("Series AlphaSeason 1Series Alpha S01E01", "30111", "60001", savedMs, 40));
            details.preferences.saveResumeList(saved);
        }
        SeriesFragmentTest.row(details.binding.episodeRecycler, episode).performClick();
        advance(300);
        // The stub's episodes last 2 s, and may play out during the start: tests that need the
        // episode still playing pause it before the activity starts, or do not wait.
        Intent next = shadowOf(SeriesFragmentTest.main).getNextStartedActivity();
        // create runs apart from the later steps so a paused run can pause the player before
        // start, resume and visible.
        ActivityController<? extends SeriesPlayerBase> started = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(SeriesPlayerBase.class), next).create();
        if (paused) {
            started.get().player.pause();
        }
        Object player = started.start().postCreate(null).resume().visible().get();
        idle(0);
        return player;
    }

    static String url(String episodeId) {
        return portalUrl() + "/series/demo/demo1234/" + episodeId + ".mp4";
    }

    static String playing(com.google.android.exoplayer2.ExoPlayer player) {
        // The address of the media item the ExoPlayer is loaded with.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void savedPositionIsOfferedThenPlayedFrom() throws Exception {
        SeriesMobilePlayerActivity player = (SeriesMobilePlayerActivity) play("mobile", 0, 60000L);
        assertEquals(3, player.episodes.size());
        ConfirmDialogFragment prompt = (ConfirmDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_resume");
        // Accepting the resume prompt must play episode 30111 from the saved 60000 ms.
        prompt.okButton.performClick();
        assertEquals(url("30111"), playing(player.player));
        assertEquals(60000L, player.player.getCurrentPosition());
    }

    @Test
    public void endPlaysTheNextEpisodeThenCloses() throws Exception {
        SeriesPlayerActivity player = (SeriesPlayerActivity) play("tv", 1, 0);
        // Waits up to 8 s of clock for episode index 1 to end and the next, 30113, to load. That
        // episode is the last of three, so its end finishes the activity.
        for (int t = 0; t < 8000 && player.episodeIndex == 1; t += 100) {
            advance(100);
        }
        assertEquals(url("30113"), player.streamUrl);
        for (int t = 0; t < 8000 && !player.isFinishing(); t += 100) {
            advance(100);
        }
        assertTrue(player.isFinishing());
    }

    @Test
    public void errorsRetryThenTheDialogOffersTheNextEpisode() throws Exception {
        SeriesMobilePlayerActivity player = (SeriesMobilePlayerActivity) play("mobile", 0, 0);
        SeriesMobilePlaybackListener listener = new SeriesMobilePlaybackListener(player);
        // A behind-live-window error does not count as a retry. Five network failures leave
        // retryCount at 4 and open the error dialog.
        listener.onPlayerError(new PlaybackException("behind", null, PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
        assertEquals(0, player.retryCount);
        for (int i = 0; i < 5; i++) {
            listener.onPlayerError(new PlaybackException("io", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        }
        idle(0);
        assertEquals(4, player.retryCount);
        ExitDialogFragment error = (ExitDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_error");
        // The stub's 2 s episodes may already have moved the player on: the next one is relative.
        int next = player.episodeIndex + 1;
        // Leaving the error dialog plays the next episode. Its id is "3011" followed by the
        // one-based number, so index 1 maps to 30112.
        error.listener.onExit();
        assertEquals(next, player.episodeIndex);
        assertEquals(url("3011" + (next + 1)), player.streamUrl);
    }

    @Test
    public void episodeListsPlayThePickedEpisode() throws Exception {
        SeriesPlayerActivity tv = (SeriesPlayerActivity) play("tv", 0, 0);
        View row = SeriesFragmentTest.row(tv.episodeRecycler, 2);
        row.performClick();
        // On TV, clicking row 2 selects it and plays 30113.
        assertEquals(2, tv.episodeAdapter.selectedPosition);
        assertEquals(url("30113"), tv.streamUrl);

        SeriesMobilePlayerActivity mobile = (SeriesMobilePlayerActivity) play("mobile", 0, 0);
        mobile.findViewById(R.id.btn_episodes).performClick();
        idle(0);
        SeriesFragmentTest.row(mobile.episodesDialog.recyclerView, 1).performClick();
        assertEquals(1, mobile.episodeIndex);
        assertEquals(url("30112"), mobile.streamUrl);
        idle(0);
        mobile.findViewById(R.id.btn_episodes).performClick();
        idle(0);
        // A down then up touch (actions 0 and 1) at (1, 1) on the see-all view closes the player.
        mobile.episodesDialog.seeAllView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 1, 1, 0));
        mobile.episodesDialog.seeAllView.dispatchTouchEvent(MotionEvent.obtain(0, 0, 1, 1, 1, 0));
        assertTrue(mobile.isFinishing());
    }

    @Test
    public void backAsksThenLeaves() throws Exception {
        // Paused before start so the episode is still playing. The loop waits until its duration
        // is known, so the back key asks to exit and the resume entry saved on leaving leads with
        // this episode's name.
        SeriesPlayerActivity player = (SeriesPlayerActivity) play("tv", 0, 0, true);
        for (int t = 0; t < 5000 && player.player.getDuration() <= 0; t += 20) {
            advance(20);
        }
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        ConfirmDialogFragment exit = (ConfirmDialogFragment) player.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        exit.okButton.performClick();
        assertTrue(player.isFinishing());
        assertEquals(player.episodeName, player.prefs.getResumeList().get(0).getName());
    }

    @Test
    public void controlsPipAndSeek() throws Exception {
        SeriesMobilePlayerActivity mobile = (SeriesMobilePlayerActivity) play("mobile", 0, 0);
        mobile.controlsLayout.setVisibility(View.GONE);
        // A tap on the touch area shows the controls and a tap on them hides them. The PiP button
        // only raises the request flag checked here.
        mobile.findViewById(R.id.view_touch).performClick();
        assertEquals(View.VISIBLE, mobile.controlsLayout.getVisibility());
        mobile.controlsLayout.performClick();
        assertEquals(View.GONE, mobile.controlsLayout.getVisibility());
        mobile.findViewById(R.id.btn_pip).performClick();
        assertTrue(mobile.isPipRequested);

        SeriesPlayerActivity tv = (SeriesPlayerActivity) play("tv", 0, 0);
        // On TV, right on the seek bar moves forward and left returns to 0.
        tv.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(tv.player.getCurrentPosition() > 0);
        tv.seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0L, tv.player.getCurrentPosition());
    }
}
