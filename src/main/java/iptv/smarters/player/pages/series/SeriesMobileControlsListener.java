/*
 * Click handler for the mobile player's controls, where the mode given at construction picks one
 * of three actions: toggling picture-in-picture, hiding the controls or showing them. Hiding and
 * showing use the same controls layout, hide handler and runnable as the activity's auto-hide
 * timer.
 */
package iptv.smarters.player.pages.series;

import android.os.Build;
import android.view.View;

public final class SeriesMobileControlsListener implements View.OnClickListener {
    public final int mode;

    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileControlsListener(SeriesMobilePlayerActivity seriesMobilePlayerActivity, int mode) {
        this.mode = mode;
        this.activity = seriesMobilePlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SeriesMobilePlayerActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Picture-in-picture is only available from API 26 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A click while already in picture-in-picture closes the activity instead of
                    // leaving that mode.
                    if (activity.isInPictureInPictureMode()) {
                        activity.finish();
                        break;
                    } else {
                        activity.enterPictureInPicture();
                        break;
                    }
                }
                break;
            case 1:
                // The pending auto-hide is cancelled first, so it cannot fire after a manual hide.
                if (activity.controlsLayout.getVisibility() == View.VISIBLE) {
                    activity.hideHandler.removeCallbacks(activity.hideRunnable);
                    activity.controlsLayout.setVisibility(View.GONE);
                }
                break;
            default:
                // Acts only when the layout is GONE, then schedules an auto-hide. A layout left
                // INVISIBLE is changed neither by this branch nor by mode 1.
                if (activity.controlsLayout.getVisibility() == View.GONE) {
                    activity.controlsLayout.setVisibility(View.VISIBLE);
                    activity.scheduleHideControls();
                }
                break;
        }
    }
}
