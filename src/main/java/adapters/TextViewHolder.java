/*
 * Holds one row's title TextView; the field starts null and is set by the adapter that creates the
 * holder, as ConnectEpgAdapter does in mode 0.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public TextViewHolder(View view) {
        super(view);
    }
}
