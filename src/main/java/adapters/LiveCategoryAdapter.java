/*
 * Lists live TV categories, each row showing a name and a channel count worked out at bind time
 * with PrefsHelper queries. The existing comment in onBindViewHolder describes which positions are
 * counted from fixed categories and which from custom groups. selectedPosition drives the
 * highlight, and each row gets focus and click listeners that carry the category and position.
 * Counts and colours are recomputed on every bind, so rebinding picks up changed data.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;
import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveCategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List categories;
    public final Function3 callback;
    /**
     * Set from the constructor's isM3u argument and passed unchanged to queryChannels.
     */
    public final boolean byName;
    public final PrefsHelper helper;
    /**
     * Compared only in onBindViewHolder, so changing it shows only after the affected rows are
     * rebound.
     */
    public int selectedPosition;

    public LiveCategoryAdapter(Context context, List categories, boolean isM3u, int selectedPosition, Function3 callback) {
        this.context = context;
        this.categories = categories;
        this.callback = callback;
        this.byName = isM3u;
        this.selectedPosition = selectedPosition;
        // Built once with flag 0 and used for the custom group ids and group items; the channel
        // count queries use PrefsHelper.getInstance instead.
        this.helper = new PrefsHelper(context, 0);
    }

    @Override
    public final int getItemCount() {
        List list = this.categories;
        return list == null ? 0 : list.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CategoryHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_category, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        long size;
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        CategoryModel categoryModel = (CategoryModel) this.categories.get(position);
        TextView nameText = categoryHolder.nameText;
        View selectedMark = categoryHolder.selectedView;
        View rowView = categoryHolder.itemView;
        TextView countText = categoryHolder.countText;
        nameText.setText(categoryModel.getName());
        // Rows below MyApp.liveCategoryCount, and rows past the custom groups, are counted by a
        // category query. Rows in between read custom group position - fixedCategoryCount. For
        // example, with 3 fixed categories and 2 groups, positions 3 and 4 read groups 0 and 1.
        int fixedCategoryCount = MyApp.liveCategoryCount;
        Context context = this.context;
        // Custom groups follow right after the fixed categories
        if (position <= fixedCategoryCount - 1 || position >= this.helper.getCustomCategoryIds().size() + fixedCategoryCount) {
            // Queries the category with an empty search string, byName and the fixed 0 and false
            // arguments; count() gives the number shown.
            size = PrefsHelper.getInstance(context).queryChannels(categoryModel, "", this.byName, 0, false).count();
        } else {
            PrefsHelper prefsHelper = this.helper;
            if (prefsHelper.getCustomCategoryIds().isEmpty()) {
                size = 10L;
            } else {
                // The group id is taken at position - fixedCategoryCount, so the first row after
                // the fixed categories reads id 0.
                List groupItems = prefsHelper.getGroupItems((String) prefsHelper.getCustomCategoryIds().get(position - fixedCategoryCount));
                size = PrefsHelper.getInstance(context).queryGroupChannels("", groupItems).count();
            }
        }
        // The count is always shown, including a count of 0.
        countText.setText(String.valueOf(size));
        countText.setVisibility(View.VISIBLE);
        rowView.setOnFocusChangeListener(new FocusListener(this, categoryHolder, categoryModel, position, 4));
        rowView.setOnClickListener(new ClickListener(this, position, categoryModel, 7));
        // Both branches set the text colours and the marker, so a recycled row never keeps the
        // previous row's highlight; the selected row uses white, the others white_60.
        if (this.selectedPosition == position) {
            nameText.setTextColor(context.getResources().getColor(R.color.white));
            countText.setTextColor(context.getResources().getColor(R.color.white));
            selectedMark.setVisibility(View.VISIBLE);
        } else {
            nameText.setTextColor(context.getResources().getColor(R.color.white_60));
            countText.setTextColor(context.getResources().getColor(R.color.white_60));
            selectedMark.setVisibility(View.GONE);
        }
    }
}
