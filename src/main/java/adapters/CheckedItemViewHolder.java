package adapters;

import android.view.View;
import android.widget.CheckedTextView;

import y3.v0_2;

/**
 * checkedText stays null until OptionAdapter assigns it after inflating.
 */
public final class CheckedItemViewHolder extends v0_2 {
    public CheckedTextView checkedText;

    public CheckedItemViewHolder(View itemView) {
        super(itemView);
    }
}
