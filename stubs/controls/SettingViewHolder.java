package controls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.R;

/**
 * Stand-in for the player control view's settings row holder (private in the library), which
 * MenuAdapter mode 2 builds: the title, the description and the icon of row exo_styled_settings_list_item.
 */
public class SettingViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public SettingViewHolder(PlayerSettingsView settingsView, View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.exo_main_text);
        subtitleView = itemView.findViewById(R.id.exo_sub_text);
        iconView = itemView.findViewById(R.id.exo_icon);
    }
}
