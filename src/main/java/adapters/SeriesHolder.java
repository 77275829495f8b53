/*
 * Bare holder for a series title and logo; both stay null until the holder's creator assigns them.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SeriesHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView logo;

    public SeriesHolder(View view) {
        super(view);
    }
}
