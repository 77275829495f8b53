package iptv.smarters.player.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row (or rows) for remote-control screens: LiveVerticalGridView along the other
 * axis, with setNumRows in place of setNumColumns.
 */
public class LiveHorizontalGridView extends LiveVerticalGridView {

    public LiveHorizontalGridView(Context context) {
        this(context, null);
    }

    public LiveHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs, RecyclerView.HORIZONTAL);
    }

    public void setNumRows(int rows) {
        setNumColumns(rows);
    }
}
