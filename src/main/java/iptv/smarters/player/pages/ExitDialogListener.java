/*
 * Bridges the confirm dialog's callbacks to MainActivity: the play-next answer exits the app,
 * dismissal restores the exit icon, and onExit does nothing.
 */
package iptv.smarters.player.pages;

import app.ui.ConfirmDialogListener;

import iptv.smarters.player.R;

public final class ExitDialogListener implements ConfirmDialogListener {

    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onPlayNext() {
        activity.exitApp();
    }

    @Override
    public void onDismissed() {
        activity.exitIcon.setImageResource(R.drawable.icon_exit);
    }
}
