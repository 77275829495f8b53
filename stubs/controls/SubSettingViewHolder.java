package controls;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.R;

/**
 * Stand-in for the player control view's sub-settings row holder (private in the library), which
 * adapters.MultiTypeAdapter kind 5 (the library's playback-speed list) builds: the
 * text and the check mark of row exo_styled_sub_settings_list_item.
 */
public class SubSettingViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final View checkView;

    public SubSettingViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.exo_text);
        checkView = itemView.findViewById(R.id.exo_check);
    }
}
