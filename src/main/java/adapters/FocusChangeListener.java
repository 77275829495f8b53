package adapters;

import android.view.View;

import iptv.smarters.player.R;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.series.SeriesFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;
import app.ui.helpers.CallbackAdapter;
import holders.CallbackHolder;
import functions.BinaryFunction;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus handler shared by several adapters; the type selects the adapter and the action.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.type) {
            case 0:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.adapter;
                multiTypeAdapter.updateSelection((DateHolder) this.holder, this.position, z);
                break;
            case 1:
                CheckableAdapter checkableAdapter = (CheckableAdapter) this.adapter;
                RecyclerView.ViewHolder categoryHolder = (CategoryViewHolder) this.holder;
                checkableAdapter.applyItemBackground(categoryHolder.itemView, this.position);
                break;
            case 2:
                PortalAdapter portalAdapter = (PortalAdapter) this.adapter;
                View view2 = ((AddPortalHolder) this.holder).itemView;
                if (z) {
                    // On gaining focus, the listener is called with a null item and Boolean.FALSE,
                    // and the item returns to full scale with the raised background. On losing
                    // focus, it shrinks to 0.9.
                    portalAdapter.listener.invoke(null, this.position, Boolean.FALSE);
                    view2.setScaleY(1.0f);
                    view2.setScaleX(1.0f);
                    view2.setBackgroundResource(R.drawable.portal_bg_up);
                } else {
                    view2.setScaleY(0.9f);
                    view2.setScaleX(0.9f);
                    view2.setBackgroundResource(R.drawable.portal_bg);
                }
                break;
            case 3:
                PortalAdapter portalAdapter2 = (PortalAdapter) this.adapter;
                View view3 = ((PortalHolder) this.holder).icon;
                if (z) {
                    portalAdapter2.listener.invoke(null, this.position, Boolean.FALSE);
                    view3.setScaleY(1.0f);
                    view3.setScaleX(1.0f);
                    view3.setBackgroundResource(R.drawable.portal_bg_up);
                } else {
                    view3.setScaleY(0.9f);
                    view3.setScaleX(0.9f);
                    view3.setBackgroundResource(R.drawable.portal_bg);
                }
                break;
            case 4:
                RealmVodAdapter realmVodAdapter = (RealmVodAdapter) this.adapter;
                View view4 = ((VodItemViewHolder) this.holder).itemView;
                if (z) {
                    view4.setScaleX(1.0f);
                    view4.setScaleY(1.0f);
                    // Records the focused position in both seriesPosition and listPositions[1],
                    // and marks list 1 as focused.
                    SeriesFragment seriesFragment = (SeriesFragment) ((CallbackAdapter) realmVodAdapter.host).target;
                    int i = this.position;
                    seriesFragment.seriesScroll = i;
                    seriesFragment.focusPositions[1] = i;
                    seriesFragment.focusedColumn = 1;
                    seriesFragment.mainActivity.sideLocked = false;
                    SeriesModel seriesModel = (SeriesModel) seriesFragment.seriesResults.get(i);
                    androidx.media3.common.FocusedTileTask pending = seriesFragment.pendingInfoTask;
                    // Any task still pending from an earlier focus is removed before the new one
                    // is posted. During fast moves, only the item focused last runs its task, 250
                    // ms after gaining focus.
                    if (pending != null) {
                        seriesFragment.handler.removeCallbacks(pending);
                    }
                    androidx.media3.common.FocusedTileTask task = seriesFragment.pendingInfoTask = new androidx.media3.common.FocusedTileTask(seriesFragment, 11, seriesModel);
                    seriesFragment.handler.postDelayed(task, 250L);
                } else {
                    // Unfocused items shrink to 0.95; gaining focus restores 1.0.
                    view4.setScaleX(0.95f);
                    view4.setScaleY(0.95f);
                }
                break;
            case 5:
                CheckableAdapter checkableAdapter2 = (CheckableAdapter) this.adapter;
                RecyclerView.ViewHolder checkedHolder = (CheckedViewHolder) this.holder;
                checkableAdapter2.applyItemBackgroundAlt(checkedHolder.itemView, this.position);
                break;
            case 6:
                OptionAdapter optionAdapter = (OptionAdapter) this.adapter;
                View view5 = ((ColorViewHolder) this.holder).itemView;
                // Focus alone reports the option with Boolean.FALSE, while clicks in
                // ItemClickListener report it with Boolean.TRUE.
                if (z) {
                    view5.setBackgroundResource(R.drawable.round_yellow_border);
                    ((BinaryFunction) optionAdapter.listener).invoke(this.position, Boolean.FALSE);
                } else {
                    view5.setBackgroundResource(R.color.trans_parent);
                }
                break;
            default:
                // Same steps as case 4, applied to MoviesFragment and its movieResults.
                RealmVodAdapter realmVodAdapter2 = (RealmVodAdapter) this.adapter;
                View view6 = ((VodItemViewHolder) this.holder).itemView;
                if (z) {
                    view6.setScaleX(1.0f);
                    view6.setScaleY(1.0f);
                    MoviesFragment moviesFragment = (MoviesFragment) ((CallbackHolder) realmVodAdapter2.host).target;
                    int i2 = this.position;
                    moviesFragment.moviePosition = i2;
                    moviesFragment.selectedPositions[1] = i2;
                    moviesFragment.focusedList = 1;
                    ((iptv.smarters.player.pages.MainActivity) moviesFragment.callback).sideLocked = false;
                    MovieModel movieModel = (MovieModel) moviesFragment.movieResults.get(i2);
                    androidx.media3.common.FocusedTileTask pending2 = moviesFragment.pendingInfoTask;
                    if (pending2 != null) {
                        moviesFragment.handler.removeCallbacks(pending2);
                    }
                    androidx.media3.common.FocusedTileTask task2 = moviesFragment.pendingInfoTask = new androidx.media3.common.FocusedTileTask(moviesFragment, 22, movieModel);
                    moviesFragment.handler.postDelayed(task2, 250L);
                } else {
                    view6.setScaleX(0.95f);
                    view6.setScaleY(0.95f);
                }
                break;
        }
    }

    /**
     * Both constructors store the same fields; only the argument order differs.
     */
    public FocusChangeListener(PortalAdapter portalAdapter, int i, RecyclerView.ViewHolder holder, int i2) {
        this.type = i2;
        this.adapter = portalAdapter;
        this.position = i;
        this.holder = holder;
    }

    public FocusChangeListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int i, int i2) {
        this.type = i2;
        this.adapter = adapter;
        this.holder = holder;
        this.position = i;
    }
}
