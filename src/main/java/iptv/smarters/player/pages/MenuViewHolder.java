package iptv.smarters.player.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for text menu rows in MenuAdapter mode 0. Its fields are filled in onCreateViewHolder.
 */
public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public MenuViewHolder(View view) {
        super(view);
    }
}
