package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All views start null and must be assigned after construction before any binding reads them.
 */
public final class ProgramViewHolder extends RecyclerView.ViewHolder {
    public ImageView clockView;
    public TextView nameView;
    public TextView subtitleView;
    public ImageView posterView;
    public ImageView liveView;
    public ImageView ratingView;
    public ImageView iconView;

    public ProgramViewHolder(View view) {
        super(view);
    }
}
