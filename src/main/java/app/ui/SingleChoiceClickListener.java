package app.ui;

import android.view.View;

/**
 * Position 0 is the OK button: it reports selectedIndex to the listener before calling dismiss.
 * Every other position only calls dismiss.
 */
public final class SingleChoiceClickListener implements View.OnClickListener {
    public final int position;
    public final SingleChoiceFragment fragment;

    public SingleChoiceClickListener(SingleChoiceFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.position) {
            case 0:
                SingleChoiceFragment fragment = this.fragment;
                fragment.listener.onChoiceSelected(fragment.selectedIndex);
                fragment.dismiss();
                return;
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
