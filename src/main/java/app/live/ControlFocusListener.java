package app.live;

import android.view.View;

import iptv.smarters.player.pages.MainActivity;

/**
 * Focus of the live screen's own controls (distinct from adapters.FocusListener, the rows').
 * kind 0: the list and favourite buttons; 1: the channel search field; 2: the category search
 * field. Focus there is no grid row, so restoreFocus has nothing to return to (previousFocus -1);
 * only the leftmost column (the category search field) lets LEFT open the side menu (sideLocked).
 */
public final class ControlFocusListener implements View.OnFocusChangeListener {
    public final LivePlayerFragment fragment;
    public final int kind;

    public ControlFocusListener(LivePlayerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        LivePlayerFragment fragment = this.fragment;
        fragment.previousFocus = -1;
        if (fragment.callback instanceof MainActivity) {
            ((MainActivity) fragment.callback).sideLocked = this.kind == 2;
        }
    }
}
