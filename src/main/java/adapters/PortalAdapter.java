/*
 * Lists portal entries with a check on the selected one, followed by an optional add row, and
 * attaches click and focus listeners to every row it binds. Both the item count and the view type
 * are derived from items. Positions below its size are portal rows (type 1), and the position
 * equal to its size is the add row (type 0). Click and focus handling go through
 * PortalClickListener and FocusChangeListener, with codes that tell portal rows from the add row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.ActionHandler;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class PortalAdapter extends RecyclerView.Adapter {
    /**
     * Portal entries, each cast to AppInfoModel.UrlModel when bound. A null list makes the adapter
     * empty.
     */
    public List items;
    /**
     * Index of the checked row. A value outside the list checks no row.
     */
    public int selectedIndex;
    public ActionHandler listener;
    /**
     * When true the add row is left out of the count.
     */
    public boolean addHidden;
    /**
     * Label shown on the add row.
     */
    public String portalName;

    @Override
    public final int getItemCount() {
        final List items = this.items;
        return (items == null) ? 0 : (items.size() + (this.addHidden ? 0 : 1));
    }

    @Override
    public final int getItemViewType(final int position) {
        // items is dereferenced here. RecyclerView only asks about positions below getItemCount,
        // which is 0 while items is null. With addHidden true the count stops before index
        // items.size(), so type 0 never appears.
        return (position == this.items.size()) ? 0 : 1;
    }
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final int viewType = viewHolder.getItemViewType();
        if (viewType != 0) {
            if (viewType != 1) {
                return;
            }
            final PortalHolder portalHolder = (PortalHolder) viewHolder;
            final View itemView = portalHolder.itemView;
            final ImageView check = portalHolder.check;
                final TextView name = portalHolder.name;
                name.setText(((AppInfoModel.UrlModel) this.items.get(position)).getName());
                // Only the row at selectedIndex shows its check mark. All other rows hide it, so
                // a recycled holder never keeps a stale check.
                if (this.selectedIndex == position) {
                    check.setVisibility(View.VISIBLE);
                }
                else {
                    check.setVisibility(View.GONE);
                }
            // Codes 1 and 3 mark a portal row for the click and focus listeners; the add row uses
            // 0 and 2.
            itemView.setOnClickListener(new PortalClickListener(this, position, 1));
            itemView.setOnFocusChangeListener(new FocusChangeListener(this, position, portalHolder, 3));

        }
        else {
            final AddPortalHolder addPortalHolder = (AddPortalHolder) viewHolder;
            final View addRowView = addPortalHolder.itemView;
            addPortalHolder.name.setText(this.portalName);
            addRowView.setOnClickListener(new PortalClickListener(this, position, 0));
            addRowView.setOnFocusChangeListener(new FocusChangeListener(this, position, addPortalHolder, 2));
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Type 0 inflates the add layout, and any other type gets a portal row.
        if (viewType == 0) {
            return new AddPortalHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.portal_item_add, viewGroup, false));
        }
        final View portalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.portal_item, viewGroup, false);
        // PortalHolder's constructor leaves its views unset, so they are looked up and assigned
        // here.
        final PortalHolder portalHolder = new PortalHolder(portalView);
        portalHolder.name = (TextView) portalView.findViewById(R.id.txt_name);
        final TextView eTitle = (TextView)portalView.findViewById(R.id.txt_expired);

        portalHolder.check = (ImageView) portalView.findViewById(R.id.img_check);
        portalHolder.icon = (ImageView) portalView.findViewById(R.id.img_icon);
        return portalHolder;
    }
}
