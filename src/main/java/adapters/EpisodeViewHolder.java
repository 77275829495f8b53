/*
 * Holds the title, thumbnail and play icon of an episode row. PlayerEpisodeAdapter's kind 0
 * assigns all three after constructing it.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView imageView;
    public ImageView playView;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}
