/*
 * Holder for a portal row. PortalAdapter.onCreateViewHolder assigns check, icon and name after
 * construction, because the constructor looks nothing up.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PortalHolder extends RecyclerView.ViewHolder {

    public ImageView check;
    public ImageView icon;
    public TextView name;

    public PortalHolder(View itemView) {
        super(itemView);
    }
}
