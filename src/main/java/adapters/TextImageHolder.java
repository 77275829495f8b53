package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y3.v0_2;

/**
 * Fields start null and must be assigned before the holder is bound.
 */
public final class TextImageHolder extends v0_2 {
    public TextView title;
    public ImageView logo;

    public TextImageHolder(View view) {
        super(view);
    }
}
