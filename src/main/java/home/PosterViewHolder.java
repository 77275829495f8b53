package home;

import android.view.View;
import android.widget.ImageView;

import y3.v0_2;

/**
 * One poster tile. poster is assigned by PosterAdapter.h() after construction.
 */
public final class PosterViewHolder extends v0_2 {
    public ImageView poster;

    public PosterViewHolder(View view) {
        super(view);
    }
}
