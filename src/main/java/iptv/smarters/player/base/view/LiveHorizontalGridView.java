package iptv.smarters.player.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row (or rows) for remote-control screens, with the leanback-like members the screens
 * call: setNumRows, setLoop, setSelectedPosition. It starts as a one-row list; a screen may
 * give it any other LayoutManager (phones use a plain LinearLayoutManager). Focus entering the
 * row goes to the selected item; with loop on, moving past the last item wraps to the first and
 * back.
 */
public class LiveHorizontalGridView extends RecyclerView {
    public int selectedPosition = 0;
    public boolean loop = false;

    public LiveHorizontalGridView(Context context) {
        this(context, null);
    }

    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false));
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setNumRows(int rows) {
        setLayoutManager(new GridLayoutManager(getContext(), rows, RecyclerView.HORIZONTAL, false));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Scrolls to the item and gives it focus when the grid holds the focus. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (position < 0) {
            return;
        }
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            if (holder != null && hasFocus()) {
                holder.itemView.requestFocus();
            }
        });
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        ViewHolder holder = findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            selectedPosition = position;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        Adapter adapter = getAdapter();
        if (!loop || adapter == null || adapter.getItemCount() == 0 || (next != null && next != focused && isChild(next))) {
            return next;
        }
        View child = findContainingItemView(focused);
        int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
        int last = adapter.getItemCount() - 1;
        if (direction == FOCUS_RIGHT && position == last) {
            setSelectedPosition(0);
            return focused;
        }
        if (direction == FOCUS_LEFT && position == 0) {
            setSelectedPosition(last);
            return focused;
        }
        return next;
    }

    /** True when view sits inside this grid. */
    public boolean isChild(View view) {
        for (android.view.ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }
}
