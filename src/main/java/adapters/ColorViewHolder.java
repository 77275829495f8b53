/*
 * Holds a color swatch image and its check mark. OptionAdapter's color mode looks both up by id
 * and assigns them after construction.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public ImageView colorView;
    public ImageView checkView;

    public ColorViewHolder(View itemView) {
        super(itemView);
    }
}
