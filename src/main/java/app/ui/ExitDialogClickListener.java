package app.ui;

import android.view.View;

/**
 * One listener class serves both exit buttons. kind 0 calls onExit and then dismiss(). Any
 * other kind only calls onPlayNext. The owner's listener must be set before a click, or the call
 * throws.
 */
public final class ExitDialogClickListener implements View.OnClickListener {

    public final ExitDialogFragment owner;
    public final int kind;

    public ExitDialogClickListener(ExitDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ExitDialogFragment fragment = owner;
                ExitListener callback = fragment.listener;
                callback.onExit();
                fragment.dismiss();
                break;
            }
            default: {
                ExitDialogFragment fragment = owner;
                ExitListener callback = fragment.listener;
                callback.onPlayNext();
                break;
            }
        }
    }
}
