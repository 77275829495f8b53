package iptv.smarters.player.pages.movie;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;

import app.ui.ConfirmDialogListener;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.MovieModel;
import movie.player.callbacks.MobilePlayerActionListener;
import movie.player.callbacks.MobilePlayerClickListener;
import movie.player.callbacks.MobilePlayerEventListener;
import movie.player.callbacks.MobilePlayerFavoriteListener;
import movie.player.callbacks.MobilePlayerStateListener;

/**
 * The movie player for phones and tablets. Extras as MoviePlayerActivity's (name, stream_id,
 * description, category_name, tmdb_id), same address and stored position. A tap shows the controls
 * for a while (MobilePlayerClickListener 1); the picture-in-picture button shrinks the player
 * (MobilePlayerClickListener 0); the heart toggles the movie's favourite flag
 * (MobilePlayerFavoriteListener 2 removed, 3 added). The end closes the player, errors are retried
 * (MobilePlayerStateListener), BACK asks before leaving (MobilePlayerActionListener).
 */
public class MovieMobilePlayerActivity extends MoviePlayerBase {
    public ProgressBar progressBar;
    public ImageButton favoriteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPlayerViews(R.layout.activity_movie_mobile_player);
        progressBar = findViewById(R.id.progress_bar);
        favoriteButton = findViewById(R.id.btn_favorite);

        if (!readMovieExtras()) {
            return;
        }

        findViewById(R.id.view_touch).setOnClickListener(new MobilePlayerClickListener(this, 1));
        // A tap on the panel's background hides it.
        controlsLayout.setOnClickListener(view -> {
            handler.removeCallbacks(hideControlsRunnable);
            controlsLayout.setVisibility(View.GONE);
        });
        findViewById(R.id.btn_pip).setOnClickListener(new MobilePlayerClickListener(this, 0));
        findViewById(R.id.btn_back).setOnClickListener(view -> showExitDialog());
        playPauseButton.setOnClickListener(view -> togglePlayPause());
        findViewById(R.id.btn_audio).setOnClickListener(view -> showTrackDialog(false));
        findViewById(R.id.btn_subtitle).setOnClickListener(view -> showTrackDialog(true));
        favoriteButton.setOnClickListener(view -> toggleFavorite());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(progress * 1000L);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                handler.removeCallbacks(hideControlsRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                scheduleHideControls();
            }
        });
        updateFavoriteButton();

        showMovieListAndPlay();
        controlsLayout.setVisibility(View.VISIBLE);
        scheduleHideControls();
    }

    /** Switches to another movie (from the recent / favourite list); the one playing is stored first. */
    public final void playMovie(MovieModel other) {
        switchMovie(other);
        updateFavoriteButton();
        retryCount = 0;
        preparePlayer(other.isIs_recent() ? other.getTime() : 0L, streamUrl);
    }

    /** A new player for url from posMs. The previous player is released first. */
    @Override
    public final void preparePlayer(long posMs, String url) {
        releasePlayer();
        progressBar.setVisibility(View.VISIBLE);
        player = buildPlayer();
        player.addListener(new MobilePlayerStateListener(this));
        // The loading indicator goes once the stream is ready.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        player.addAnalyticsListener(new MobilePlayerEventListener(this));
        startPlayback(posMs, url);
    }

    /** The recent list follows the stored position (MobilePlayerFavoriteListener 0). */
    @Override
    protected final CompletionCallback newResumeSavedCallback() {
        return new MobilePlayerFavoriteListener(this, 0);
    }

    /** Adds the movie to the favourites or removes it; the list and a toast follow. */
    public final void toggleFavorite() {
        if (movie == null || !movie.isValid()) {
            return;
        }
        boolean favorite = !movie.isIs_favorite();
        PrefsHelper.getInstance(this).updateMovieFavorite(movie.getName(), favorite, new MobilePlayerFavoriteListener(this, favorite ? 3 : 2));
        favoriteButton.setImageResource(favorite ? R.drawable.heart_fav_fill : R.drawable.heart_fav);
        scheduleHideControls();
    }

    public final void updateFavoriteButton() {
        boolean favorite = movie != null && movie.isValid() && movie.isIs_favorite();
        favoriteButton.setImageResource(favorite ? R.drawable.heart_fav_fill : R.drawable.heart_fav);
    }

    /** The exit dialog's buttons (MobilePlayerActionListener 0). */
    @Override
    protected final ConfirmDialogListener newExitListener() {
        return new MobilePlayerActionListener(this, 0);
    }

    /** A tap on the controls starts their hide timer again. */
    @Override
    protected final void keepControlsUp() {
        scheduleHideControls();
    }

    /** PlayerTrackSelectionListener's kind 3 is the phone movie player. */
    @Override
    protected final int trackSelectionKind() {
        return 3;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
