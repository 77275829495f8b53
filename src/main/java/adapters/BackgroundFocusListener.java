package adapters;

import android.view.View;

import iptv.smarters.player.R;

import textfield.ClearTextEndIconDelegate;
import textfield.DropdownMenuEndIconDelegate;

/**
 * kind picks the holder type: 0 CheckedViewHolder, 1 CheckedItemViewHolder, 2
 * ClearTextEndIconDelegate, anything else DropdownMenuEndIconDelegate. A mismatched holder throws on the cast.
 */
public final class BackgroundFocusListener implements View.OnFocusChangeListener {
    // 0 = checked view holder
    // 1 = checked item view holder
    public final Object holder;
    public final int kind;

    public BackgroundFocusListener(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: { // checked view holder
                var holder = (CheckedViewHolder) this.holder;
                if (hasFocus) {
                    // Focus shows the focus drawable. Losing focus returns the row to transparent.
                    holder.itemView.setBackgroundResource(R.drawable.live_item_focus_bg);
                } else {
                    holder.itemView.setBackgroundResource(R.color.trans_parent);
                }
            }
            break;

            case 1: { // checked item view holder
                var holder = (CheckedItemViewHolder) this.holder;
                if (hasFocus) {
                    holder.itemView.setBackgroundResource(R.drawable.live_item_focus_bg);
                } else {
                    holder.itemView.setBackgroundResource(R.color.trans_parent);
                }
            }
            break;

            case 2: {
                var holder = (ClearTextEndIconDelegate) this.holder;
                holder.animateIcon(holder.shouldBeVisible());
            }
            break;

            default: {
                var holder = (DropdownMenuEndIconDelegate) this.holder;
                // editTextHasFocus is written before refreshIconState runs, so that sees the new
                // focus state.
                holder.editTextHasFocus = hasFocus;
                holder.refreshIconState();
                if (!hasFocus) {
                    holder.setEndIconChecked(false);
                    holder.dropdownPopupDirty = false;
                }
            }
            break;
        }
    }
}
