package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All views start null and are assigned after construction. FocusListener case 3 uses only year,
 * toggling its selected state with focus.
 */
public final class VideoHolder extends RecyclerView.ViewHolder {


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
