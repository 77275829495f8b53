/*
 * Runs one of several deferred actions, picked by type, and each action reads the same three slots
 * in its own way: owner is the object acted on, index is a position or flag, and argument is the
 * extra input. Types 0, 3 and 4 scroll a grid to index and focus that row, and log the owner's
 * state when the row's holder isn't found. Type 1 restores focus on a home category row and then
 * on a tile inside it. Type 2 delivers an event to each unreleased listener holder, type 5 hands
 * index and argument to a receiver, and every other type reports a DRM session acquisition.
 */
package iptv.smarters.player.pages.series;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import home.CategoryViewHolder;
import home.HomeFragment;
import iptv.smarters.player.base.view.LiveHorizontalGridView;
import iptv.smarters.player.base.view.LiveVerticalGridView;
import iptv.smarters.player.pages.movie.MoviesFragment;
import app.tvmenu.SearchFragment;

import dispatch.IndexedValueReceiver;
import dispatch.ReceiverHolder;

import listenerset.ListenerHolder;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * All four fields are final, so the action and its inputs are fixed when the runnable is built and
 * cannot change before it runs.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object owner;
    public final int index;
    public final Object argument;

    /**
     * Stores index before argument; the second constructor takes the same values with those two
     * swapped, and both fill the same four fields.
     */
    public DispatchRunnable(Object owner, int index, Object argument, int type) {
        this.type = type;
        this.owner = owner;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                SeriesFragment seriesFragment = (SeriesFragment) this.owner;
                LiveVerticalGridView verticalGridView = (LiveVerticalGridView) this.argument;
                // requireNonNull makes a grid with no layout manager fail here with a
                // NullPointerException, before any scroll is tried.
                Objects.requireNonNull(verticalGridView.getLayoutManager());
                verticalGridView.getLayoutManager().scrollToPosition(this.index);
                // The holder is looked up right after the scroll request, so a row that is not
                // laid out yet gives null and the else branch only logs.
                RecyclerView.ViewHolder viewHolder = verticalGridView.findViewHolderForAdapterPosition(this.index);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                    return;
                } else {
                    Log.d("FocusState", new StringBuilder("ViewHolder for position ").append(this.index).append(" not found in GridView ").append(seriesFragment.focusedColumn).toString());
                    return;
                }
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment) this.owner;
                // Slot 0 of this array is the tile position inside the category row; it is reset
                // in place, so FocusedTileTask, which gets the same array, sees the corrected
                // value.
                int[] focusedCategoryAndStreamIndex = (int[]) this.argument;
                // Posted 100 ms ahead: the tab may have been left (its view destroyed) meanwhile.
                if (homeFragment.binding == null) {
                    return;
                }
                if (homeFragment.binding.categoryRecycler.getLayoutManager() != null) {
                    homeFragment.binding.categoryRecycler.getLayoutManager().scrollToPosition(this.index);
                }
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) homeFragment.binding.categoryRecycler.findViewHolderForAdapterPosition(this.index);
                if (categoryViewHolder != null) {
                    LiveHorizontalGridView recycler = categoryViewHolder.recycler;
                    // Out-of-range positions fall back to the first tile: a row of 5 items with
                    // slot 0 at 7 gives 5 <= 7, so slot 0 becomes 0; a missing adapter does the
                    // same.
                    if (recycler.getAdapter() == null || recycler.getAdapter().getItemCount() <= focusedCategoryAndStreamIndex[0]) {
                        focusedCategoryAndStreamIndex[0] = 0;
                    }
                    if (recycler.getLayoutManager() != null) {
                        recycler.getLayoutManager().scrollToPosition(focusedCategoryAndStreamIndex[0]);
                    }
                    // The tile is focused in a second post 100 ms later, after the row has had its
                    // own scroll request.
                    recycler.postDelayed(new androidx.media3.common.FocusedTileTask(categoryViewHolder, 16, focusedCategoryAndStreamIndex), 100);
                    return;
                }
                // When the category row's holder isn't found, neither the tile scroll nor the
                // second post happens.
                return;
            }
            case 2: {
                CopyOnWriteArraySet copyOnWriteArraySet = (CopyOnWriteArraySet) this.owner;
                ListenerSet.Event stateListener = (ListenerSet.Event) this.argument;
                // A CopyOnWriteArraySet iterator walks a snapshot, so holders added or removed
                // while listeners run don't affect this loop.
                for (ListenerHolder next : (CopyOnWriteArraySet<ListenerHolder>) copyOnWriteArraySet) {
                    if (!next.released) {
                        // An index of -1 means no flag is recorded; any other value is added to
                        // the holder's flagsBuilder before the event is invoked.
                        if (this.index != -1) {
                            next.flagsBuilder.add(this.index);
                        }
                        next.needsIterationFinishedEvent = true;
                        stateListener.invoke(next.listener);
                    }
                }
                return;
            }
            case 3: {
                MoviesFragment moviesFragment = (MoviesFragment) this.owner;
                LiveVerticalGridView verticalGridView = (LiveVerticalGridView) this.argument;
                Objects.requireNonNull(verticalGridView.getLayoutManager());
                verticalGridView.getLayoutManager().scrollToPosition(this.index);
                RecyclerView.ViewHolder viewHolder = verticalGridView.findViewHolderForAdapterPosition(this.index);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                    return;
                } else {
                    Log.d("FocusState", new StringBuilder("ViewHolder for position ").append(this.index).append(" not found in GridView ").append(moviesFragment.focusedList).toString());
                    return;
                }
            }
            case 4: {
                SearchFragment searchFragment = (SearchFragment) this.owner;
                LiveHorizontalGridView horizontalGridView = (LiveHorizontalGridView) this.argument;
                Objects.requireNonNull(horizontalGridView.getLayoutManager());
                horizontalGridView.getLayoutManager().scrollToPosition(this.index);
                RecyclerView.ViewHolder viewHolder = horizontalGridView.findViewHolderForAdapterPosition(this.index);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                    return;
                } else {
                    Log.d("FocusState", new StringBuilder("ViewHolder for position ").append(this.index).append(" not found in GridView ").append(searchFragment.searchQuery).toString());
                    return;
                }
            }
            case 5:
                ((IndexedValueReceiver) ((ReceiverHolder) this.owner).receiver).receive(this.index, this.argument);
                return;
            default:
            {
                // Every type not matched above ends here, so owner must be an EventDispatcher and
                // argument a DrmSessionEventListener; index is passed as the last argument of
                // onDrmSessionAcquired.
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.owner;
                ((DrmSessionEventListener) this.argument).onDrmSessionAcquired(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, this.index);
            }
        }
    }

    /**
     * Same fields as the first constructor, with argument given before index.
     */
    public DispatchRunnable(Object owner, Object argument, int index, int type) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
        this.index = index;
    }
}
