/*
 * Click listener for dialog buttons that cancels the dialog it was attached to. The mode is fixed
 * when the listener is built and picks a switch branch, but every branch, including the default,
 * calls cancel on the dialog and returns, so mode and the clicked button never change the result.
 */
package iptv.smarters.player.pages.catchup;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public CancelDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (this.mode) {
            case 0:
                di.cancel();
                return;
            case 1:
                di.cancel();
                return;
            case 2:
                di.cancel();
                return;
            case 3:
                di.cancel();
                return;
            default:
                di.cancel();
                return;
        }
    }
}
