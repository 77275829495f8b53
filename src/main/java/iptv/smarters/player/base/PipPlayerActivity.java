package iptv.smarters.player.base;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;

public abstract class PipPlayerActivity extends BaseActivity {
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
            return;
        }
        controlsLayout.setVisibility(View.VISIBLE);
        playerView.setUseController(true);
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
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
}
