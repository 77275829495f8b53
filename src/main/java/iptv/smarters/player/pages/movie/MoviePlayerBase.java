package iptv.smarters.player.pages.movie;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import app.ui.ConfirmDialogFragment;
import app.ui.ConfirmDialogListener;
import app.ui.SubtitleTrackFragment;
import iptv.smarters.player.R;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.ResumeModel;
import iptv.smarters.player.pages.series.PlayerTrackSelectionListener;
import util.PlayerUtils;

import java.util.ArrayList;

/**
 * What the movie players for TV (MoviePlayerActivity) and for phones (MovieMobilePlayerActivity)
 * share: the movie from the extras (name, stream_id, category_name, tmdb_id) and its address, the
 * player's release with the stored position, the seek bar updates, the controls' hide timer, the
 * exit dialog, the track picker and the release on stop / new player on start.
 */
public abstract class MoviePlayerBase extends PipPlayerActivity {
    /** How long the controls stay up after the last key or tap. */
    private static final long CONTROLS_TIMEOUT_MS = 5000L;

    public String movieName;
    public String streamId;
    public String categoryName;
    public String tmdbId;
    public MovieModel movie;
    public String streamUrl = "";

    public TextView titleText;
    public SeekBar seekBar;
    public ImageButton playPauseButton;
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

    public ConfirmDialogFragment exitDialog;

    public String videoCodec = "";
    public String bitrate = "";
    public String drmScheme = "";
    public String resolution = "";

    public int subtitleTrackIndex;
    public int audioTrackIndex;
    public int selectedSubtitleIndex;
    public String noSubtitleMessage;
    /** The settings the online-subtitle picker reads the subtitle login from (exoplayer.source.CallbackBundle). */
    public PrefsHelper settingsStore;

    /**
     * Sets layoutId as the content and finds the views both layouts have: player, aspect-ratio
     * frame, subtitles, controls, title, seek bar and play/pause button.
     */
    protected final void bindPlayerViews(int layoutId) {
        setContentView(layoutId);
        settingsStore = prefs;
        noSubtitleMessage = strings.getNo_information();
        playerView = findViewById(R.id.player_view);
        aspectRatioLayout = (AspectRatioFrameLayout) playerView.findViewById(R.id.exo_content_frame);
        subtitleView = playerView.getSubtitleView();
        applySubtitleStyle(subtitleView, prefs);
        controlsLayout = findViewById(R.id.controls_layout);
        titleText = findViewById(R.id.txt_title);
        seekBar = findViewById(R.id.seek_bar);
        playPauseButton = findViewById(R.id.btn_play_pause);
    }

