/*
 * Holds a settings row's icon, title and update indicator. All three start null and are assigned
 * by the code that creates the holder.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingRowHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public ImageView updateIcon;

    public SettingRowHolder(View itemView) {
        super(itemView);
    }
}
