/*
 * Backs a RecyclerView of single-choice text rows, in one of two modes fixed by the constructor:
 * kind 0 takes a List of strings and uses CategoryViewHolder, and kind 1 takes a String array and
 * uses CheckedViewHolder. Binding a row sets its text, checks it only when it is at selectedIndex,
 * paints its background through applyItemBackground, and attaches click and focus listeners that
 * carry this adapter and the position. setSelectedIndex moves the selection and rebinds only the
 * rows it affects. setItems overwrites the array's text in place.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckableAdapter extends RecyclerView.Adapter {
    public int selectedIndex;
    public final boolean isTv;
    public final Object data;
    public final Function2 listener;
    public final int kind;

    /**
     * Array mode (kind 1) starts with no selection, marked by -1.
     */
    public CheckableAdapter(Context context, String[] items, Function2 listener) {
        kind = 1;
        selectedIndex = -1;

        this.isTv = AppHelper.isTvDevice(context);
        this.data = items;
        this.listener = listener;
    }

    /**
     * List mode (kind 0) starts with the caller's selectedIndex. The list may be null, and
     * getItemCount then reports zero rows.
     */
    public CheckableAdapter(Context context, ArrayList items, int selectedIndex, Function2 listener) {
        kind = 0;
        this.selectedIndex = 0;

        this.isTv = AppHelper.isTvDevice(context);
        this.data = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 0: {
                return data == null ? 0 : ((List)data).size();
            }
            default:
                // Array mode has no null check, so the array passed to the constructor must be
                // non-null.
                return ((String[])data).length;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hide_category, parent, false);
                var holder = new CategoryViewHolder(view);
                // This holder's text view is assigned here, while CheckedViewHolder looks up the
                // same txt_name id itself. Both modes inflate the same item_hide_category layout.
                holder.checkedText = view.findViewById(R.id.txt_name);
                return holder;
            }
            default:
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hide_category, parent, false);
                return new CheckedViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (kind) {
            case 0: {
                var entryHolder = (CategoryViewHolder) holder;
                var checkedText = entryHolder.checkedText;
                var itemView = entryHolder.itemView;

                // Each list element is cast to CharSequence, so the list must hold strings or
                // other CharSequences.
                checkedText.setText((CharSequence) ((List)data).get(position));
                checkedText.setChecked(selectedIndex == position);

                applyItemBackground(itemView, position);
                itemView.setOnClickListener(new ItemClickListener(this, position, 3));
                itemView.setOnFocusChangeListener(new FocusChangeListener(this, entryHolder, position, 1));
            }
            break;

            default: {
                var menuHolder = (CheckedViewHolder) holder;
                var checkedText = menuHolder.checkedText;
                var itemView = menuHolder.itemView;

                checkedText.setText(((String[])data)[position]);
                checkedText.setChecked(position == selectedIndex);

                applyItemBackground(itemView, position);
                itemView.setOnClickListener(new ItemClickListener(this, position, 5));
                itemView.setOnFocusChangeListener(new FocusChangeListener(this, menuHolder, position, 5));
            }
            break;
        }
    }

    /**
     * Only valid in array mode. It copies each CategoryModel's name into the existing array at the
     * same index, so items.size() must not exceed the array length. For example, a 5-entry array
     * given 3 categories gets entries 0 to 2 replaced, and entries 3 and 4 keep their old text.
     */
    public void setItems(List items) {
        for (int i = 0; i < items.size(); i++) {
            ((String[])data)[i] = ((CategoryModel) items.get(i)).getName();
        }
        notifyDataSetChanged();
    }

    /**
     * On TV the background shows both selection and focus: selected and focused uses focus_bg,
     * selected only uses no_border, focused only uses border, and neither is transparent. Other
     * devices show only selection. Rows of both kinds use it.
     */
    public void applyItemBackground(View itemView, int position) {
        if (isTv) {
            if (position == selectedIndex) {
                if (itemView.isFocused()) {
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg);
                } else {
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg_no_border);
                }
            } else {
                if (itemView.isFocused()) {
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg_border);
                } else {
                    itemView.setBackgroundResource(R.color.trans_parent);
                }
            }
        } else {
            if (position == selectedIndex) {
                itemView.setBackgroundResource(R.drawable.live_item_focus_bg);
            } else {
                itemView.setBackgroundResource(R.color.trans_parent);
            }
        }
    }

    /**
     * Setting the current index again does nothing. Otherwise both the new and the old position go
     * to notifyItemChanged, except an old value of -1, which means nothing was selected.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex != index) {
            int previousIndex = selectedIndex;
            selectedIndex = index;
            // notifyItemChanged makes RecyclerView rebind the row, so onBindViewHolder
            // re-evaluates the check mark and applyItemBackground repaints it. For example, moving
            // from 2 to 5 rebinds rows 5 and 2.
            notifyItemChanged(index);
            if (previousIndex != -1) {
                notifyItemChanged(previousIndex);
            }
        }
    }
}
