package app.ui;

import android.view.View;

/**
 * Position 0 is the OK button: it reports selectedIndex to the listener before calling dismiss.
 * Every other position only calls dismiss.
 */
public final class ExternalPlayerClickListener implements View.OnClickListener {
    public final int position;
    public final ExternalPlayerFragment fragment;

    public ExternalPlayerClickListener(ExternalPlayerFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.position) {
            case 0:
                ExternalPlayerFragment externalPlayerFragment = this.fragment;
                externalPlayerFragment.listener.onPlayerSelected(externalPlayerFragment.selectedIndex);
                externalPlayerFragment.dismiss();
                return;
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
