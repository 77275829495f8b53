/*
 * Fills one horizontal row with poster tiles, one per model in items, loading each image with
 * rounded corners or showing an error drawable. Each bound tile gets a click listener and a focus
 * listener built from this adapter, its position and its model.
 */
package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import adapters.ClickListener;
import adapters.FocusListener;

import iptv.smarters.player.R;
import iptv.smarters.player.models.BaseModel;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterAdapter extends RecyclerView.Adapter {
    public List items;
    public ItemClickAction onItemClick;
    /** Told whether this row's first poster has the focus (FocusListener). */
    public PosterFocusCallback firstPosterFocus;
    /** Told whether a poster of the first row has the focus (FocusListener). */
    public PosterFocusCallback firstRowFocus;
    /**
     * Index of this row in the home list, set by HomeCategoryAdapter before the adapter is
     * attached.
     */
    public int row;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        PosterViewHolder viewHolder = new PosterViewHolder(view);
        viewHolder.poster = view.findViewById(R.id.image);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PosterViewHolder posterViewHolder = (PosterViewHolder) viewHolder;
        View itemView = posterViewHolder.itemView;
        BaseModel baseModel = (BaseModel) this.items.get(position);

        // A null or empty image URL skips loading and shows the error drawable at once.
        if (baseModel.getImage() == null || baseModel.getImage().isEmpty()) {
            posterViewHolder.poster.setImageResource(R.drawable.media_error_bg);
        } else {
            android.support.v4.media.session.ImageLoader.loadRounded(itemView.getContext(), posterViewHolder.poster, baseModel.getImage(), R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000, 40);
        }

        // Listeners are set on every bind and replace those of the recycled view, so a reused tile
        // reports its new position and model.
        itemView.setOnClickListener(new ClickListener(this, position, baseModel, 18));
        itemView.setOnFocusChangeListener(new FocusListener(this, position, posterViewHolder, baseModel));
    }

    @Override
    public final int getItemCount() {
        // items must be set before the adapter is attached, and HomeCategoryAdapter sets it before
        // setAdapter.
        return this.items.size();
    }
}
