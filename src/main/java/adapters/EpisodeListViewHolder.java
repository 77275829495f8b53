package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the in-player episode list (PlayerEpisodeAdapter kinds other than 0): title and still,
 * filled in by the adapter after inflating item_episode_play. It has no play icon; the selected row
 * shows a play drawable beside its title instead.
 */
public final class EpisodeListViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView imageView;

    public EpisodeListViewHolder(View itemView) {
        super(itemView);
    }
}
