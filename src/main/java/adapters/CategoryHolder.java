/*
 * Caches the name label, count label and selection marker of one category row. Each is looked up
 * once when the holder is built, so binds skip repeated findViewById calls.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import iptv.smarters.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView countText;
    public final View selectedView;

    public CategoryHolder(View view) {
        super(view);
        this.nameText = (TextView) view.findViewById(R.id.txt_name);
        this.countText = (TextView) view.findViewById(R.id.txt_count);
        this.selectedView = view.findViewById(R.id.view_selected);
    }
}
