package home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.smarters.player.base.view.LiveHorizontalGridView;

import y3.v0_2;

/**
 * One category row. Its views are assigned by HomeCategoryAdapter.h(), not by the constructor.
 */
public final class CategoryViewHolder extends v0_2 {
    public LiveHorizontalGridView recycler;
    public ConstraintLayout rootLayout;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
