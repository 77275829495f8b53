/*
 * Holds a poster tile's image, favorite badge and progress bar, found by id once at construction.
 * RealmVodAdapter binds these views without further lookups, and series tiles leave the progress
 * bar untouched.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import iptv.smarters.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class VodItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageView favoriteView;
    public final ProgressBar progressBar;

    public VodItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image_vod);
        favoriteView = itemView.findViewById(R.id.image_fav);
        progressBar = itemView.findViewById(R.id.seekBar);
    }
}
