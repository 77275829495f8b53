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

import app.ui.ExitDialogFragment2;
import app.ui.SubtitleTrackFragment;
import iptv.smarters.player.R;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.series.SeriesTrackSelectionListener;
import movie.player.callbacks.MobilePlayerActionListener;
import movie.player.callbacks.MobilePlayerClickListener;
import movie.player.callbacks.MobilePlayerEventListener;
import movie.player.callbacks.MobilePlayerFavoriteListener;
import movie.player.callbacks.MobilePlayerStateListener;
import util.PlayerUtils;

import java.util.ArrayList;

/**
 * The movie player for phones and tablets. Extras as MoviePlayerActivity's (name, stream_id,
 * description, category_name, tmdb_id), same address and stored position. A tap shows the controls
 * for a while (MobilePlayerClickListener 1); the picture-in-picture button shrinks the player
 * (MobilePlayerClickListener 0); the heart toggles the movie's favourite flag
 * (MobilePlayerFavoriteListener 2 removed, 3 added). The end closes the player, errors are retried
 * (MobilePlayerStateListener), BACK asks before leaving (MobilePlayerActionListener).
 */
public class MovieMobilePlayerActivity extends PipPlayerActivity {
    /** How long the controls stay up after the last tap. */
    private static final long CONTROLS_TIMEOUT_MS = 5000L;

    public String movieName;
    public String streamId;
    public String categoryName;
    public String tmdbId;
    public MovieModel movie;
    public String streamUrl = "";

    public ProgressBar progressBar;
    public TextView titleText;
    public SeekBar seekBar;
    public View playPauseButton;
    public ImageButton favoriteButton;
    public MovieListFragment movieListFragment;

    public final Handler handler = new Handler(Looper.getMainLooper());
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
            handler.postDelayed(this, 1000L);
        }
    };

    public ExitDialogFragment2 exitDialog;

    public String videoCodec = "";
    public String bitrate = "";
    public String drmScheme = "";
    public String resolution = "";

    public int audioTrackIndex;
    public int subtitleTrackIndex;
    public int selectedSubtitleIndex;
    public String noSubtitleMessage;
    /** The settings the online-subtitle picker reads the subtitle login from (exoplayer.source.n_2). */
    public PrefsHelper settingsStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_mobile_player);
        settingsStore = prefs;
        noSubtitleMessage = strings.getNo_information();
        playerView = findViewById(R.id.player_view);
        aspectRatioLayout = (AspectRatioFrameLayout) playerView.findViewById(R.id.exo_content_frame);
        subtitleView = playerView.getSubtitleView();
        controlsLayout = findViewById(R.id.controls_layout);
        progressBar = findViewById(R.id.progress_bar);
        titleText = findViewById(R.id.txt_title);
        seekBar = findViewById(R.id.seek_bar);
        playPauseButton = findViewById(R.id.btn_play_pause);
        favoriteButton = findViewById(R.id.btn_favorite);

        movieName = getIntent().getStringExtra("name");
        streamId = getIntent().getStringExtra("stream_id");
        categoryName = getIntent().getStringExtra("category_name");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        movie = MoviePlayerActivity.findMovie(this, prefs, movieName, streamId);
        if (movie == null) {
            Toast.makeText(this, strings.getNo_information(), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        streamId = movie.getStream_id();
        streamUrl = MoviePlayerActivity.buildUrl(prefs, movie);
        titleText.setText(movie.getName());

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

        movieListFragment = new MovieListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_movie_list, movieListFragment).commitNow();
        movieListFragment.updateRecentMovies(PrefsHelper.getInstance(this).getRecentMovies());
        movieListFragment.updateFavoriteMovies(PrefsHelper.getInstance(this).getFavoriteMovies());

        // A movie stopped before goes on where it stopped.
        preparePlayer(movie.isIs_recent() ? movie.getTime() : 0L, streamUrl);
        controlsLayout.setVisibility(View.VISIBLE);
        scheduleHideControls();
    }

    /** The player opens no playlist of its own: nothing waits for this result. */
    @Override
    public void onPlaylistVerified(boolean ok) {
    }

    /** Switches to another movie (from the recent / favourite list); the one playing is stored first. */
    public final void playMovie(MovieModel other) {
        releasePlayer();
        movie = other;
        movieName = other.getName();
        streamId = other.getStream_id();
        tmdbId = other.getTmdb_id() == null ? "" : other.getTmdb_id();
        streamUrl = MoviePlayerActivity.buildUrl(prefs, other);
        titleText.setText(other.getName());
        updateFavoriteButton();
        retryCount = 0;
        preparePlayer(other.isIs_recent() ? other.getTime() : 0L, streamUrl);
    }

    /** A new player for url from posMs. The previous player is released first. */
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
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        if (posMs > 0) {
            player.seekTo(posMs);
        }
        player.setPlayWhenReady(true);
        player.prepare();
        ((ImageButton) playPauseButton).setImageResource(R.drawable.exo_icon_pause);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    /** Stores the movie's position, then releases the player. */
    public final void releasePlayer() {
        handler.removeCallbacks(progressRunnable);
        if (player != null) {
            saveProgress();
            player.release();
            player = null;
        }
        playerView.setPlayer(null);
    }

    /**
     * Stores the position and watched share on the movie (it becomes recent); the recent list
     * follows (MobilePlayerFavoriteListener 0). A finished movie keeps 100 % and position 0.
     */
    public final void saveProgress() {
        long duration = player.getDuration();
        if (duration <= 0 || streamId == null) {
            return;
        }
        boolean ended = player.getPlaybackState() == Player.STATE_ENDED;
        long position = ended ? 0L : player.getCurrentPosition();
        int pro = ended ? 100 : (int) (player.getCurrentPosition() * 100L / duration);
        PrefsHelper.getInstance(this).saveMovieResume(streamId, tmdbId, true, position, pro, new MobilePlayerFavoriteListener(this, 0));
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

    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_exit") != null) {
            return;
        }
        exitDialog = ExitDialogFragment2.newInstance(strings.getExit(), strings.getExit_description(), strings.getOk(), strings.getCancel());
        exitDialog.listener = new MobilePlayerActionListener(this, 0);
        exitDialog.show(fragmentManager, "fragment_exit");
    }

    /** Hides the controls after CONTROLS_TIMEOUT_MS (a pending hide is replaced). */
    public final void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, CONTROLS_TIMEOUT_MS);
    }

    public final void togglePlayPause() {
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            ((ImageButton) playPauseButton).setImageResource(player.getPlayWhenReady() ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play);
        }
        scheduleHideControls();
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
        SubtitleTrackFragment dialog = SubtitleTrackFragment.newInstance(this, PlayerUtils.sortTracks(tracks), subtitle ? audioTrackIndex : subtitleTrackIndex, subtitle, new SeriesTrackSelectionListener(this, subtitle, tracks, 3));
        dialog.show(fragmentManager, "fragment_subtitle");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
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
        handler.removeCallbacks(hideControlsRunnable);
        // In picture-in-picture the activity is only paused; it stops when the window closes.
        if (Build.VERSION.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
