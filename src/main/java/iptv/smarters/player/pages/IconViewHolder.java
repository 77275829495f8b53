/*
 * Holds the image view of an icon-only menu row; MenuAdapter assigns icon after construction, so
 * it starts null.
 */
package iptv.smarters.player.pages;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;

    public IconViewHolder(View view) {
        super(view);
    }
}
