package adapters;

import android.view.View;

import iptv.smarters.player.R;

/**
 * kind picks the holder type: 0 CheckedViewHolder, 1 CheckedItemViewHolder, 2 o7.c_2, anything
 * else o7.k_2. A mismatched holder throws on the cast.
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
                var holder = (o7.c_2) this.holder;
                holder.s(holder.t());
            }
            break;

            default: {
                var holder = (o7.k_2) this.holder;
                // editTextHasFocus (l) is written before refreshIconState (p) runs, so that sees the
                // new focus state.
                holder.l = hasFocus;
                holder.p();
                if (!hasFocus) {
                    holder.s(false);
                    holder.m = false;
                }
            }
            break;
        }
    }
}
