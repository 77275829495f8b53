package adapters;

import android.view.View;
import android.widget.TextView;

import iptv.smarters.player.R;

import y3.v0_2;

/**
 * Row holder for a date or season strip; bottomBar marks the selected row.
 */
public final class DateHolder extends v0_2 {
    public final View bottomBar;
    public final TextView dateText;

    public DateHolder(View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.txt_date);
        this.bottomBar = view.findViewById(R.id.bottom_bar);
    }
}
