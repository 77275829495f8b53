package adapters;

import android.view.View;

import iptv.smarters.player.R;
import iptv.smarters.player.models.MovieCreditModel;

/**
 * Focus look of a poster in MovieCreditActivity's credit list (MultiTypeAdapter kind 1), as the
 * other poster rows have it (FocusListener kind 9): the focused poster is full size with the
 * selected frame and a scrolling title; an unfocused one shrinks to 95% with the plain frame.
 */
public final class MovieFocusListener implements View.OnFocusChangeListener {
    public final MultiTypeAdapter adapter;
    public final LogoHolder holder;
    public final MovieCreditModel model;
    public final int position;

    public MovieFocusListener(MultiTypeAdapter adapter, LogoHolder holder, MovieCreditModel model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View logo = this.holder.logo;
        if (hasFocus) {
            logo.setScaleX(1f);
            logo.setScaleY(1f);
            this.holder.nameText.setSelected(true);
            logo.setBackgroundResource(R.drawable.video_selected_bg);
            return;
        }
        logo.setScaleX(0.95f);
        logo.setScaleY(0.95f);
        this.holder.nameText.setSelected(false);
        logo.setBackgroundResource(R.drawable.video_bg);
    }
}
