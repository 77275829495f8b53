package iptv.smarters.player.pages.series;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;

import adapters.PlayerEpisodeAdapter;
import app.ui.ConfirmDialogListener;
import iptv.smarters.player.R;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.catchup.SeekKeyListener;

/**
 * The series player for TV (the shared part is in SeriesPlayerBase). The episode row runs along
 * the bottom; D-pad left/right on the seek bar seek. The end plays the next episode
 * (SeriesPlaybackListener); errors are retried, then the error dialog offers the next one.
 */
public class SeriesPlayerActivity extends SeriesPlayerBase {
    public TextView progressText;
    public RecyclerView episodeRecycler;
    public PlayerEpisodeAdapter episodeAdapter;

    public TextView bitrateText;
    public TextView decoderText;
    public TextView drmText;
    public TextView resolutionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!setUp(R.layout.activity_series_player)) {
            return;
        }
        progressText = findViewById(R.id.txt_progress);
        decoderText = findViewById(R.id.txt_decoder);
        bitrateText = findViewById(R.id.txt_bitrate);
        drmText = findViewById(R.id.txt_drm);
        resolutionText = findViewById(R.id.txt_resolution);
        episodeRecycler = findViewById(R.id.recycler_episodes);

        // D-pad left/right on the seek bar seek 30 s.
        seekBar.setOnKeyListener(new SeekKeyListener(this, 1));

        episodeAdapter = new PlayerEpisodeAdapter(0);
        episodeAdapter.context = this;
        episodeAdapter.episodes = episodes;
        episodeAdapter.season = seasonPos;
        episodeAdapter.selectedPosition = episodeIndex;
        episodeAdapter.listener = new ActionHandler(2, this);
        episodeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeRecycler.setAdapter(episodeAdapter);

        playEpisode(episodeIndex);
    }

    @Override
    public ConfirmDialogListener actionListener(int kind) {
        return new SeriesActionListener(this, kind);
    }

    @Override
    public int trackTargetKind() {
        return 1;
    }

    /** A new player for url from positionMs. The previous player is released first. */
    @Override
    public final void startPlayback(long positionMs, String url) {
        resumePending = false;
        releasePlayer();
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(episodeTitle());
        player = buildPlayer();
        player.addListener(new SeriesPlaybackListener(this));
        player.addAnalyticsListener(new SeriesAnalyticsListener(this));
        player.setTrackSelectionParameters(subtitleParameters(this, prefs));
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        if (positionMs > 0) {
            player.seekTo(positionMs);
        }
        player.setPlayWhenReady(true);
        player.prepare();
        playPauseButton.setImageResource(R.drawable.exo_icon_pause);
        hideHandler.removeCallbacks(progressRunnable);
        hideHandler.post(progressRunnable);
    }

    /** Stops the episode playing (its progress is stored); the next startPlayback replaces it. */
    public final void stopPlayback() {
        if (player != null) {
            saveProgress();
            player.stop();
        }
    }

    /** The next episode of the season, or the end of the player after the last one. */
    public final void playNextOrFinish() {
        if (episodeIndex < episodes.size() - 1) {
            episodeIndex++;
            playEpisode(episodeIndex);
            refreshEpisodeList();
        } else {
            finish();
        }
    }

    /** Marks the episode playing in the episode row and scrolls to it. */
    public final void refreshEpisodeList() {
        episodeAdapter.selectedPosition = episodeIndex;
        episodeAdapter.notifyDataSetChanged();
        episodeRecycler.scrollToPosition(episodeIndex);
    }

    /** Shows the controls and hides them again after CONTROLS_TIMEOUT_MS. */
    @Override
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        scheduleHideControls();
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

    /**
     * BACK asks before leaving; the first key while the controls are hidden only shows them; any
     * other key keeps them up.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                showExitDialog();
                return true;
            }
            if (controlsLayout.getVisibility() != View.VISIBLE) {
                showControls();
                playPauseButton.requestFocus();
                return true;
            }
            scheduleHideControls();
        }
        return super.dispatchKeyEvent(event);
    }
}
