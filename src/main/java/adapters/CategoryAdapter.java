/*
 * Binds category rows in a RecyclerView. Each row shows the category name, the number of movies or
 * series a PrefsHelper query returns for it, and a selection marker. The constructor fixes the
 * context, the query mode and the click callback. items and selectedPosition stay public and
 * mutable, so a caller can replace the list or move the highlight and then notify the adapter.
 * Each bind passes the category and its position to new FocusListener and ClickListener instances,
 * which handle focus and clicks.
 */
package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function3;
import androidx.recyclerview.widget.RecyclerView;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final Function3 clickListener;
    public final boolean byName;
    public final boolean movies;
    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    public List items;
    /**
     * Compared with each bound position. A value outside the list, such as -1, leaves every row
     * dimmed.
     */
    public int selectedPosition;

    public CategoryAdapter(Context context, ArrayList categories, int selectedPosition, boolean isM3u, boolean movies, Function3 clickListener) {
        this.context = context;
        this.items = categories;
        this.clickListener = clickListener;
        this.selectedPosition = selectedPosition;
        // M3U categories are matched by name.
        this.movies = movies;
        this.byName = isM3u;
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        CategoryModel cat = (CategoryModel) this.items.get(position);

        TextView nameTextView = categoryHolder.nameText;
        View selectedView = categoryHolder.selectedView;
        View itemView = categoryHolder.itemView;
        TextView countTextView = categoryHolder.countText;

        nameTextView.setText(cat.getName());
        // The count is recomputed on every bind. movies picks queryMovies over querySeries, and
        // both get an empty string, byName and 0. The label is the count of the result.
        if (this.movies) {
            countTextView.setText("" + PrefsHelper.getInstance(this.context).queryMovies(cat, "", this.byName, 0).count());
        } else {
            countTextView.setText("" + PrefsHelper.getInstance(this.context).querySeries(cat, "", this.byName, 0).count());
        }

        // Listeners are rebuilt on every bind, so a recycled view never keeps the category or
        // position of the row it showed before.
        itemView.setOnFocusChangeListener(new FocusListener(this, cat, position, categoryHolder, 8));
        itemView.setOnClickListener(new ClickListener(this, position, cat, 11));

        // With selectedPosition 2, row 2 gets white text and a visible marker, while rows 0, 1 and
        // 3 get white_60 text and a GONE marker.
        boolean selected = this.selectedPosition == position;
        Resources resources = this.context.getResources();
        nameTextView.setTextColor(resources.getColor(selected ? R.color.white : R.color.white_60));
        countTextView.setTextColor(resources.getColor(selected ? R.color.white : R.color.white_60));
        selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        return new CategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_category, viewGroup, false));
    }
}
