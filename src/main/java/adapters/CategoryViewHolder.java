package adapters;

import android.view.View;
import android.widget.CheckedTextView;

import y3.v0_2;

/**
 * checkedText is assigned by CheckableAdapter after it inflates item_hide_category.
 */
public final class CategoryViewHolder extends v0_2 {
    public CheckedTextView checkedText;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
