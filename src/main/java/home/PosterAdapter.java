package home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import adapters.ClickListener;
import adapters.FocusListener;

import iptv.smarters.player.R;
import iptv.smarters.player.models.BaseModel;

import java.util.List;

import y3.v0_2;
import y3.x_2;

/**
 * Horizontal poster grid for one category row. items is replaced whenever the row's query result
 * changes.
 */
public final class PosterAdapter extends x_2 {
    public List items;
    public ItemClickAction onItemClick;
    public CategoryCallback onFocus;
    public CategoryCallback onFocusLost;
    /**
     * The outer category row index, not an item index.
     */
    public int position;

    @Override
    public final v0_2 h(ViewGroup viewGroup, int i) {
        View view = android.support.v4.media.session.a_2.k(viewGroup, R.layout.item_video, viewGroup, false);
        PosterViewHolder viewHolder = new PosterViewHolder(view);
        viewHolder.poster = (ImageView) view.findViewById(R.id.image);

        return viewHolder;
    }

    @Override
    public final void g(v0_2 viewHolder, int i) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) viewHolder;
        View itemView = posterViewHolder.a;
        BaseModel baseModel = (BaseModel) this.items.get(i);

        // A null or empty image shows the error drawable directly and starts no load.
        if (baseModel.getImage() == null || baseModel.getImage().isEmpty()) {
            posterViewHolder.poster.setImageResource(R.drawable.media_error_bg);
        } else {
            android.support.v4.media.session.c_2.p(itemView.getContext(), posterViewHolder.poster, baseModel.getImage(), R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000, 40);
        }

        // Listeners are set again on every bind, so a recycled view reports its current index and
        // model.
        itemView.setOnClickListener(new ClickListener(this, i, baseModel, 18));
        itemView.setOnFocusChangeListener(new FocusListener(this, i, posterViewHolder, baseModel));
    }

    @Override
    public final int a() {
        return this.items.size();
    }
}
