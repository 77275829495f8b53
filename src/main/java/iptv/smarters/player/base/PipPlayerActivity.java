/*
 * Base for player screens that adds picture-in-picture handling and ExoPlayer helpers. A static
 * reference to the most recently created instance lets closeActive finish it from elsewhere, and
 * isPipRequested records that picture-in-picture was entered until the activity leaves it.
 * Subclasses must set controlsLayout and playerView before the user can leave the screen, because
 * the picture-in-picture callbacks use them. getTrackList builds menu entries that carry group and
 * track positions, which selectTrack turns back into a track override.
 */
package iptv.smarters.player.base;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.TrackInfoObj;

import java.util.ArrayList;

import media.MediaFactory;

import util.PlayerUtils;

public abstract class PipPlayerActivity extends BaseActivity {
    /**
     * Static and shared by all instances. It is set in enterPictureInPicture and cleared only when
     * the activity leaves picture-in-picture.
     */
    public static boolean isPipRequested = false;
    public static PipPlayerActivity activeInstance = null;
    public ConstraintLayout controlsLayout;
    public StyledPlayerView playerView;
    public ExoPlayer player;
    public AspectRatioFrameLayout aspectRatioLayout;
    public SubtitleView subtitleView;

    /** Finishes the current player activity if it was sent to picture-in-picture. */
    public static void closeActive() {
        if (isPipRequested && activeInstance != null) {
            // Only on API levels above 26, and only while in picture-in-picture, is the task sent
            // to the back before finish.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.O && activeInstance.isInPictureInPictureMode()) {
                activeInstance.moveTaskToBack(false);
            }
            activeInstance.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The identity check stops an older activity's destroy from clearing the reference to a
        // newer one.
        if (activeInstance != null && activeInstance == this) {
            activeInstance = null;
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            controlsLayout.setVisibility(View.GONE);
            playerView.setUseController(false);
            // The early return leaves isPipRequested true for as long as the window stays in
            // picture-in-picture.
            return;
        }
        controlsLayout.setVisibility(View.VISIBLE);
        playerView.setUseController(true);
        // Once the activity leaves picture-in-picture, the cleared flag stops closeActive from
        // finishing this activity.
        isPipRequested = false;
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!isInPictureInPictureMode()) {
            controlsLayout.setVisibility(View.GONE);
            enterPictureInPicture();
        }
    }

    public final void enterPictureInPicture() {
        // Below API 26 nothing happens, and isPipRequested stays false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the view is not laid out, this is 0/0, whose doubleValue is NaN. Both comparisons
            // below are then false, so 16:9 is used.
            final Rational ratio = new Rational(playerView.getWidth(), playerView.getHeight());
            final PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
            // Picture-in-picture only accepts ratios within this range; fall back to 16:9 otherwise.
            if (ratio.doubleValue() > 0.418 && ratio.doubleValue() < 2.39) {
                builder.setAspectRatio(ratio);
            } else {
                builder.setAspectRatio(new Rational(16, 9));
            }
            enterPictureInPictureMode(builder.build());
            isPipRequested = true;
        }
    }

    /**
     * The stored subtitle colours and size on a subtitle view (live, movie and series players); the
     * stream's own styles are ignored. Color.parseColor throws IllegalArgumentException when a
     * stored value is not a colour string such as "#FFFFFF".
     */
    public static void applySubtitleStyle(SubtitleView view, PrefsHelper prefs) {
        view.setApplyEmbeddedStyles(false);
        // The size is given in points.
        view.setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, prefs.getSubtitleTextSize());
        // The arguments are foreground, background, window colour 0, edge type 0 (none), edge
        // colour 0 and a null typeface, meaning the default typeface.
        view.setStyle(new CaptionStyleCompat(Color.parseColor(prefs.getSubtitleTextColor()), Color.parseColor(prefs.getSubtitleBackgroundColor()), 0, 0, 0, null));
    }

    /** Text tracks on in the app's language when subtitles are enabled in the settings, else off. */
    public static TrackSelectionParameters subtitleParameters(Context context, PrefsHelper prefs) {
        if (prefs.isSubtitleEnabled()) {
            // Each call starts from a fresh Builder, so any other selection settings return to
            // their defaults.
            return new TrackSelectionParameters.Builder(context).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).setPreferredTextLanguage(prefs.getSubtitleLanguage()).build();
        }
        return new TrackSelectionParameters.Builder(context).setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build();
    }

    /** A player whose streams are fetched with the playlist's user agent. */
    public final ExoPlayer buildPlayer() {
        // Each call returns a new player. Nothing here assigns it to the player field.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this)
                .setDataSourceFactory(MediaFactory.createDataSourceFactory(this, prefs.getUserAgent()));
        return new ExoPlayer.Builder(this)
                .setMediaSourceFactory(mediaSourceFactory)
                .setRenderersFactory(MediaFactory.createRenderersFactory(this, true))
                .build();
    }

    /** Entry 0 is the default entry (indexes -1), then one entry per track of the type. */
    public final ArrayList getTrackList(int type) {
        ArrayList trackList = new ArrayList<>();
        if (player == null) {
            return trackList;
        }
        Tracks tracks = player.getCurrentTracks();
        String defaultValue = type != C.TRACK_TYPE_AUDIO ? strings.getStringDefault() : strings.getStringDefaultAlt();
        // The default entry uses language "default" and group and track positions of -1.
        trackList.add(new TrackInfoObj("default", defaultValue, "Default", -1, -1));
        // groupIndex counts every group, not just those of the wanted type, so it can index
        // getGroups() again later. Example: groups [video, audio, audio] with type audio give
        // entries (1,0) and (2,0) after the default.
        for (int groupIndex = 0; groupIndex < tracks.getGroups().size(); groupIndex++) {
            Tracks.Group group = tracks.getGroups().get(groupIndex);
            if (group.getType() == type) {
                for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                    Format format = group.getTrackFormat(trackIndex);
                    trackList.add(new TrackInfoObj(format.language, PlayerUtils.getLanguageLabel(format.language, type == C.TRACK_TYPE_TEXT), format.label, groupIndex, trackIndex));
                }
            }
        }
        return trackList;
    }

    /**
     * A null trackInfo means the default entry: text is turned off, other types drop their
     * override. Otherwise the track's group and format become the override of its type.
     */
    public final void selectTrack(TrackInfoObj trackInfo, int trackType) {
        // A null player means nothing is selected.
        if (player == null) {
            return;
        }
        if (trackInfo == null) {
            if (trackType == C.TRACK_TYPE_TEXT) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, true).build());
            } else {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(trackType).build());
            }
            return;
        }
        Tracks tracks = player.getCurrentTracks();
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        if (trackType == C.TRACK_TYPE_TEXT) {
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
        }
        // An index outside the current groups adds no override. For a text track, subtitles are
        // still switched on by the builder above.
        if (trackInfo.getTrackIndex() >= 0 && trackInfo.getTrackIndex() < tracks.getGroups().size()) {
            Tracks.Group group = tracks.getGroups().get(trackInfo.getTrackIndex());
            // The type check ignores a group whose type no longer matches, for example after the
            // stream's tracks changed.
            if (group.getType() == trackType) {
                // This replaces any existing override for the same track type.
                builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackInfo.getFormatIndex()));
            }
        }
        player.setTrackSelectionParameters(builder.build());
    }
}
