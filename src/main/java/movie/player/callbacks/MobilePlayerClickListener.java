/*
 * Click handling for the mobile player: kind 0 toggles picture-in-picture, and any other kind
 * brings back hidden controls.
 */
package movie.player.callbacks;

import android.os.Build;
import android.view.View;

import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;

public final class MobilePlayerClickListener implements View.OnClickListener {

    public final int kind;
    public final MovieMobilePlayerActivity activity;

    public MobilePlayerClickListener(MovieMobilePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MovieMobilePlayerActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Below Android O the click does nothing. In picture-in-picture mode it finishes
                // the activity; otherwise it enters that mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (activity.isInPictureInPictureMode()) {
                        activity.finish();
                    } else {
                        activity.enterPictureInPicture();
                    }
                }
                return;
            default:
                // Acts only when the controls are GONE, then starts the hide timer; a tap while
                // they are visible does nothing.
                if (activity.controlsLayout.getVisibility() == View.GONE) {
                    activity.controlsLayout.setVisibility(View.VISIBLE);
                    activity.scheduleHideControls();
                    return;
                }
                return;
        }
    }
}
