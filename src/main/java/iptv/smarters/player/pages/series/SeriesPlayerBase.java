package iptv.smarters.player.pages.series;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ui.ConfirmDialogFragment;
import app.ui.ConfirmDialogListener;
import app.ui.SubtitleTrackFragment;
import iptv.smarters.player.R;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.ResumeModel;
import util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the two series players (SeriesPlayerActivity for TV, SeriesMobilePlayerActivity for the
 * others) share. Extras: stream_id (the series id), season_pos, position (the episode index),
 * series_name, season_name and tmdb_id; the season's episodes are read from the pref
 * "episode_models" (written by SeriesDetailsFragment). Each episode plays from
 * {server}/series/{user}/{pass}/{episode_id}.{ext}, or its own URL in an M3U list. A saved position
 * is offered first (action listener kind 0); the position and watched share are stored under
 * series name + season name + episode title when the episode stops.
 */
public abstract class SeriesPlayerBase extends PipPlayerActivity {
    /** How long the controls stay up after the last key. */
    public static final long CONTROLS_TIMEOUT_MS = 5000L;

    public List episodes = new ArrayList();
    public int episodeIndex;
    public int focusedEpisodeIndex;
    public int seasonPos;
    public String seriesId;
    public String seriesName;
    public String seasonName;
    public String tmdbId;
    /** The resume key of the episode playing: series name + season name + episode title. */
    public String episodeName = "";
    public long resumePosition;
    public String streamUrl = "";
    /** True while the resume prompt decides where the episode starts. */
    public boolean resumePending;

    public ProgressBar progressBar;
    public TextView titleText;
    public SeekBar seekBar;
    public ImageButton playPauseButton;

