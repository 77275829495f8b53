/*
 * Validates parent-control password fields as the user types. Mode 0 watches the old-password
 * field and any other mode watches the confirmation field, and each sets an error on its own field
 * through the owning ParentControlFragment. Only afterTextChanged does any work.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordWatcher implements TextWatcher {
    public final int mode;
    public final ParentControlFragment fragment;

    public PasswordWatcher(ParentControlFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    private final void beforeOldPasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onOldPasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void beforeConfirmPasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void onConfirmPasswordChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // Old-password rule: fewer than 4 characters does nothing, exactly 4 is compared
                // with savedPassword ignoring case, and more than 4 is always flagged. For
                // example, with a saved "1234", "123" passes silently while "1235" and "12345" are
                // flagged.
                if (editable.toString().length() == 4) {
                    ParentControlFragment parentControlFragment = this.fragment;
                    if (!editable.toString().equalsIgnoreCase(parentControlFragment.savedPassword)) {
                        parentControlFragment.passwordInput.setError(parentControlFragment.words.getPass_incorrect());
                    }
                } else if (editable.toString().length() > 4) {
                    this.fragment.passwordInput.setError(this.fragment.words.getPass_incorrect());
                }
                return;
            default:
                // The confirmation is checked only at exactly 4 characters, against whatever the
                // new-password field holds at that moment, ignoring case.
                if (editable.toString().length() == 4 && !editable.toString().equalsIgnoreCase(this.fragment.newPasswordInput.getText().toString())) {
                    this.fragment.confirmInput.setError(this.fragment.words.getConfirm_pass_not_matched());
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
