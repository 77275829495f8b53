package com.google.android.material.datepicker;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.ui.LockFragment;
import app.ui.NoConnectionFragment;

/**
 * The app's dialog button clicks. Kinds:
 * 2 AddPlaylistFragment cancel, 3 PortalOptionsFragment back, 6 MovieInfoFragment overlay: close
 * the dialog; 5 LockFragment OK: check the typed PIN; 7 NoConnectionFragment retry: run the retry
 * and close.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 5: {
                // PinListener names as LockFragment's holders read them: onSuccess = nothing typed,
                // onCancel = the right PIN, onFailure = a wrong one.
                LockFragment lockFragment = (LockFragment) this.target;
                String typed = lockFragment.pinInput.getText().toString();
                if (typed.isEmpty()) {
                    lockFragment.listener.onSuccess();
                } else if (typed.equals(lockFragment.pin)) {
                    lockFragment.listener.onCancel();
                    lockFragment.dismiss();
                } else {
                    lockFragment.listener.onFailure();
                }
                return;
            }
            case 7: {
                NoConnectionFragment noConnectionFragment = (NoConnectionFragment) this.target;
                noConnectionFragment.retryListener.onAction();
                noConnectionFragment.dismiss();
                return;
            }
            default:
                ((DialogFragment) this.target).dismiss();
                return;
        }
    }
}
