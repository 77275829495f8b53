package home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.smarters.player.base.view.LiveHorizontalGridView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One category row. Its views are assigned by HomeCategoryAdapter.onCreateViewHolder, not by
 * the constructor.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public LiveHorizontalGridView recycler;
    public ConstraintLayout rootLayout;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
