package home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import events.SelectCallback;

import io.realm.RealmResults;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.base.view.LiveHorizontalGridView;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;

import java.util.ArrayList;
import java.util.List;

import details.MovieInfoCallback;

/**
 * Vertical list of category rows. Each row hosts its own horizontal poster grid.
 */
public final class HomeCategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List items;
    public final HomeFragment fragment;
    public final CatchupActionHandler clickHandler;
    public final MovieInfoCallback focusCallback;
    public final SelectCallback selectCallback;

    /**
     * The list is stored by reference. HomeFragment.onReload() later replaces it and
     * calls notifyDataSetChanged().
     */
    public HomeCategoryAdapter(HomeFragment fragment, Context context, ArrayList arrayList, CatchupActionHandler catchupActionHandler, MovieInfoCallback movieInfoCallback, SelectCallback selectCallback) {
        super();
        this.fragment = fragment;
        this.context = context;
        this.items = arrayList;
        this.clickHandler = catchupActionHandler;
        this.focusCallback = movieInfoCallback;
        this.selectCallback = selectCallback;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_list, viewGroup, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(view);

        // The views are looked up once per holder here, so onBindViewHolder never repeats
        // findViewById.
        viewHolder.recycler = view.findViewById(R.id.items_recyclerview);
        viewHolder.rootLayout = view.findViewById(R.id.lay_root);

        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        LiveHorizontalGridView liveHorizontalGridView = categoryViewHolder.recycler;

        CategoryModel categoryModel = (CategoryModel) this.items.get(position);

        RealmResults itemData;

        // The results of this holder's previous bind stop updating it, so listeners do not pile up
        // on rebinding and no older row's results replace this row's posters.
        if (liveHorizontalGridView.getAdapter() != null) {
            ((RealmResults) ((PosterAdapter) liveHorizontalGridView.getAdapter()).items).removeAllChangeListeners();
        }

        // Any ordinal other than 1 or 2 falls to the channel query. Each LoadedDataCallback gets a
        // kind that matches its section.
        switch (categoryModel.getType().ordinal()) {
            case 1:
                // Movies section
                itemData = PrefsHelper.getInstance(this.fragment.getContext()).queryMovies(categoryModel, "", this.fragment.preferences.isM3u(), 1).findAllAsync();
                // Later result changes reach the row only through this callback. The PosterAdapter
                // built below starts with the same result.
                itemData.addChangeListener(new LoadedDataCallback(categoryViewHolder, 0));
                break;

            case 2:
                // Series section
                itemData = PrefsHelper.getInstance(this.fragment.getContext()).querySeries(categoryModel, "", this.fragment.preferences.isM3u(), 1).findAllAsync();
                itemData.addChangeListener(new LoadedDataCallback(categoryViewHolder, 1));
                break;

            default:
                // Channels section
                itemData = PrefsHelper.getInstance(this.fragment.getContext()).queryChannels(categoryModel, "", this.fragment.preferences.isM3u(), 1, false).findAllAsync();
                itemData.addChangeListener(new LoadedDataCallback(categoryViewHolder, 2));
                break;
        }

        // TV grids turn looping off and keep focus across layouts. Touch devices get a horizontal
        // LinearLayoutManager instead.
        if (AppHelper.isTv(this.context)) {
            liveHorizontalGridView.setLoop(false);
            liveHorizontalGridView.setPreserveFocusAfterLayout(true);
        } else {
            liveHorizontalGridView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        }

        // A new PosterAdapter and new callbacks are built on every bind, so the row position is
        // fixed into this click action.
        ItemClickAction itemClickAction = new ItemClickAction(this, position);
        PosterFocusCallback firstPosterFocus = new PosterFocusCallback(this, 0);
        PosterFocusCallback firstRowFocus = new PosterFocusCallback(this, 1);

        PosterAdapter posterAdapter = new PosterAdapter();

        posterAdapter.items = itemData;
        posterAdapter.onItemClick = itemClickAction;
        posterAdapter.row = position;
        // firstPosterFocus uses kind 0 and forwards focus changes. firstRowFocus uses kind 1, which
        // forwards nothing.
        posterAdapter.firstPosterFocus = firstPosterFocus;
        posterAdapter.firstRowFocus = firstRowFocus;
        liveHorizontalGridView.setAdapter(posterAdapter);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
