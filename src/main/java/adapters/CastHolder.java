/*
 * Holder for a cast row. The constructor leaves icon and name null, so they must be assigned
 * elsewhere before FocusListener reads icon.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CastHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public CastHolder(View itemView) {
        super(itemView);
    }
}
