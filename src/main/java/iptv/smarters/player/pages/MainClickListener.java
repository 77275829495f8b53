/*
 * Routes clicks for MainActivity by a fixed mode: 0 opens the exit dialog, 1 switches to the
 * settings tab and closes the menu if it is shown, and any other value opens the account dialog.
 */
package iptv.smarters.player.pages;

import android.view.View;

public final class MainClickListener implements View.OnClickListener{
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                activity.showExitDialog();
                break;
            }
            case 1: {
                activity.currentTab = "settings";
                activity.showCurrentTab();
                if (activity.menuShown)
                    activity.toggleMenu();
                break;
            }
            default: {
                activity.showAccountDialog();
                break;
            }
        }
    }
}
