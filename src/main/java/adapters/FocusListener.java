/*
 * Reacts to focus changes on list rows. On gain it restyles the row and calls the adapter's
 * callback with FALSE as the flag; on loss it mostly just restores the resting style. The type
 * code picks one of twelve explicit cases or the poster default. ClickListener calls the same
 * callbacks with TRUE, so a callback can tell focus from click by that flag. The model and extra
 * fields swap roles by case: some keep the data item in model and the view holder in extra, others
 * the reverse, matching the constructor the adapter used.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.models.BaseModel;
import iptv.smarters.player.models.CastModel;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.Season;
import iptv.smarters.player.models.SeriesModel;

import kotlin.jvm.functions.Function3;

import java.io.Serializable;

import home.PosterFocusCallback;
import iptv.smarters.player.pages.series.SeasonActionHandler;
import home.PosterAdapter;
import home.PosterViewHolder;
import app.tvmenu.ContentClickCallback;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MenuAdapter;
import iptv.smarters.player.pages.SideMenuEntry;
import iptv.smarters.player.pages.MenuViewHolder;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fields are fixed at construction, as in ClickListener, so position is the row index at the time
 * this listener was created.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    /**
     * Values 0 to 11 pick explicit cases. Any other value, including the 12 set by the poster
     * constructor, goes to the poster default branch.
     */
    public final int type;
    /**
     * The view holder in cases 0 to 3 and 8; the data item in cases 4 to 7, 9 to 11 and the
     * default.
     */
    public final Object extra;
    public final int position;
    public final RecyclerView.Adapter target;
    /**
     * The other context object, in the role opposite to extra for each case.
     */
    public final Object model;

    /**
     * Poster rows: the type is fixed at 12, which no case matches, so these always run the default
     * branch.
     */
    public FocusListener(PosterAdapter posterAdapter, int position, PosterViewHolder posterViewHolder, BaseModel baseModel) {
        this.type = 12;
        this.target = posterAdapter;
        this.position = position;
        this.model = posterViewHolder;
        this.extra = baseModel;
    }


    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            // Cast row: the icon grows from 0.9 to full size and gets a white circle border while
            // focused. A 100 px icon is 90 px at rest and 100 px focused.
            case 0:
                final MixedItemAdapter castAdapter = (MixedItemAdapter) this.target;
                final CastModel cast = (CastModel) this.model;
                final CastHolder castHolder = (CastHolder) this.extra;
                final View castIcon = castHolder.icon;
                if (hasFocus) {
                    ((ActionHandler) castAdapter.checkedOrCallback).invoke(cast, this.position, Boolean.FALSE);
                    castIcon.setScaleX(1f);
                    castIcon.setScaleY(1f);
                    castIcon.setBackgroundResource(R.drawable.circle_bg_white_border);
                    return;
                }
                castIcon.setScaleX(0.9f);
                castIcon.setScaleY(0.9f);
                castIcon.setBackgroundResource(R.color.trans_parent);
                return;
            // Episode row: focus notifies the adapter and marks the name selected, which lets a
            // marquee TextView scroll if its layout enables marquee.
            case 1:
                final EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.target;
                final EpisodeModel episodeModel = (EpisodeModel) this.model;
                final EpisodeHolder episodeHolder = (EpisodeHolder) this.extra;
                final TextView episodeName = episodeHolder.nameText;
                final View episodePoster = episodeHolder.poster;
                if (hasFocus) {
                    episodeAdapter.clickListener.invoke(episodeModel, this.position, Boolean.FALSE);
                    episodePoster.setBackgroundResource(R.drawable.video_selected_bg);
                    episodeName.setSelected(true);
                    return;
                }
                episodePoster.setBackgroundResource(R.drawable.video_bg);
                episodeName.setSelected(false);
                return;
            // Only the ActionHandler form of the listener is handled here. An adapter whose
            // listener is a SwitchFunction, as in ClickListener case 5, would fail this cast.
            case 2:
                final PlayerEpisodeAdapter playerEpisodeAdapter = (PlayerEpisodeAdapter) this.target;
                final EpisodeModel playerEpisode = (EpisodeModel) this.model;
                final View playerEpisodeView = ((EpisodeViewHolder) this.extra).itemView;
                if (hasFocus) {
                    ((ActionHandler) playerEpisodeAdapter.listener).invoke(playerEpisode, this.position, Boolean.FALSE);
                    playerEpisodeView.setBackgroundResource(R.drawable.video_selected_bg);
                    return;
                }
                playerEpisodeView.setBackgroundResource(R.drawable.video_bg);
                return;
            // Catch-up programme: the callback fires on gain, while loss only clears the title's
            // selected state.
            case 3:
                final CatchUpProgramAdapter catchUpProgramAdapter = (CatchUpProgramAdapter) this.target;
                final CatchUpEpg catchUpEpg = (CatchUpEpg) this.model;
                final TextView programTitle = ((CatchUpProgramHolder) this.extra).programTitle;
                if (hasFocus) {
                    catchUpProgramAdapter.callback.invoke(catchUpEpg, this.position, Boolean.FALSE);
                    programTitle.setSelected(true);
                    return;
                }
                programTitle.setSelected(false);
                return;
            // Live category: the name is selected before the callback and the focus background is
            // set after it. Loss restores a transparent background.
            case 4:
                final LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) this.target;
                final CategoryHolder liveCategoryHolder = (CategoryHolder) this.model;
                final View liveCategoryView = liveCategoryHolder.itemView;
                final TextView liveCategoryName = liveCategoryHolder.nameText;
                final CategoryModel liveCategory = (CategoryModel) this.extra;
                final Function3 categoryListener = liveCategoryAdapter.callback;
                if (hasFocus) {
                    liveCategoryName.setSelected(true);
                    categoryListener.invoke(liveCategory, this.position, Boolean.FALSE);
                    liveCategoryView.setBackgroundResource(R.drawable.live_item_focus_bg);
                    return;
                }
                liveCategoryView.setBackgroundResource(android.R.color.transparent);
                liveCategoryName.setSelected(false);
                return;
            // Channel row: both handler flags are FALSE here, where ClickListener case 8 passes
            // TRUE for the first.
            case 5:
                final MultiTypeAdapter channelAdapter = (MultiTypeAdapter) this.target;
                final ChannelViewHolder channelHolder = (ChannelViewHolder) this.model;
                final TextView channelName = channelHolder.nameView;
                final View channelView = channelHolder.itemView;
                final EPGChannel channel = (EPGChannel) this.extra;
                if (hasFocus) {
                    channelView.setBackgroundResource(R.drawable.live_item_focus_bg);
                    final CatchupActionHandler catchupActionHandler = (CatchupActionHandler) channelAdapter.listener;
                    catchupActionHandler.handleChannelEvent(channel, this.position, Boolean.FALSE, Boolean.FALSE);
                    channelName.setSelected(true);
                    return;
                }
                channelView.setBackgroundResource(android.R.color.transparent);
                channelName.setSelected(false);
                return;
            // Channel result: full size on gain and 0.95 on loss. Only the loss path sets a
            // background, so on gain the row keeps whatever background it already had.
            case 6:
                final MixedItemAdapter channelResultAdapter = (MixedItemAdapter) this.target;
                final TextImageHolder channelResultHolder = (TextImageHolder) this.model;
                final TextView channelResultTitle = channelResultHolder.title;
                final View channelResultView = channelResultHolder.itemView;
                final EPGChannel channelResult = (EPGChannel) this.extra;
                if (hasFocus) {
                    channelResultView.setScaleX(1f);
                    channelResultView.setScaleY(1f);
                    channelResultTitle.setSelected(true);
                    final ContentClickCallback channelResultCallback = (ContentClickCallback) channelResultAdapter.checkedOrCallback;
                    channelResultCallback.invoke(channelResult, this.position, Boolean.FALSE);
                    return;
                }
                channelResultView.setScaleX(0.95f);
                channelResultView.setScaleY(0.95f);
                channelResultTitle.setSelected(false);
                channelResultView.setBackgroundResource(R.drawable.video_selector_colored);
                return;
            // Series result: only the logo scales (0.95 at rest), and its background toggles
            // between the selected and plain video drawables.
            case 7:
                final MixedItemAdapter seriesResultAdapter = (MixedItemAdapter) this.target;
                final SeriesHolder seriesResultHolder = (SeriesHolder) this.model;
                final TextView seriesResultTitle = seriesResultHolder.title;
                final View seriesResultLogo = seriesResultHolder.logo;
                final SeriesModel seriesResult = (SeriesModel) this.extra;
                if (hasFocus) {
                    seriesResultLogo.setScaleX(1f);
                    seriesResultLogo.setScaleY(1f);
                    seriesResultTitle.setSelected(true);
                    seriesResultLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    final ContentClickCallback seriesResultCallback = (ContentClickCallback) seriesResultAdapter.checkedOrCallback;
                    seriesResultCallback.invoke(seriesResult, this.position, Boolean.FALSE);
                    return;
                }
                seriesResultLogo.setScaleX(0.95f);
                seriesResultLogo.setScaleY(0.95f);
                seriesResultTitle.setSelected(false);
                seriesResultLogo.setBackgroundResource(R.drawable.video_bg);
                return;
            // Category list: the same restyle as case 4, but with the item in model and the holder
            // in extra.
            case 8:
                final CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                final CategoryModel category = (CategoryModel) this.model;
                final CategoryHolder categoryHolder = (CategoryHolder) this.extra;
                final TextView categoryName = categoryHolder.nameText;
                final View categoryView = categoryHolder.itemView;
                if (hasFocus) {
                    categoryAdapter.clickListener.invoke(category, this.position, Boolean.FALSE);
                    categoryView.setBackgroundResource(R.drawable.live_item_focus_bg);
                    categoryName.setSelected(true);
                    return;
                }
                categoryView.setBackgroundResource(android.R.color.transparent);
                categoryName.setSelected(false);
                return;
            // Movie result: the same pattern as case 7, using a LogoHolder and a MovieModel.
            case 9:
                final MixedItemAdapter movieResultAdapter = (MixedItemAdapter) this.target;
                final LogoHolder movieResultHolder = (LogoHolder) this.model;
                final TextView movieResultTitle = movieResultHolder.nameText;
                final View movieResultLogo = movieResultHolder.logo;
                final MovieModel movieResult = (MovieModel) this.extra;
                if (hasFocus) {
                    movieResultLogo.setScaleX(1f);
                    movieResultLogo.setScaleY(1f);
                    movieResultTitle.setSelected(true);
                    movieResultLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    final ContentClickCallback movieResultCallback = (ContentClickCallback) movieResultAdapter.checkedOrCallback;
                    movieResultCallback.invoke(movieResult, this.position, Boolean.FALSE);
                    return;
                }
                movieResultLogo.setScaleX(0.95f);
                movieResultLogo.setScaleY(0.95f);
                movieResultTitle.setSelected(false);
                movieResultLogo.setBackgroundResource(R.drawable.video_bg);
                return;
            // Season row: the background switches between a translucent white and transparent, and
            // the handler is called only on gain.
            case 10:
                final MultiTypeAdapter seasonAdapter = (MultiTypeAdapter) this.target;
                final DateHolder seasonHolder = (DateHolder) this.model;
                final View seasonView = seasonHolder.itemView;
                final Season season = (Season) this.extra;
                if (hasFocus) {
                    seasonView.setBackgroundResource(R.color.white_20);
                } else {
                    seasonView.setBackgroundResource(R.color.trans_parent);
                }
                if (hasFocus) {
                    ((SeasonActionHandler) seasonAdapter.listener).invoke(season, this.position, Boolean.FALSE);
                    return;
                }
                return;
            // Menu row: updateLabelStyle runs for both gain and loss before the label's selected
            // state changes. The handler takes the position first, as in ClickListener cases 16
            // and 17.
            case 11:
                final MenuAdapter menuAdapter = (MenuAdapter) this.target;
                final MenuViewHolder menuViewHolder = (MenuViewHolder) this.model;
                final SideMenuEntry menuItem = (SideMenuEntry) this.extra;
                menuAdapter.updateLabelStyle(hasFocus, menuViewHolder);
                final TextView label = menuViewHolder.label;
                if (hasFocus) {
                    label.setSelected(true);
                    ((ActionHandler) menuAdapter.values).invoke(this.position, menuItem, Boolean.FALSE);
                    return;
                }
                label.setSelected(false);
                return;
            default:
                // Poster default: first-poster focus is reported true only for position 0. For
                // example, focus gained at position 3 still calls firstPosterFocus with false.
                final PosterAdapter posterAdapter = (PosterAdapter) this.target;
                final View posterView = ((PosterViewHolder) this.model).itemView;
                final BaseModel poster = (BaseModel) this.extra;
                final PosterFocusCallback onFocus = posterAdapter.firstPosterFocus;
                final int position = this.position;
                onFocus.invoke(hasFocus && position == 0);
                // Checks the adapter's own row field, not this listener's position, so it can
                // be true even when a later row takes focus.
                posterAdapter.firstRowFocus.invoke(hasFocus && posterAdapter.row == 0);
                if (hasFocus) {
                    posterView.setScaleX(1f);
                    posterView.setScaleY(1f);
                    // Position comes first in this callback's arguments, and FALSE marks focus
                    // rather than click.
                    posterAdapter.onItemClick.invoke(position, Boolean.FALSE, poster);
                    return;
                }
                // Unfocused posters shrink to 95 percent, so a 200 px wide poster rests at 190 px.
                posterView.setScaleX(0.95f);
                posterView.setScaleY(0.95f);
                return;
        }
    }

    /**
     * General constructor taking adapter, model, position, extra and type in that order.
     */
    public FocusListener(RecyclerView.Adapter adapter, Object model, int position, Object extra, int type) {
        this.type = type;
        this.target = adapter;
        this.extra = extra;
        this.position = position;
        this.model = model;
    }

    /**
     * Overload that stores a view holder as model and a serializable item as extra, matching the
     * cases that expect that arrangement.
     */
    public FocusListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, Serializable serializable, int position, int type) {
        this.type = type;
        this.target = adapter;
        this.model = viewHolder;
        this.extra = serializable;
        this.position = position;
    }
}
