/*
 * Backs a RecyclerView in one of two modes set by kind. Kind 0 shows a List of LanguageModel names
 * as checkable rows. Any other value shows a String array of color strings as tinted swatches with
 * a check mark on the selected one. data, selectedIndex and listener are public and are filled in
 * by the caller after construction. A null data yields zero rows in both modes. Click and focus
 * listeners receive this adapter and the row position, and ItemClickListener gets code 2 or 6
 * depending on the mode.
 */
package adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iptv.smarters.player.R;
import iptv.smarters.player.models.LanguageModel;

import java.util.List;

import kotlin.jvm.functions.Function2;
import androidx.recyclerview.widget.RecyclerView;

public final class OptionAdapter extends RecyclerView.Adapter {
    public int selectedIndex;
    public Object data;
    public Function2 listener;
    public final int kind;


    /**
     * kind must match the type later assigned to data: a List for 0, or a String array for any
     * other value.
     */
    public OptionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 0: {
                return data == null ? 0 : ((List)data).size();
            }
            default: {
                return data == null ? 0 : ((String[])data).length;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hide_category, parent, false);
                var holder = new CheckedItemViewHolder(view);
                holder.checkedText = view.findViewById(R.id.txt_name);
                return holder;
            }
            default: {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle_color, parent, false);
                var holder = new ColorViewHolder(view);
                holder.colorView = view.findViewById(R.id.image_color);
                holder.checkView = view.findViewById(R.id.image_check);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (kind) {
            case 0: {
                var languageHolder = (CheckedItemViewHolder) holder;
                var checkedText = languageHolder.checkedText;
                var itemView = languageHolder.itemView;

                checkedText.setText(((LanguageModel) ((List)data).get(position)).getName());
                checkedText.setChecked(selectedIndex == position);

                itemView.setOnClickListener(new ItemClickListener(this, position, 2));
                // Focus on a language row is handled by BackgroundFocusListener kind 1, which
                // casts the holder to CheckedItemViewHolder and swaps between the focus drawable
                // and a transparent background.
                itemView.setOnFocusChangeListener(new BackgroundFocusListener(1, languageHolder));
                // The selected language row asks for focus as soon as it is bound, so focus lands
                // on the current choice when the list appears.
                if (selectedIndex == position) {
                    itemView.requestFocus();
                }
            }
            break;

            default: {
                var colorHolder = (ColorViewHolder) holder;
                var colorView = colorHolder.colorView;
                var checkView = colorHolder.checkView;

                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a known color name,
                // and throws IllegalArgumentException for anything else. The strings in data must
                // therefore use one of those forms.
                colorView.setColorFilter(Color.parseColor(((String[])data)[position]));
                var itemView = colorHolder.itemView;

                itemView.setOnClickListener(new ItemClickListener(this, position, 6));
                itemView.setOnFocusChangeListener(new FocusChangeListener(this, colorHolder, position, 6));

                // Visibility is set on both branches because holders are recycled. A swatch reused
                // from a previously selected position would otherwise keep showing its check.
                if (selectedIndex == position) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
            }
            break;
        }
    }
}
