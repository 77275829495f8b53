package iptv.smarters.player.pages;

import android.view.View;
import android.widget.ImageView;

import recycler.CatchUpViewHolder;

/**
 * Holder for icon-only menu rows in MenuAdapter mode 1. The icon is filled in onCreateViewHolder.
 */
public final class IconViewHolder extends CatchUpViewHolder {

    public ImageView icon;

    public IconViewHolder(View view) {
        super(view);
    }
}
