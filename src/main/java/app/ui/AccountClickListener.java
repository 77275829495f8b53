package app.ui;

import android.view.View;

/**
 * Position 0 is the root view, 1 the view_click overlay, 2 the pay button. Positions 0 and 1 both
 * call dismiss; 2 only reads dialogListener.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int position;
    public final AccountFragment fragment;

    public AccountClickListener(AccountFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.position) {
            case 0:
                this.fragment.dismiss();
                return;
            case 1:
                this.fragment.dismiss();
                return;
            default:
                this.fragment.dialogListener.getClass();
                return;
        }
    }
}