    public final Handler hideHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = new Runnable() {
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
            hideHandler.postDelayed(this, 1000L);
        }
    };

    public ConfirmDialogFragment exitDialog;
    public ConfirmDialogFragment resumeDialog;

    public String bitrate;
    public String decoderName;
    public String drmScheme;
    public String videoResolution;

    public int subtitleTrackIndex;
    public int audioTrackIndex;
    public int selectedSubtitleIndex;
    public String noSubtitleMessage;
    public PrefsHelper settingsStore;

    /** A new player for url from positionMs. The previous player is released first. */
    public abstract void startPlayback(long positionMs, String url);

    /** Shows the controls and hides them again after CONTROLS_TIMEOUT_MS. */
    public abstract void showControls();

    /** The resume (kind 0) and exit (kind 1) prompts' listener of this player. */
    public abstract ConfirmDialogListener actionListener(int kind);

    /** This player's kind for PlayerTrackSelectionListener (0 mobile, 1 TV). */
    public abstract int trackTargetKind();

    /**
     * Shows the layout, finds the views both players have and reads the extras and the season's
     * episodes. False (after a toast, the player finishing) when the episode index is not in the
     * list.
     */
    public final boolean setUp(int layout) {
        setContentView(layout);
        settingsStore = prefs;
        noSubtitleMessage = strings.getNo_information();
        playerView = findViewById(R.id.player_view);
        aspectRatioLayout = (AspectRatioFrameLayout) playerView.findViewById(R.id.exo_content_frame);
        subtitleView = playerView.getSubtitleView();
        applySubtitleStyle(subtitleView, prefs);
        controlsLayout = findViewById(R.id.controls_layout);
        progressBar = findViewById(R.id.progress_bar);
        titleText = findViewById(R.id.txt_title);
        seekBar = findViewById(R.id.seek_bar);
        playPauseButton = findViewById(R.id.btn_play_pause);

        seriesId = getIntent().getStringExtra("stream_id");
        seasonPos = getIntent().getIntExtra("season_pos", 0);
        episodeIndex = getIntent().getIntExtra("position", 0);
        seriesName = getIntent().getStringExtra("series_name");
        seasonName = getIntent().getStringExtra("season_name");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        String json = ((SharedPreferences) prefs.preferences).getString("episode_models", "");
        if (json != null && !json.isEmpty()) {
            List list = new Gson().fromJson(json, new TypeToken<List<EpisodeModel>>() {}.getType());
            if (list != null) {
                episodes = list;
            }
        }
        if (episodeIndex < 0 || episodeIndex >= episodes.size()) {
            Toast.makeText(this, strings.getNo_episode(), Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        playPauseButton.setOnClickListener(view -> togglePlayPause());
        findViewById(R.id.btn_audio).setOnClickListener(view -> showTrackDialog(false));
        findViewById(R.id.btn_subtitle).setOnClickListener(view -> showTrackDialog(true));
        return true;
    }

    /** The player opens no playlist of its own: nothing waits for this result. */
    @Override
    public void onPlaylistVerified(boolean ok) {
    }

    /**
     * Starts the episode at index: its title, address and saved position. With a saved position
     * the resume prompt decides where playback starts; else it starts at 0. The series' resume
     * entry moves to this episode.
     */
    public final void playEpisode(int index) {
        episodeIndex = index;
        EpisodeModel episode = (EpisodeModel) episodes.get(index);
        titleText.setText(episode.getTitle());
        episodeName = seriesName + seasonName + episode.getTitle();
        streamUrl = prefs.isM3u() ? episode.getUrl() : AppHelper.buildEpisodeUrl(prefs.getServerUrl(), prefs.getUsername(), prefs.getPassword(), episode.getId(), episode.getContainer_extension());
        retryCount = 0;
        PrefsHelper.getInstance(this).updateResume(seriesName, true, seasonPos, index, null);
        resumePosition = getResumePosition(episodeName);
        if (resumePosition > 0) {
            showResumeDialog();
        } else {
            startPlayback(0L, streamUrl);
        }
        showControls();
    }

    /** The saved position (ms) for an episode key, ignoring case; 0 when none is saved. */
    public final long getResumePosition(String episodeKey) {
        for (ResumeModel resume : prefs.getResumeList()) {
            if (resume.getName().equalsIgnoreCase(episodeKey)) {
                return resume.getLast_position();
            }
        }
        return 0L;
    }

    /** Stores the episode's progress, then releases the player. */
    public final void releasePlayer() {
        hideHandler.removeCallbacks(progressRunnable);
        if (player != null) {
            saveProgress();
            player.release();
            player = null;
        }
        playerView.setPlayer(null);
    }

    /**
     * Stores position and watched share under episodeName. A finished episode keeps 100 % with
     * position 0, so it is not offered for resuming.
     */
    public final void saveProgress() {
        long duration = player.getDuration();
        if (duration <= 0 || episodes.isEmpty()) {
            return;
        }
        boolean ended = player.getPlaybackState() == Player.STATE_ENDED;
        long position = ended ? 0L : player.getCurrentPosition();
        int pro = ended ? 100 : (int) (player.getCurrentPosition() * 100L / duration);
        EpisodeModel episode = (EpisodeModel) episodes.get(episodeIndex);
        List<ResumeModel> list = prefs.getResumeList();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getName().equalsIgnoreCase(episodeName)) {
                list.remove(i);
            }
        }
        list.add(0, new ResumeModel(episodeName, episode.getId(), tmdbId, position, pro));
        prefs.saveResumeList(list);
    }

    public final void showResumeDialog() {
        resumePending = true;
        resumeDialog = ConfirmDialogFragment.newInstance(episodeTitle(), strings.getStr_continue(), strings.getStr_yes(), strings.getNo());
        resumeDialog.listener = actionListener(0);
        resumeDialog.show(getSupportFragmentManager(), "fragment_resume");
    }

    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_exit") != null) {
            return;
        }
        exitDialog = ConfirmDialogFragment.newInstance(strings.getExit(), strings.getExit_description(), strings.getOk(), strings.getCancel());
        exitDialog.listener = actionListener(1);
        exitDialog.show(fragmentManager, "fragment_exit");
    }

    public final void scheduleHideControls() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, CONTROLS_TIMEOUT_MS);
    }

    public final void togglePlayPause() {
        if (player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play);
        }
        showControls();
    }

    /** Audio (false) or subtitle (true) picker over the current tracks; entry 0 is the default. */
    public final void showTrackDialog(boolean subtitle) {
        ArrayList tracks = getTrackList(subtitle ? C.TRACK_TYPE_TEXT : C.TRACK_TYPE_AUDIO);
        if (tracks.size() <= 1) {
            Toast.makeText(this, subtitle ? strings.getNo_information() : strings.getNo_audio(), Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_subtitle");
        if (existing != null) {
            return;
        }
        SubtitleTrackFragment dialog = SubtitleTrackFragment.newInstance(this, PlayerUtils.sortTracks(tracks), subtitle ? subtitleTrackIndex : audioTrackIndex, subtitle, new PlayerTrackSelectionListener(this, subtitle, tracks, trackTargetKind()));
        dialog.show(fragmentManager, "fragment_subtitle");
    }

    public final String episodeTitle() {
        return ((EpisodeModel) episodes.get(episodeIndex)).getTitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back from the background the episode goes on from its stored position.
        if (player == null && !resumePending && !streamUrl.isEmpty() && !isFinishing()) {
            startPlayback(getResumePosition(episodeName), streamUrl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hideHandler.removeCallbacks(hideRunnable);
        releasePlayer();
    }
}
