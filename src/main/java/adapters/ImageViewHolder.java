package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The fields start null. Whoever creates the holder must look them up.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public ImageView playView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
