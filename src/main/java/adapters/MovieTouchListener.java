package adapters;

import android.view.MotionEvent;
import android.view.View;

import iptv.smarters.player.R;
import iptv.smarters.player.models.MovieCreditModel;

/**
 * Touch look of a poster in MovieCreditActivity's credit list (MultiTypeAdapter kind 1), as
 * TouchFocusListener gives the other poster rows: down and up show the selected look, cancel
 * restores the idle one. Down is consumed, so the view's own click never fires; up performs it,
 * which runs the row's ClickListener (kind 4, show the credit).
 */
public final class MovieTouchListener implements View.OnTouchListener {
    public final MultiTypeAdapter adapter;
    public final LogoHolder holder;
    public final MovieCreditModel model;
    public final int position;

    public MovieTouchListener(MultiTypeAdapter adapter, LogoHolder holder, MovieCreditModel model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View logo = this.holder.logo;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                logo.setScaleX(1f);
                logo.setScaleY(1f);
                this.holder.nameText.setSelected(true);
                logo.setBackgroundResource(R.drawable.video_selected_bg);
                return true;
            case MotionEvent.ACTION_UP:
                logo.setScaleX(1f);
                logo.setScaleY(1f);
                this.holder.nameText.setSelected(true);
                logo.setBackgroundResource(R.drawable.video_selected_bg);
                view.performClick();
                return false;
            case MotionEvent.ACTION_CANCEL:
                logo.setScaleX(0.95f);
                logo.setScaleY(0.95f);
                this.holder.nameText.setSelected(false);
                logo.setBackgroundResource(R.drawable.video_bg);
                return false;
            default:
                return false;
        }
    }
}
