package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import callbacks.FavoriteCallback;
import y3.v0_2;

/**
 * Category list whose selected row gets white text and a visible marker; other rows are dimmed and
 * the marker is removed.
 */
public final class CategoryAdapter extends y3.x_2 {
    public final Context context;
    public final FavoriteCallback clickListener;
    public final boolean hideDetails;
    public final boolean showCount;
    public List items;
    public int selectedPosition;

    public CategoryAdapter(Context context, ArrayList categories, int selectedPosition, boolean isContinueWatchingEnabled, boolean isEpgEnabled, FavoriteCallback clickListener) {
        this.context = context;
        this.items = categories;
        this.clickListener = clickListener;
        this.selectedPosition = selectedPosition;
        // isEpgEnabled feeds showCount and isContinueWatchingEnabled feeds hideDetails.
        this.showCount = isEpgEnabled;
        this.hideDetails = isContinueWatchingEnabled;
    }

    @Override
    public final int a() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void g(v0_2 holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        CategoryModel cat = (CategoryModel) this.items.get(position);

        TextView nameTextView = categoryHolder.nameText;
        View selectedView = categoryHolder.selectedView;
        View itemView = categoryHolder.a;
        TextView countTextView = categoryHolder.countText;

        nameTextView.setText(cat.getName());
        // The count is recomputed on every bind. showCount picks findStreams over findChannels,
        // and both get an empty string, hideDetails and 0. The label is the text of b() on the
        // result.
        if (this.showCount) {
            countTextView.setText("" + PrefsHelper.getInstance(this.context).findStreams(cat, "", this.hideDetails, 0).b());
        } else {
            countTextView.setText("" + PrefsHelper.getInstance(this.context).findChannels(cat, "", this.hideDetails, 0).b());
        }

        // Listeners are rebuilt per bind so a recycled row reports its current position.
        itemView.setOnFocusChangeListener(new FocusListener(this, cat, position, categoryHolder, 8));
        itemView.setOnClickListener(new ClickListener(this, position, cat, 11));

        boolean selected = this.selectedPosition == position;
        Resources resources = this.context.getResources();
        nameTextView.setTextColor(resources.getColor(selected ? R.color.white : R.color.white_60));
        countTextView.setTextColor(resources.getColor(selected ? R.color.white : R.color.white_60));
        selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final v0_2 h(ViewGroup viewGroup, int viewType) {
        return new CategoryHolder(android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_live_category, viewGroup, false));
    }
}
