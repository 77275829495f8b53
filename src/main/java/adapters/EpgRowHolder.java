/*
 * Holds a list row's time and title TextViews, which stay null until assigned after construction.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpgRowHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView titleText;

    public EpgRowHolder(View view) {
        super(view);
    }
}
