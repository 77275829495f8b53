/*
 * Shows Realm query results as poster tiles, with series for kind 0 and movies for any other kind,
 * and keeps the grid in step with the database. Attaching to a RecyclerView registers a change
 * listener on the results, which sends each change set to onResultsChanged for range-level notify
 * calls. Detaching removes the same listener. Binding fetches the model through getItem, toggles
 * the favorite badge (and, for movies, a progress bar), loads the poster, and wires click, focus
 * and long-click listeners. context, host and selectedPosition are set by the caller, and host
 * must be the type FavoriteLongClickListener casts it to.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import iptv.smarters.player.R;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;

import androidx.recyclerview.widget.RecyclerView;

public final class RealmVodAdapter extends RecyclerView.Adapter {
    public Context context;
    public Object host;
    public final int kind;
    public final boolean autoListen;
    public int selectedPosition;
    public OrderedRealmCollection data;
    /**
     * Built once per adapter so removeListener passes Realm the same instance that addListener
     * registered. A fresh lambda would not match and would leave the listener attached.
     */
    public final OrderedRealmCollectionChangeListener listener;
    public final boolean stableIds;


    /**
     * data may be null or later become invalid, and getItemCount then reports zero tiles.
     */
    public RealmVodAdapter(OrderedRealmCollection data,int kind) {
        this.kind = kind;
        this.data = data;
        autoListen = true;
        listener = (collection, changeSet) -> onResultsChanged(changeSet);
        stableIds = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: { // series
                var vodHolder = (VodItemViewHolder) holder;
                var favoriteView = vodHolder.favoriteView;
                // getItemCount hides invalid data, so the positions bound here are normally in
                // range and getItem returns a live SeriesModel.
                var series = (SeriesModel) getItem(position);
                var favorite = series.isIs_favorite();
                if (favorite) {
                    favoriteView.setVisibility(View.VISIBLE);
                } else {
                    favoriteView.setVisibility(View.GONE);
                }
                var context = this.context;
                var imageView = vodHolder.imageView;
                var imageUrl = series.getStream_icon();
                int placeholder = R.drawable.media_placeholder;
                int error = R.drawable.media_error_bg;
                var width = 670;
                var height = 1000;
                var margin = 40;
                var itemView = vodHolder.itemView;

                android.support.v4.media.session.ImageLoader.loadRounded(context, imageView, imageUrl, placeholder, error, width, height, margin);
                itemView.setOnClickListener(new ClickListener(this, position, series, 14));
                itemView.setOnFocusChangeListener(new FocusChangeListener(this, vodHolder, position, 4));
                itemView.setOnLongClickListener(new FavoriteLongClickListener(this, series, position, 0));
                // The tile at selectedPosition requests focus when it binds, which puts focus back
                // on it whenever it scrolls into view.
                if (selectedPosition == position) {
                    itemView.requestFocus();
                }
            }
            break;

            default: {
                var vodHolder = (VodItemViewHolder) holder;
                var favoriteView = vodHolder.favoriteView;
                var progressBar = vodHolder.progressBar;
                var movie = (MovieModel) getItem(position);
                var favorite = movie.isIs_favorite();
                if (favorite) {
                    favoriteView.setVisibility(View.VISIBLE);
                } else {
                    favoriteView.setVisibility(View.GONE);
                }
                var progress = movie.getPro();
                // A progress of 0 hides the bar. Any other value is set on the bar before it is
                // shown, so a recycled tile never keeps an earlier movie's progress.
                if (progress == 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                    progressBar.setVisibility(View.VISIBLE);
                }
                var context = this.context;
                var imageView = vodHolder.imageView;
                var imageUrl = movie.getStreamIcon();
                int placeholder = R.drawable.media_placeholder;
                int error = R.drawable.media_error_bg;
                var width = 670;
                var height = 1000;
                var margin = 40;
                var itemView = vodHolder.itemView;

                android.support.v4.media.session.ImageLoader.loadRounded(context, imageView, imageUrl, placeholder, error, width, height, margin);
                itemView.setOnClickListener(new ClickListener(this, position, movie, 15));
                itemView.setOnFocusChangeListener(new FocusChangeListener(this, vodHolder, position, 7));
                itemView.setOnLongClickListener(new FavoriteLongClickListener(this, movie, position, 1));
                if (selectedPosition == position) {
                    itemView.requestFocus();
                }
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod, parent, false);
                return new VodItemViewHolder(view);
            }
            default: {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod, parent, false);
                return new VodItemViewHolder(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A Realm collection stops being valid once its Realm is closed, and such data is shown as
        // an empty grid.
        if (isDataValid()) {
            return data.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Attach and detach use the same condition, so the listener is only removed when it could
        // have been added.
        if (autoListen && isDataValid()) {
            addListener(data);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (autoListen && isDataValid()) {
            removeListener(data);
        }
    }

    public boolean isDataValid() {
        return data != null && data.isValid();
    }

    public void addListener(OrderedRealmCollection data) {
        // Only RealmResults collections are supported. Any other OrderedRealmCollection throws
        // here and in removeListener.
        if (data instanceof RealmResults) {
            var results = (RealmResults) data;
            var listener = this.listener;
            if (listener == null) {
                throw new IllegalArgumentException("Listener should not be null");
            }
            // Realm delivers change notifications through the registering thread's Looper, so this
            // must run on a thread that has one, such as the main thread.
            results.addChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    public void removeListener(OrderedRealmCollection data) {
        if (data instanceof RealmResults) {
            var results = (RealmResults) data;
            var listener = this.listener;
            results.removeChangeListener(listener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    /**
     * The results' change listener: a first delivery redraws every tile; later ones remove the
     * deleted ranges (last first, so earlier indexes stay valid), then insert and redraw the
     * inserted and changed ranges.
     */
    public void onResultsChanged(OrderedCollectionChangeSet changeSet) {
        if (changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
            notifyDataSetChanged();
            return;
        }
        OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
        // The deletion ranges use the old indexes. For example, with ranges starting at 0 (length
        // 2) and at 5 (length 1), the loop removes 5 first and then 0 to 1. Doing 0 to 1 first
        // would shift the old index 5 down to 3.
        for (int i = deletions.length - 1; i >= 0; i--) {
            notifyItemRangeRemoved(deletions[i].startIndex, deletions[i].length);
        }
        for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
            notifyItemRangeInserted(range.startIndex, range.length);
        }
        for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
            notifyItemRangeChanged(range.startIndex, range.length);
        }
    }

    /**
     * For 10 items, getItem(9) returns the last model, getItem(10) returns null, and getItem(-1)
     * throws IllegalArgumentException. Invalid data returns null for any non-negative index.
     */
    public RealmModel getItem(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + index);
        }
        if (data != null && index >= data.size()) {
            return null;
        }
        if (isDataValid()) {
            return (RealmModel) data.get(index);
        }
        return null;
    }
}
