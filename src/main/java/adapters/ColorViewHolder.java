package adapters;

import android.view.View;
import android.widget.ImageView;

import y3.v0_2;

/**
 * Both views are assigned by OptionAdapter after it inflates item_subtitle_color.
 */
public final class ColorViewHolder extends v0_2 {
    public ImageView colorView;
    public ImageView checkView;

    public ColorViewHolder(View itemView) {
        super(itemView);
    }
}
