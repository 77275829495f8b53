/*
 * One touch listener with three behaviors chosen by kind, with target cast to match. Kinds 0 and 1
 * tint EpisodeListFragment's close button or see-all text while pressed and act on release. Any
 * other kind treats target as a TapHandler and tracks quick repeated taps on release. Only
 * ACTION_DOWN in kinds 0 and 1 consumes the event; every other path returns false.
 */
package app.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import gestures.TapHandler;
import iptv.smarters.player.R;
import iptv.smarters.player.pages.series.SeriesMobileActionListener;
import iptv.smarters.player.pages.series.SeriesMobilePlayerActivity;

public final class HoverTouchListener implements View.OnTouchListener {

    /**
     * Typed as Object because the kind decides whether it is an EpisodeListFragment or a
     * TapHandler. A mismatch fails the cast with ClassCastException.
     */
    public final Object target;
    public final int kind;

    public HoverTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0: {
                EpisodeListFragment fragment = (EpisodeListFragment) target;
                // ACTION_CANCEL restores the idle color. ACTION_DOWN returns true so the
                // view keeps receiving this gesture's later events. ACTION_UP restores the
                // color and acts.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.hover_color));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
                    fragment.dismiss();
                }
                break;
            }
            case 1: {
                EpisodeListFragment fragment = (EpisodeListFragment) target;
                // Same press pattern as kind 0, but it changes the text color, with gray as the
                // idle color.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.seeAllView.setTextColor(fragment.getResources().getColor(R.color.gray));
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.seeAllView.setTextColor(fragment.getResources().getColor(R.color.hover_color));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    fragment.seeAllView.setTextColor(fragment.getResources().getColor(R.color.gray));
                    // Releases the player and finishes the host activity before dismiss().
                    // playerHost must be set.
                    SeriesMobileActionListener capturedFragment = fragment.playerHost;
                    SeriesMobilePlayerActivity activity = capturedFragment.activity;
                    activity.releasePlayer();
                    activity.finish();
                    fragment.dismiss();
                }
                break;
            }
            default: {
                TapHandler helper = (TapHandler) target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Taps more than 300 ms apart are not treated as a quick repeat
                    long delta = SystemClock.uptimeMillis() - helper.lastTapTime;
                    // delta < 0 covers a lastTapTime later than the current uptime, which also
                    // resets doubleTap.
                    if (delta < 0 || delta > 300) {
                        helper.doubleTap = false;
                    }
                    // handleTap sees doubleTap before it is set true for the next tap. For
                    // example, with taps at 1000 and 1200 ms, the second sees delta 200 and keeps
                    // doubleTap true. A third tap at 1600 sees delta 400 and gets false.
                    helper.handleTap();
                    helper.doubleTap = true;
                    helper.lastTapTime = SystemClock.uptimeMillis();
                }
                break;
            }
        }
        // Returning false lets the view's own touch handling still receive these events.
        return false;
    }
}
