package iptv.smarters.player.pages.movie;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.ui.AudioTrackFragment;
import app.ui.ExitDialogFragment2;
import app.ui.SubtitleTrackFragment;
import iptv.smarters.player.R;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.catchup.SeekKeyListener;
import iptv.smarters.player.pages.series.SeriesTrackSelectionListener;
import movie.player.callbacks.MoviePlayerActionListener;
import movie.player.callbacks.MoviePlayerEventListener;
import movie.player.callbacks.MoviePlayerListener;
import movie.player.callbacks.MoviePlayerSettingsListener;
import util.PlayerUtils;

import java.util.ArrayList;

/**
 * The movie player for TV. Extras: name, stream_id, description, category_name and tmdb_id. The
 * movie plays from {server}/movie/{user}/{pass}/{stream_id}.{ext}, or its own URL in an M3U list,
 * and goes on from the position stored when it was last stopped. Stopping stores the position and
 * watched share on the movie (it joins the recent movies). The end closes the player
 * (MoviePlayerListener); errors are retried, then the error dialog closes it. D-pad left/right on
 * the seek bar seek 30 s (SeekKeyListener kind 2); BACK asks before leaving (MoviePlayerActionListener).
 */
public class MoviePlayerActivity extends PipPlayerActivity {
    /** How long the controls stay up after the last key. */
    private static final long CONTROLS_TIMEOUT_MS = 5000L;

    public String movieName;
    public String streamId;
    public String description;
    public String categoryName;
    public String tmdbId;
    public MovieModel movie;
    public String streamUrl = "";

    public View loadingView;
    public TextView loadingText;
    public TextView titleText;
    public TextView descriptionText;
    public SeekBar seekBar;
    public ImageButton playPauseButton;
    public MovieListFragment movieListFragment;

