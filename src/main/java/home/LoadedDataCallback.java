/*
 * Refreshes one category row when its asynchronous Realm query delivers or changes results. The
 * row's PosterAdapter gets the new results and redraws, and the whole row stays hidden while the
 * results are empty. HomeCategoryAdapter adds one listener per bind and removes the previous
 * bind's listeners, so only the holder's current query updates it.
 */
package home;

import android.view.View;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import iptv.smarters.player.base.view.LiveHorizontalGridView;

public final class LoadedDataCallback implements RealmChangeListener {
    /**
     * HomeCategoryAdapter sets this to 0 for movies, 1 for series and 2 for channels. All three
     * branches do the same work, so the value does not change the outcome.
     */
    public final int kind;
    public final CategoryViewHolder holder;

    public LoadedDataCallback(CategoryViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onChange(Object obj) {
        // Realm passes in the same results object the listener was added to, now loaded or
        // changed.
        RealmResults items = (RealmResults) obj;
        switch (this.kind) {
            case 0: {
                CategoryViewHolder holder = this.holder;
                LiveHorizontalGridView recyclerView = holder.recycler;
                View rootLayout = holder.rootLayout;

                // The cast assumes HomeCategoryAdapter.onBindViewHolder already set a PosterAdapter
                // on this row.
                PosterAdapter adapter = (PosterAdapter) recyclerView.getAdapter();
                // The adapter must hold the new items before notifyDataSetChanged runs.
                adapter.items = items;
                adapter.notifyDataSetChanged();

                // Both the grid and its root layout are toggled, so an empty category takes no
                // space in the vertical list and comes back once results arrive.
                if (items.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.GONE);
                    return;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // Series rows follow the same update and visibility rules as case 0.
            case 1: {
                CategoryViewHolder holder = this.holder;
                LiveHorizontalGridView recyclerView = holder.recycler;
                View rootLayout = holder.rootLayout;

                PosterAdapter adapter = (PosterAdapter) recyclerView.getAdapter();
                adapter.items = items;
                adapter.notifyDataSetChanged();

                if (items.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.GONE);
                    return;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Channel rows, and any other kind, follow the same steps again.
            default: {
                CategoryViewHolder holder = this.holder;
                LiveHorizontalGridView recyclerView = holder.recycler;
                View rootLayout = holder.rootLayout;

                PosterAdapter adapter = (PosterAdapter) recyclerView.getAdapter();
                adapter.items = items;
                adapter.notifyDataSetChanged();

                if (items.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.GONE);
                    return;
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }
}
