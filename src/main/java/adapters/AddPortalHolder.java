package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.smarters.player.R;

import y3.v0_2;

/**
 * Holder for the trailing "add portal" row; its icon and name views are looked up once, when the
 * holder is built.
 */
public final class AddPortalHolder extends v0_2 {
    public final ImageView icon;
    public final TextView name;

    public AddPortalHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.img_icon);
        name = itemView.findViewById(R.id.txt_name);
    }
}
