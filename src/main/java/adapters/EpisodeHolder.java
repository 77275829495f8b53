/*
 * Plain container for the six views of one episode cell. Its constructor only passes the root view
 * to RecyclerView.ViewHolder and looks nothing up.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields start null; EpisodeAdapter.onCreateViewHolder assigns them right after constructing the
 * holder.
 */
public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView numberText;
    public TextView durationText;
    public ImageView poster;
    public ImageView playIcon;
    public ProgressBar progressBar;

    public EpisodeHolder(View view) {
        super(view);
    }
}
