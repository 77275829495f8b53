package home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One poster tile. poster is assigned by PosterAdapter.onCreateViewHolder after construction.
 */
public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public ImageView poster;

    public PosterViewHolder(View view) {
        super(view);
    }
}
