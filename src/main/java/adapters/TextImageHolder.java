/*
 * Same shape as SeriesHolder: a title and logo left null by the constructor, used for channel
 * items.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextImageHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView logo;

    public TextImageHolder(View view) {
        super(view);
    }
}
