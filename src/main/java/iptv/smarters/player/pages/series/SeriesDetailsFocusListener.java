package iptv.smarters.player.pages.series;

import android.view.View;

import iptv.smarters.player.pages.MainActivity;

/**
 * Focus listener of SeriesDetailsFragment's buttons: play (0), trailer (1), favourite (2) and back
 * (3). While a button has the focus, LEFT stays on the page (MainActivity.sideLocked, which the
 * fragment's key handler consumes) instead of opening the side menu.
 */
public final class SeriesDetailsFocusListener implements View.OnFocusChangeListener {
    public final SeriesDetailsFragment fragment;
    public final int button;

    public SeriesDetailsFocusListener(SeriesDetailsFragment fragment, int button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && this.fragment.callback != null) {
            ((MainActivity) this.fragment.callback).sideLocked = true;
        }
    }
}
