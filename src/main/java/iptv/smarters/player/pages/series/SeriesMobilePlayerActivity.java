package iptv.smarters.player.pages.series;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import app.ui.EpisodeListFragment;
import app.ui.ConfirmDialogListener;
import iptv.smarters.player.R;

/**
 * The series player for phones and tablets (the shared part is in SeriesPlayerBase). The end plays
 * the next episode (SeriesMobilePlaybackListener); errors are retried, then the error dialog offers
 * the next one. A tap shows the controls (SeriesMobileControlsListener); the episode list opens
 * over the video (EpisodeListFragment) and picture-in-picture starts from its button or on leaving
 * the app.
 */
public class SeriesMobilePlayerActivity extends SeriesPlayerBase {
    /** Takes the focus whenever the controls come back. */
    public View defaultFocusView;
    public EpisodeListFragment episodesDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!setUp(R.layout.activity_series_mobile_player)) {
            return;
        }
        defaultFocusView = playPauseButton;

        // A tap on the video shows the controls, a tap on their background hides them.
        findViewById(R.id.view_touch).setOnClickListener(new SeriesMobileControlsListener(this, 2));
        controlsLayout.setOnClickListener(new SeriesMobileControlsListener(this, 1));
        findViewById(R.id.btn_pip).setOnClickListener(new SeriesMobileControlsListener(this, 0));
        findViewById(R.id.btn_back).setOnClickListener(view -> showExitDialog());
        findViewById(R.id.btn_episodes).setOnClickListener(view -> showEpisodes());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(progress * 1000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                hideHandler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                scheduleHideControls();
            }
        });

        playEpisode(episodeIndex);
    }

    @Override
    public ConfirmDialogListener actionListener(int kind) {
        return new SeriesMobileActionListener(this, kind);
    }

    @Override
    public int trackTargetKind() {
        return 0;
    }

    /** A new player for url from positionMs. The previous player is released first. */
    @Override
    public final void startPlayback(long positionMs, String url) {
        resumePending = false;
        releasePlayer();
        progressBar.setVisibility(View.VISIBLE);
        player = buildPlayer();
        player.addListener(new SeriesMobilePlaybackListener(this));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        player.addAnalyticsListener(new SeriesMobileAnalyticsListener(this));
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

    /**
     * The season's episodes over the video; picking another one releases the player and plays it
     * (SwitchFunction kind 2), "See all" closes the player (HoverTouchListener kind 1).
     */
    public final void showEpisodes() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_episode") != null) {
            return;
        }
        episodesDialog = new EpisodeListFragment();
        episodesDialog.episodes = episodes;
        episodesDialog.selectedIndex = episodeIndex;
        episodesDialog.scrollIndex = episodeIndex;
        episodesDialog.playerHost = new SeriesMobileActionListener(this, 1);
        episodesDialog.show(fragmentManager, "fragment_episode");
    }

    /** Shows the controls and hides them again after CONTROLS_TIMEOUT_MS. */
    @Override
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        defaultFocusView.requestFocus();
        scheduleHideControls();
    }

    /** BACK asks before leaving; in picture-in-picture the window's own close applies. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isInPictureInPictureMode()) {
            showExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
