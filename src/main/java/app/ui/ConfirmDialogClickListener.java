/*
 * Routes a click in ConfirmDialogFragment to an action chosen by kind, which that fragment sets to
 * 0 for its root view, 1 for cancel and 2 for OK.
 */
package app.ui;

import android.view.View;

/**
 * kind 0 only closes. kind 1 calls onExit and then closes. Any other kind calls onPlayNext without
 * closing.
 */
public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final ConfirmDialogFragment owner;
    public final int kind;

    public ConfirmDialogClickListener(ConfirmDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                this.owner.dismiss();
                break;
            }
            case 1: {
                ConfirmDialogFragment fragment = this.owner;
                // The listener is read from the owner at click time, so it must be set before
                // cancel is pressed.
                fragment.listener.onExit();
                fragment.dismiss();
                break;
            }
            default: {
                // OK (kind 2) never calls dismiss here, so the dialog stays open after onPlayNext.
                this.owner.listener.onPlayNext();
                break;
            }
        }
    }
}
