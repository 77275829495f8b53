/*
 * Holds the CheckedTextView of a category row. The constructor leaves it null, and
 * CheckableAdapter's list mode assigns it right after creating the holder.
 */
package adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public CheckedTextView checkedText;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
