package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y3.v0_2;

/**
 * All views start null and must be assigned after construction before any binding reads them.
 */
public final class ProgramViewHolder extends v0_2 {
    public ImageView clockView;
    public TextView nameView;
    public TextView subtitleView;
    public ImageView posterView;
    public ImageView liveView;
    public ImageView ratingView;
    public ImageView iconView;

    public ProgramViewHolder(View view) {
        super(view);
    }
}
