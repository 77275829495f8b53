package iptv.smarters.player.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list or grid for remote-control screens, with the leanback-like members the screens
 * call: setNumColumns, setLoop, setSelectedPosition. It starts as a one-column grid; a screen may
 * give it any other LayoutManager (phones use a plain LinearLayoutManager). Focus entering the
 * grid goes to the selected row; with loop on, moving past the last row wraps to the first and
 * back. LiveHorizontalGridView is the same along the other axis.
 */
public class LiveVerticalGridView extends RecyclerView {
    public final int orientation;
    public int selectedPosition = 0;
    /** The row of the last setSelectedPosition call, which its posted focus request must still match. */
    public int requestedPosition = 0;
    public boolean loop = false;

    public LiveVerticalGridView(Context context) {
        this(context, null);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, RecyclerView.VERTICAL);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        this.orientation = orientation;
        setLayoutManager(new GridLayoutManager(context, 1, orientation, false));
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    /** Columns of a vertical grid (rows of a horizontal one). */
    public void setNumColumns(int columns) {
        setLayoutManager(new GridLayoutManager(getContext(), columns, orientation, false));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Scrolls to the row and gives it focus when the grid holds the focus. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        requestedPosition = position;
        if (position < 0) {
            return;
        }
        scrollToPosition(position);
        post(() -> {
            ViewHolder holder = findViewHolderForAdapterPosition(position);
            // Only the latest request takes the focus: two pending ones would otherwise hand it
            // back and forth for ever (each focused row selects itself again).
            if (holder != null && hasFocus() && requestedPosition == position) {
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
        boolean vertical = orientation == RecyclerView.VERTICAL;
        if (direction == (vertical ? FOCUS_DOWN : FOCUS_RIGHT) && position == last) {
            setSelectedPosition(0);
            return focused;
        }
        if (direction == (vertical ? FOCUS_UP : FOCUS_LEFT) && position == 0) {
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