    public final Handler controlsHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            controlsLayout.setVisibility(View.GONE);
        }
    };
    /** Moves the seek bar with the playback position once a second. */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.getDuration() > 0) {
                seekBar.setMax((int) (player.getDuration() / 1000L));
                seekBar.setProgress((int) (player.getCurrentPosition() / 1000L));
            }
            controlsHandler.postDelayed(this, 1000L);
        }
    };

    public ExitDialogFragment2 exitDialog;

    public String videoCodec = "";
    public String bitrate = "";
    public String drmScheme = "";
    public String resolution = "";
    public TextView codecText;
    public TextView bitrateText;
    public TextView drmText;
    public TextView resolutionText;

    /** The aspect-ratio picker's row (PlayerUtils.getAspectRatioLabels); 1 is the default. */
    public int aspectRatioIndex = 1;
    public int audioTrackIndex;
    public int subtitleTrackIndex;
    public int selectedSubtitleIndex;
    public String noSubtitleMessage;
    /** The settings the online-subtitle picker reads the subtitle login from (exoplayer.source.n_2). */
    public PrefsHelper settingsStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_player);
        settingsStore = prefs;
        noSubtitleMessage = strings.getNo_information();
        playerView = findViewById(R.id.player_view);
        aspectRatioLayout = (AspectRatioFrameLayout) playerView.findViewById(R.id.exo_content_frame);
        subtitleView = playerView.getSubtitleView();
        controlsLayout = findViewById(R.id.controls_layout);
        loadingView = findViewById(R.id.progress_bar);
        loadingText = findViewById(R.id.txt_progress);
        titleText = findViewById(R.id.txt_title);
        descriptionText = findViewById(R.id.txt_description);
        codecText = findViewById(R.id.txt_decoder);
        bitrateText = findViewById(R.id.txt_bitrate);
        drmText = findViewById(R.id.txt_drm);
        resolutionText = findViewById(R.id.txt_resolution);
        seekBar = findViewById(R.id.seek_bar);
        playPauseButton = findViewById(R.id.btn_play_pause);

        movieName = getIntent().getStringExtra("name");
        streamId = getIntent().getStringExtra("stream_id");
        description = getIntent().getStringExtra("description");
        categoryName = getIntent().getStringExtra("category_name");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        movie = findMovie(this, prefs, movieName, streamId);
        if (movie == null) {
            Toast.makeText(this, strings.getNo_information(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        streamId = movie.getStream_id();
        streamUrl = buildUrl(prefs, movie);
        titleText.setText(movie.getName());
        descriptionText.setText(description == null ? "" : description);

        seekBar.setOnKeyListener(new SeekKeyListener(this, 2));
        playPauseButton.setOnClickListener(view -> togglePlayPause());
        findViewById(R.id.btn_audio).setOnClickListener(view -> showTrackDialog(false));
        findViewById(R.id.btn_subtitle).setOnClickListener(view -> showTrackDialog(true));
        findViewById(R.id.btn_aspect).setOnClickListener(view -> showAspectRatioDialog());

        movieListFragment = new MovieListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_movie_list, movieListFragment).commitNow();
        movieListFragment.updateRecentMovies(PrefsHelper.getInstance(this).getRecentMovies());
        movieListFragment.updateFavoriteMovies(PrefsHelper.getInstance(this).getFavoriteMovies());

        // A movie stopped before goes on where it stopped.
        preparePlayer(movie.isIs_recent() ? movie.getTime() : 0L, streamUrl);
        showControls();
        playPauseButton.requestFocus();
    }

    /** The player opens no playlist of its own: nothing waits for this result. */
    @Override
    public void onPlaylistVerified(boolean ok) {
    }

    /** The stored movie: by name in an M3U list or without a stream id, else by stream id. */
    public static MovieModel findMovie(android.content.Context context, PrefsHelper prefs, String name, String streamId) {
        if (prefs.isM3u() || streamId == null || streamId.isEmpty()) {
            return name == null ? null : PrefsHelper.getInstance(context).getMovieByName(name);
        }
        return PrefsHelper.getInstance(context).getMovieByStreamId(streamId);
    }

    /** The movie's own URL in an M3U list, else its address on the Xtream portal. */
    public static String buildUrl(PrefsHelper prefs, MovieModel movie) {
        return prefs.isM3u() ? movie.getUrl() : AppHelper.buildStreamUrl(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), movie.getStream_id(), movie.getExtension());
    }

    /** Switches to another movie (from the recent / favourite list); the one playing is stored first. */
    public final void playMovie(MovieModel other) {
        releasePlayer();
        movie = other;
        movieName = other.getName();
        streamId = other.getStream_id();
        tmdbId = other.getTmdb_id() == null ? "" : other.getTmdb_id();
        streamUrl = buildUrl(prefs, other);
        titleText.setText(other.getName());
        descriptionText.setText("");
        retryCount = 0;
        preparePlayer(other.isIs_recent() ? other.getTime() : 0L, streamUrl);
        showControls();
    }

    /** A new player for url from posMs. The previous player is released first. */
    public final void preparePlayer(long posMs, String url) {
        releasePlayer();
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(movieName);
        player = buildPlayer();
        player.addListener(new MoviePlayerListener(this));
        player.addAnalyticsListener(new MoviePlayerEventListener(this));
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        if (posMs > 0) {
            player.seekTo(posMs);
        }
        player.setPlayWhenReady(true);
        player.prepare();
        playPauseButton.setImageResource(R.drawable.exo_icon_pause);
        controlsHandler.removeCallbacks(progressRunnable);
        controlsHandler.post(progressRunnable);
    }

    /** Stores the movie's position, then releases the player. */
    public final void releasePlayer() {
        controlsHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            saveProgress();
            player.release();
            player = null;
        }
        playerView.setPlayer(null);
    }

    /**
     * Stores the position and watched share on the movie (it becomes recent); the recent list
     * follows (MoviePlayerSettingsListener). A finished movie keeps 100 % and position 0.
     */
    public final void saveProgress() {
        long duration = player.getDuration();
        if (duration <= 0 || streamId == null) {
            return;
        }
        boolean ended = player.getPlaybackState() == Player.STATE_ENDED;
        long position = ended ? 0L : player.getCurrentPosition();
        int pro = ended ? 100 : (int) (player.getCurrentPosition() * 100L / duration);
        PrefsHelper.getInstance(this).saveMovieResume(streamId, tmdbId, true, position, pro, new MoviePlayerSettingsListener(this, 0));
    }

    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_exit") != null) {
            return;
        }
        exitDialog = ExitDialogFragment2.newInstance(strings.getExit(), strings.getExit_description(), strings.getOk(), strings.getCancel());
        exitDialog.listener = new MoviePlayerActionListener(this, 0);
        exitDialog.show(fragmentManager, "fragment_exit");
    }

    /** Shows the controls and hides them again after CONTROLS_TIMEOUT_MS. */
    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        controlsHandler.removeCallbacks(hideControlsRunnable);
        controlsHandler.postDelayed(hideControlsRunnable, CONTROLS_TIMEOUT_MS);
    }

    public final void togglePlayPause() {
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play);
        }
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

    /** Audio (false) or subtitle (true) picker over the current tracks; entry 0 is the default. */
    public final void showTrackDialog(boolean subtitle) {
        ArrayList tracks = getTrackList(subtitle ? C.TRACK_TYPE_TEXT : C.TRACK_TYPE_AUDIO);
        if (tracks.size() <= 1) {
            Toast.makeText(this, subtitle ? strings.getNo_information() : strings.getNo_audio(), Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_subtitle") != null) {
            return;
        }
        // SeriesTrackSelectionListener keeps the subtitle choice in audioTrackIndex and the audio
        // choice in subtitleTrackIndex (its "audio" flag means subtitle).
        SubtitleTrackFragment dialog = SubtitleTrackFragment.newInstance(this, PlayerUtils.sortTracks(tracks), subtitle ? audioTrackIndex : subtitleTrackIndex, subtitle, new SeriesTrackSelectionListener(this, subtitle, tracks, 4));
        dialog.show(fragmentManager, "fragment_subtitle");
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

    @Override
    public void onStart() {
        super.onStart();
        // Back from the background the movie goes on from its stored position.
        if (player == null && movie != null && !streamUrl.isEmpty() && Build.VERSION.SDK_INT > 23 && !isFinishing()) {
            preparePlayer(movie.isValid() && movie.isIs_recent() ? movie.getTime() : 0L, streamUrl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        controlsHandler.removeCallbacks(hideControlsRunnable);
        if (Build.VERSION.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
