/*
 * One View.OnFocusChangeListener serves several adapters, and type picks the adapter class, holder
 * class and action. Types 0, 1 and 5 hand the focus change to the adapter. Types 2, 3 and 6 change
 * scale or background and call the adapter's listener when focus is gained. Type 4 and the default
 * update the hosting fragment's focus state and post an info task 250 ms later, first cancelling
 * any earlier pending task. Each branch casts the adapter and holder, so a mismatch between type
 * and the objects passed throws ClassCastException.
 */
package adapters;

import android.view.View;

import iptv.smarters.player.R;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.series.SeriesFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;
import app.ui.helpers.CallbackAdapter;
import holders.CallbackHolder;
import kotlin.jvm.functions.Function2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus handler shared by several adapters; the type selects the adapter and the action.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Must match the adapter and holder classes given to the constructor; any value above 6 falls
     * to the movie grid branch.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                MultiTypeAdapter dateAdapter = (MultiTypeAdapter) this.adapter;
                // Unlike types 1 and 5, this branch passes hasFocus on, so the adapter sees both
                // gain and loss.
                dateAdapter.updateSelection((DateHolder) this.holder, this.position, hasFocus);
                break;
            case 1:
                CheckableAdapter listAdapter = (CheckableAdapter) this.adapter;
                RecyclerView.ViewHolder categoryHolder = (CategoryViewHolder) this.holder;
                // hasFocus is ignored here: applyItemBackground gets only the row view and
                // position on both gain and loss.
                listAdapter.applyItemBackground(categoryHolder.itemView, this.position);
                break;
            case 2:
                PortalAdapter addRowAdapter = (PortalAdapter) this.adapter;
                View addRowView = ((AddPortalHolder) this.holder).itemView;
                if (hasFocus) {
                    // On gain the listener gets null, the position and FALSE. Focused rows are at
                    // scale 1.0 and unfocused ones at 0.9, so a focused row looks about 11% larger
                    // than its neighbours (1.0 / 0.9).
                    addRowAdapter.listener.invoke(null, this.position, Boolean.FALSE);
                    addRowView.setScaleY(1.0f);
                    addRowView.setScaleX(1.0f);
                    addRowView.setBackgroundResource(R.drawable.portal_bg_up);
                } else {
                    addRowView.setScaleY(0.9f);
                    addRowView.setScaleX(0.9f);
                    addRowView.setBackgroundResource(R.drawable.portal_bg);
                }
                break;
            case 3:
                PortalAdapter portalRowAdapter = (PortalAdapter) this.adapter;
                // Same as type 2, but the scale and background apply to the holder's icon instead
                // of the whole row.
                View portalIcon = ((PortalHolder) this.holder).icon;
                if (hasFocus) {
                    portalRowAdapter.listener.invoke(null, this.position, Boolean.FALSE);
                    portalIcon.setScaleY(1.0f);
                    portalIcon.setScaleX(1.0f);
                    portalIcon.setBackgroundResource(R.drawable.portal_bg_up);
                } else {
                    portalIcon.setScaleY(0.9f);
                    portalIcon.setScaleX(0.9f);
                    portalIcon.setBackgroundResource(R.drawable.portal_bg);
                }
                break;
            case 4:
                RealmVodAdapter seriesGridAdapter = (RealmVodAdapter) this.adapter;
                View seriesTile = ((VodItemViewHolder) this.holder).itemView;
                if (hasFocus) {
                    seriesTile.setScaleX(1.0f);
                    seriesTile.setScaleY(1.0f);
                    // Records the focused position in both seriesScroll and focusPositions[1],
                    // and marks column 1 as focused.
                    SeriesFragment seriesFragment = (SeriesFragment) ((CallbackAdapter) seriesGridAdapter.host).target;
                    int seriesPosition = this.position;
                    seriesFragment.seriesScroll = seriesPosition;
                    seriesFragment.focusPositions[1] = seriesPosition;
                    seriesFragment.focusedColumn = 1;
                    seriesFragment.mainActivity.sideLocked = false;
                    // seriesResults must have an entry at this position, or get throws.
                    SeriesModel seriesModel = (SeriesModel) seriesFragment.seriesResults.get(seriesPosition);
                    androidx.media3.common.FocusedTileTask pendingSeriesTask = seriesFragment.pendingInfoTask;
                    // Cancelling the pending task before posting a new one means quick focus moves
                    // run only the last tile's task: crossing three tiles within 250 ms leaves
                    // only the third one queued.
                    if (pendingSeriesTask != null) {
                        seriesFragment.handler.removeCallbacks(pendingSeriesTask);
                    }
                    androidx.media3.common.FocusedTileTask seriesTask = seriesFragment.pendingInfoTask = new androidx.media3.common.FocusedTileTask(seriesFragment, 11, seriesModel);
                    seriesFragment.handler.postDelayed(seriesTask, 250L);
                } else {
                    // Losing focus only shrinks the tile to 0.95; the fragment's focus fields keep
                    // the values set by the last tile that gained focus.
                    seriesTile.setScaleX(0.95f);
                    seriesTile.setScaleY(0.95f);
                }
                break;
            case 5:
                CheckableAdapter menuAdapter = (CheckableAdapter) this.adapter;
                RecyclerView.ViewHolder checkedHolder = (CheckedViewHolder) this.holder;
                menuAdapter.applyItemBackground(checkedHolder.itemView, this.position);
                break;
            case 6:
                OptionAdapter colorAdapter = (OptionAdapter) this.adapter;
                View colorRow = ((ColorViewHolder) this.holder).itemView;
                if (hasFocus) {
                    colorRow.setBackgroundResource(R.drawable.round_yellow_border);
                    ((Function2) colorAdapter.listener).invoke(this.position, Boolean.FALSE);
                } else {
                    colorRow.setBackgroundResource(R.color.trans_parent);
                }
                break;
            default:
                // Movie grid counterpart of type 4, with the same 250 ms cancel-and-post sequence
                // but MoviesFragment fields and code 22 instead of 11.
                RealmVodAdapter movieGridAdapter = (RealmVodAdapter) this.adapter;
                View movieTile = ((VodItemViewHolder) this.holder).itemView;
                if (hasFocus) {
                    movieTile.setScaleX(1.0f);
                    movieTile.setScaleY(1.0f);
                    MoviesFragment moviesFragment = (MoviesFragment) ((CallbackHolder) movieGridAdapter.host).target;
                    int moviePosition = this.position;
                    moviesFragment.moviePosition = moviePosition;
                    moviesFragment.selectedPositions[1] = moviePosition;
                    moviesFragment.focusedList = 1;
                    ((iptv.smarters.player.pages.MainActivity) moviesFragment.callback).sideLocked = false;
                    MovieModel movieModel = (MovieModel) moviesFragment.movieResults.get(moviePosition);
                    androidx.media3.common.FocusedTileTask pendingMovieTask = moviesFragment.pendingInfoTask;
                    if (pendingMovieTask != null) {
                        moviesFragment.handler.removeCallbacks(pendingMovieTask);
                    }
                    androidx.media3.common.FocusedTileTask movieTask = moviesFragment.pendingInfoTask = new androidx.media3.common.FocusedTileTask(moviesFragment, 22, movieModel);
                    moviesFragment.handler.postDelayed(movieTask, 250L);
                } else {
                    movieTile.setScaleX(0.95f);
                    movieTile.setScaleY(0.95f);
                }
                break;
        }
    }

    /**
     * Stores the same fields as the other constructor; only the order of position and holder in
     * the argument list differs.
     */
    public FocusChangeListener(PortalAdapter portalAdapter, int position, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = portalAdapter;
        this.position = position;
        this.holder = holder;
    }

    public FocusChangeListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
