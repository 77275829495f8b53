/*
 * Holds the views of one channel row so binding code can set them without repeated lookups; the
 * constructor only passes the row to RecyclerView.ViewHolder, and every field stays null until
 * code that uses the holder assigns it.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public ImageView selectedMark;
    public TextView nameView;
    public TextView numberView;
    public ImageView logoView;
    public ImageView favoriteIcon;
    public ImageView catchUpIcon;
    public ImageView lockIcon;

    public ChannelViewHolder(View view) {
        super(view);
    }
}
