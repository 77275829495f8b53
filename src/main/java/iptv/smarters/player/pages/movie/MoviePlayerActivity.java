package iptv.smarters.player.pages.movie;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.ui.AudioTrackFragment;
import app.ui.ConfirmDialogListener;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.catchup.SeekKeyListener;
import movie.player.callbacks.MoviePlayerActionListener;
import movie.player.callbacks.MoviePlayerEventListener;
import movie.player.callbacks.MoviePlayerListener;
import movie.player.callbacks.MoviePlayerSettingsListener;
import util.PlayerUtils;

/**
 * The movie player for TV. Extras: name, stream_id, description, category_name and tmdb_id. The
 * movie plays from {server}/movie/{user}/{pass}/{stream_id}.{ext}, or its own URL in an M3U list,
 * and goes on from the position stored when it was last stopped. Stopping stores the position and
 * watched share on the movie (it joins the recent movies). The end closes the player
 * (MoviePlayerListener); errors are retried, then the error dialog closes it. D-pad left/right on
 * the seek bar seek 30 s (SeekKeyListener kind 2); BACK asks before leaving (MoviePlayerActionListener).
 */
public class MoviePlayerActivity extends MoviePlayerBase {
    public String description;

    public View loadingView;
    public TextView loadingText;
    public TextView descriptionText;

    public TextView codecText;
    public TextView bitrateText;
    public TextView drmText;
    public TextView resolutionText;

    /** The aspect-ratio picker's row (PlayerUtils.getAspectRatioLabels); 1 is the default. */
    public int aspectRatioIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPlayerViews(R.layout.activity_movie_player);
        loadingView = findViewById(R.id.progress_bar);
        loadingText = findViewById(R.id.txt_progress);
        descriptionText = findViewById(R.id.txt_description);
        codecText = findViewById(R.id.txt_decoder);
        bitrateText = findViewById(R.id.txt_bitrate);
        drmText = findViewById(R.id.txt_drm);
        resolutionText = findViewById(R.id.txt_resolution);

        description = getIntent().getStringExtra("description");
        if (!readMovieExtras()) {
            return;
        }
        descriptionText.setText(description == null ? "" : description);

        seekBar.setOnKeyListener(new SeekKeyListener(this, 2));
        playPauseButton.setOnClickListener(view -> togglePlayPause());
        findViewById(R.id.btn_audio).setOnClickListener(view -> showTrackDialog(false));
        findViewById(R.id.btn_subtitle).setOnClickListener(view -> showTrackDialog(true));
        findViewById(R.id.btn_aspect).setOnClickListener(view -> showAspectRatioDialog());

        showMovieListAndPlay();
        showControls();
        playPauseButton.requestFocus();
    }

    /** Switches to another movie (from the recent / favourite list); the one playing is stored first. */
    public final void playMovie(MovieModel other) {
        switchMovie(other);
        descriptionText.setText("");
        retryCount = 0;
        preparePlayer(other.isIs_recent() ? other.getTime() : 0L, streamUrl);
        showControls();
    }

    /** A new player for url from posMs. The previous player is released first. */
    @Override
    public final void preparePlayer(long posMs, String url) {
        releasePlayer();
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(movieName);
        player = buildPlayer();
        player.addListener(new MoviePlayerListener(this));
        player.addAnalyticsListener(new MoviePlayerEventListener(this));
        startPlayback(posMs, url);
    }

    /** The recent list follows the stored position (MoviePlayerSettingsListener 0). */
    @Override
    protected final CompletionCallback newResumeSavedCallback() {
        return new MoviePlayerSettingsListener(this, 0);
    }

    /** The exit dialog's buttons (MoviePlayerActionListener 0). */
    @Override
    protected final ConfirmDialogListener newExitListener() {
        return new MoviePlayerActionListener(this, 0);
    }

    /** Shows the controls and hides them again after CONTROLS_TIMEOUT_MS. */
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        scheduleHideControls();
    }

    /** A key on the controls shows them again. */
    @Override
    protected final void keepControlsUp() {
        showControls();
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

    /** The aspect-ratio picker (header "Resolution"); the row is applied by MoviePlayerSettingsListener. */
    public final void showAspectRatioDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_aspect") != null) {
            return;
        }
        AudioTrackFragment dialog = new AudioTrackFragment();
        dialog.context = this;
        dialog.items = PlayerUtils.getAspectRatioLabels(strings.getFill(), strings.getStringDefaultAlt());
        dialog.selectedIndex = aspectRatioIndex;
        dialog.selectionListener = new MoviePlayerSettingsListener(this, 1);
        dialog.show(fragmentManager, "fragment_aspect");
    }

    /** PlayerTrackSelectionListener's default kind (4) is the TV movie player. */
    @Override
    protected final int trackSelectionKind() {
        return 4;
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
            showControls();
        }
        return super.dispatchKeyEvent(event);
    }
}
