/*
 * Feeds an AdapterView with plain text rows, each inflated from item_sort and labeled with the
 * list item at that position. A null list gives zero rows, and each row's id is its position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import iptv.smarters.player.R;

import java.util.ArrayList;
import java.util.List;

public final class SortAdapter extends BaseAdapter {
    public final Context context;
    public final List items;

    public SortAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        var context = this.context;
        var inflater = LayoutInflater.from(context);
        // convertView is not reused, so every call inflates a new row view.
        var view = inflater.inflate(R.layout.item_sort, parent, false);
        var txtName = (TextView) view.findViewById(R.id.txt_name);
        // Items are cast to CharSequence, so the list must hold strings or other CharSequences.
        txtName.setText((CharSequence) items.get(position));
        return view;
    }
}
