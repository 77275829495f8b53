/*
 * Holds a row's CheckedTextView, found by the txt_name id when the holder is built.
 * CheckableAdapter's array mode and BackgroundFocusListener kind 0 use it.
 */
package adapters;

import android.view.View;
import android.widget.CheckedTextView;

import iptv.smarters.player.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedViewHolder extends RecyclerView.ViewHolder {
    public final CheckedTextView checkedText;

    public CheckedViewHolder(View itemView) {
        super(itemView);
        checkedText = itemView.findViewById(R.id.txt_name);
    }
}
