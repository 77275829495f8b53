/*
 * Holds the icon and name views of the add row that PortalAdapter inflates for view type 0. Both
 * are looked up once here, so binding only has to set the text.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.smarters.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AddPortalHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;

    public AddPortalHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.img_icon);
        name = itemView.findViewById(R.id.txt_name);
    }
}
