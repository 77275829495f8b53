/*
 * Holds the CheckedTextView of a language row. It stays null until OptionAdapter's kind 0 assigns
 * it after construction.
 */
package adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckedItemViewHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkedText;

    public CheckedItemViewHolder(View itemView) {
        super(itemView);
    }
}
