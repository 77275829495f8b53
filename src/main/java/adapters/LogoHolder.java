/*
 * Caches the title label and logo image of one poster-style item, found once by id.
 * MultiTypeAdapter uses it for movie credits and TouchFocusListener for movie items.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.smarters.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class LogoHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView logo;

    public LogoHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.txt_name);
        this.logo = (ImageView) view.findViewById(R.id.image_logo);
    }
}
