package iptv.smarters.player.pages.catchup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;
import com.google.gson.Gson;

import iptv.smarters.player.R;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.models.CatchUpEpg;

import java.util.ArrayList;
import java.util.List;

import util.PlayerUtils;

/**
 * The catch-up player. Extras: epg_model (the day's programmes of one channel as JSON),
 * position (the programme to start with) and stream_id (the channel). Each programme's archive
 * URL is built here from the login (CatchUpEpg.getUrl). D-pad left/right seek 30 s
 * (SeekKeyListener kind 0); errors are retried, then the error dialog offers the next programme
 * (CatchUpPlayerListener, CatchUpDialogListener).
 */
public class CatchUpPlayerActivity extends PipPlayerActivity {
    /** How long the title bar stays up after the last key or programme change. */
    private static final long CONTROLS_TIMEOUT_MS = 5000L;

    public List<CatchUpEpg> playlist = new ArrayList<>();
    public int currentIndex;
    public String streamId;
    public String streamUrl;
    public View errorLayout;
    public TextView errorText;
    public TextView titleText;
    public TextView timeText;
    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlsLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up_player);
        playerView = findViewById(R.id.player_view);
        controlsLayout = findViewById(R.id.ly_controls);
        titleText = findViewById(R.id.txt_program);
        timeText = findViewById(R.id.txt_time);
        errorLayout = findViewById(R.id.ly_error);
        errorText = findViewById(R.id.txt_error);
        playerView.setOnKeyListener(new SeekKeyListener(this, 0));
        playerView.requestFocus();

        streamId = getIntent().getStringExtra("stream_id");
        currentIndex = getIntent().getIntExtra("position", 0);
        String json = getIntent().getStringExtra("epg_model");
        if (json != null) {
            List<CatchUpEpg> list = new Gson().fromJson(json, new CatchUpEpgListType().getType());
            if (list != null) {
                playlist = list;
            }
        }
        if (currentIndex < 0 || currentIndex >= playlist.size()) {
            finish();
            return;
        }
        playItem(currentIndex);
    }

    /** The player opens no playlist of its own: nothing waits for this result. */
    @Override
    public void onPlaylistVerified(boolean ok) {
    }

    /** Plays the programme at index of the playlist and shows its title and times. */
    public final void playItem(int index) {
        currentIndex = index;
        CatchUpEpg epg = playlist.get(index);
        titleText.setText(PlayerUtils.formatText(epg.getTitle()));
        timeText.setText(PlayerUtils.formatEpgTime(epg.getStart_timestamp() * 1000L, this) + " - " + PlayerUtils.formatEpgTime(epg.getStop_timestamp() * 1000L, this));
        streamUrl = epg.getUrl(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), streamId);
        retryCount = 0;
        releasePlayer();
        playStream(streamUrl);
        showControls();
    }

    /** A new player for url, with the playlist's user agent; a retry shows the error text meanwhile. */
    public final void playStream(String url) {
        if (retryCount > 0) {
            errorText.setText(strings.getPlay_back_error());
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.VISIBLE);
        }
        player = buildPlayer();
        player.addListener(new CatchUpPlayerListener(this));
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    public final void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playerView.setPlayer(null);
    }

    /** Shows the title bar and hides it again after CONTROLS_TIMEOUT_MS. */
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        controlsHandler.removeCallbacks(hideControlsRunnable);
        controlsHandler.postDelayed(hideControlsRunnable, CONTROLS_TIMEOUT_MS);
    }

    public final void seekBackward(int seconds) {
        if (player != null) {
            player.seekTo(Math.max(0L, player.getCurrentPosition() - seconds * 1000L));
            showControls();
        }
    }

    public final void seekForward(int seconds) {
        if (player != null) {
            long target = player.getCurrentPosition() + seconds * 1000L;
            long duration = player.getDuration();
            // The duration is unknown (TIME_UNSET, negative) until the stream is prepared.
            player.seekTo(duration > 0 ? Math.min(target, duration) : target);
            showControls();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (player == null && streamUrl != null) {
            playStream(streamUrl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        controlsHandler.removeCallbacks(hideControlsRunnable);
        releasePlayer();
    }
}
