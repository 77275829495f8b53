package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y3.v0_2;

/**
 * The constructor leaves the fields null. The adapter fills them after inflating
 * item_episode_play.
 */
public final class EpisodeViewHolder extends v0_2 {
    public TextView titleView;
    public ImageView imageView;
    public ImageView playView;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}