    /**
     * Reads the extras and finds the stored movie; its address and title follow. Without a movie
     * a toast says so, the activity finishes and the answer is false.
     */
    protected final boolean readMovieExtras() {
        movieName = getIntent().getStringExtra("name");
        streamId = getIntent().getStringExtra("stream_id");
        categoryName = getIntent().getStringExtra("category_name");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        movie = findMovie(this, prefs, movieName, streamId);
        if (movie == null) {
            Toast.makeText(this, strings.getNo_information(), Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        streamId = movie.getStream_id();
        streamUrl = buildUrl(prefs, movie);
        titleText.setText(movie.getName());
        return true;
    }

    /** Fills the recent / favourite movie list, then plays the movie from where it stopped before. */
    protected final void showMovieListAndPlay() {
        movieListFragment = new MovieListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_movie_list, movieListFragment).commitNow();
        movieListFragment.updateRecentMovies(PrefsHelper.getInstance(this).getRecentMovies());
        movieListFragment.updateFavoriteMovies(PrefsHelper.getInstance(this).getFavoriteMovies());

        // A movie stopped before goes on where it stopped.
        preparePlayer(movie.isIs_recent() ? movie.getTime() : 0L, streamUrl);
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

    /**
     * Stores the movie playing (released first) and makes other the movie, with its address and
     * title; playMovie goes on from here.
     */
    protected final void switchMovie(MovieModel other) {
        releasePlayer();
        movie = other;
        movieName = other.getName();
        streamId = other.getStream_id();
        tmdbId = other.getTmdb_id() == null ? "" : other.getTmdb_id();
        streamUrl = buildUrl(prefs, other);
        titleText.setText(other.getName());
    }

    /** A new player for url from posMs. The previous player is released first. */
    public abstract void preparePlayer(long posMs, String url);

    /**
     * The end of preparePlayer, once the new player has its listeners: gives it the stored subtitle
     * settings, shows it, plays url from posMs and starts the seek bar updates.
     */
    protected final void startPlayback(long posMs, String url) {
        player.setTrackSelectionParameters(subtitleParameters(this, prefs));
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        if (posMs > 0) {
            player.seekTo(posMs);
        }
        player.setPlayWhenReady(true);
        player.prepare();
        playPauseButton.setImageResource(R.drawable.exo_icon_pause);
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
     * Stores the position and watched share on the movie (it becomes recent); the settings' copy
     * and the recent list follow (saveResumeList, newResumeSavedCallback). A finished movie keeps
     * 100 % and position 0.
     */
    public final void saveProgress() {
        long duration = player.getDuration();
        if (duration <= 0 || streamId == null) {
            return;
        }
        boolean ended = player.getPlaybackState() == Player.STATE_ENDED;
        long position = ended ? 0L : player.getCurrentPosition();
        int pro = ended ? 100 : (int) (player.getCurrentPosition() * 100L / duration);
        CompletionCallback done = newResumeSavedCallback();
        PrefsHelper.getInstance(this).saveMovieResume(streamId, tmdbId, true, position, pro, () -> {
            saveResumeList();
            done.onComplete();
        });
    }

    /**
     * Keeps the settings' copy of the recent movies in step with the database (it lives in
     * memory): the playlist loader restores the movies from it, the clear-history dialog lists it.
     */
    private void saveResumeList() {
        ArrayList<ResumeModel> recent = new ArrayList<>();
        for (MovieModel item : PrefsHelper.getInstance(this).getRecentMovies()) {
            recent.add(new ResumeModel(item.getName(), item.getStream_id(), item.getTmdb_id(), item.getTime(), item.getPro()));
        }
        prefs.saveResumeMovies(recent);
    }

    /** Called once saveProgress has stored the movie: it brings the recent list up to date. */
    protected abstract CompletionCallback newResumeSavedCallback();

    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_exit") != null) {
            return;
        }
        exitDialog = ConfirmDialogFragment.newInstance(strings.getExit(), strings.getExit_description(), strings.getOk(), strings.getCancel());
        exitDialog.listener = newExitListener();
        exitDialog.show(fragmentManager, "fragment_exit");
    }

    /** The exit dialog's buttons: cancel brings the controls back, OK releases and closes. */
    protected abstract ConfirmDialogListener newExitListener();

    /** Hides the controls after CONTROLS_TIMEOUT_MS (a pending hide is replaced). */
    public final void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, CONTROLS_TIMEOUT_MS);
    }

    public final void togglePlayPause() {
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play);
        }
        keepControlsUp();
    }

    /**
     * What a use of the controls does to them: on TV they are shown again, on phones only the
     * hide timer starts again.
     */
    protected abstract void keepControlsUp();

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
        SubtitleTrackFragment dialog = SubtitleTrackFragment.newInstance(this, PlayerUtils.sortTracks(tracks), subtitle ? subtitleTrackIndex : audioTrackIndex, subtitle, new PlayerTrackSelectionListener(this, subtitle, tracks, trackSelectionKind()));
        dialog.show(fragmentManager, "fragment_subtitle");
    }

    /** PlayerTrackSelectionListener's kind for this activity: 3 for phones, 4 for TV. */
    protected abstract int trackSelectionKind();

    @Override
    public void onStart() {
        super.onStart();
        // Back from the background the movie goes on from its stored position.
        if (player == null && movie != null && !streamUrl.isEmpty() && !isFinishing()) {
            preparePlayer(movie.isValid() && movie.isIs_recent() ? movie.getTime() : 0L, streamUrl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(hideControlsRunnable);
        // In picture-in-picture the activity is only paused; it stops when the window closes.
        releasePlayer();
    }
}
