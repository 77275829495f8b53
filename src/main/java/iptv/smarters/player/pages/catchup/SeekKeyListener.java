/*
 * Turns D-pad left and right key-downs into seeks on one of three player activities by passing 30
 * to seekBackward or seekForward. type picks the class that the stored activity is cast to: 0
 * catch-up, 1 series, any other value movie. The activity passed in must be of that class, or the
 * cast throws ClassCastException on the first key event.
 */
package iptv.smarters.player.pages.catchup;

import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import iptv.smarters.player.pages.movie.MoviePlayerActivity;
import iptv.smarters.player.pages.series.SeriesPlayerActivity;

/**
 * Seeks back on D-pad left and forward on D-pad right in the player screen selected by type.
 */
public final class SeekKeyListener implements View.OnKeyListener {
    public final int type;
    public final AppCompatActivity activity;

    public SeekKeyListener(AppCompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (this.type) {
            case 0:
                {
                    CatchUpPlayerActivity player = (CatchUpPlayerActivity) this.activity;
                    // Only ACTION_DOWN triggers a seek, so holding the key repeats the seek with
                    // each repeated down event. Key-up events and other keys return false and keep
                    // their default handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            player.seekBackward(30);
                        } else {
                            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return handled;
                            }
                            player.seekForward(30);
                        }
                        handled = true;
                    }
                    return handled;
                }
            case 1:
                {
                    // Same handling as case 0, for the series player.
                    SeriesPlayerActivity player = (SeriesPlayerActivity) this.activity;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            player.seekBackward(30);
                        } else {
                            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return handled;
                            }
                            player.seekForward(30);
                        }
                        handled = true;
                    }
                    return handled;
                }
            default:
                {
                    // Any type other than 0 and 1 ends up here, with the same handling for the
                    // movie player.
                    MoviePlayerActivity player = (MoviePlayerActivity) this.activity;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            player.seekBackward(30);
                        } else {
                            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return handled;
                            }
                            player.seekForward(30);
                        }
                        handled = true;
                    }
                    return handled;
                }
        }
    }
}
