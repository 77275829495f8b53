/*
 * Holds the label and bottom bar of one horizontal row, both found once by id. MultiTypeAdapter
 * uses it for both catch-up dates and seasons.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import iptv.smarters.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class DateHolder extends RecyclerView.ViewHolder {
    public final View bottomBar;
    public final TextView dateText;

    public DateHolder(View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.txt_date);
        this.bottomBar = view.findViewById(R.id.bottom_bar);
    }
}
