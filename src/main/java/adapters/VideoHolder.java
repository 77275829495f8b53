package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y3.v0_2;

/**
 * All views start null and are assigned after construction. FocusListener case 3 uses only year,
 * toggling its selected state with focus.
 */
public final class VideoHolder extends v0_2 {


    public ImageView badge;
    public ImageView poster;
    public TextView rating;
    public TextView year;
    public TextView genre;
    public TextView subtitle;
    public TextView title;
    public VideoHolder(View itemView) {
        super(itemView);
    }
}
