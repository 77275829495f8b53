package controls;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.Player;

/**
 * Stand-in for the player control view whose settings adapter is the app's
 * MenuAdapter (mode 2): the view holds the player whose commands decide which settings rows are
 * enabled. The library keeps that field private, so no public class fits. No job reaches it.
 */
public class PlayerSettingsView extends FrameLayout {
    public Player player;
    /** The popup the settings lists show in (the playback-speed list is adapters.MultiTypeAdapter kind 5). */
    public PopupWindow settingsWindow;

    public PlayerSettingsView(Context context) {
        super(context);
    }

    /** The playback-speed list's choice: the player keeps its pitch and takes the new speed. */
    public void setPlaybackSpeed(float speed) {
        if (player != null) {
            player.setPlaybackParameters(player.getPlaybackParameters().withSpeed(speed));
        }
    }
}
