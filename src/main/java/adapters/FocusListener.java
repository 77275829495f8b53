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

import functions.TriFunction;

import java.io.Serializable;

import home.CategoryCallback;
import iptv.smarters.player.pages.series.SeasonActionHandler;
import home.PosterAdapter;
import home.PosterViewHolder;
import app.tvmenu.ContentClickCallback;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MenuAdapter;
import iptv.smarters.player.pages.MenuEntry;
import iptv.smarters.player.pages.MenuViewHolder;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One focus listener shared by many adapters. The type code picks the branch, and that branch
 * casts target, model and extra to the classes it expects, so a caller must pass the objects in
 * the roles that type needs.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object extra;
    public final int position;
    public final RecyclerView.Adapter target;
    public final Object model;

    /**
     * Poster rows only: the type is fixed at 12. No case matches 12, so it runs the default
     * branch, which reads the view holder from model and the BaseModel from extra.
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
        // Every focus callback below passes Boolean.FALSE, and the matching ClickListener branch
        // passes Boolean.TRUE, so a shared callback can tell a focus change from a click.
        switch (this.type) {
            // Here model is the CastModel and extra is the CastHolder. Cases 4, 5, 6, 7, 9 and 10
            // swap these roles and expect the holder in model.
            case 0:
                final MixedItemAdapter mixedItemAdapter = (MixedItemAdapter) this.target;
                final CastModel castModel = (CastModel) this.model;
                final CastHolder castHolder = (CastHolder) this.extra;
                final View view2 = castHolder.icon;
                if (hasFocus) {
                    ((ActionHandler) mixedItemAdapter.checkedOrCallback).invoke(castModel, this.position, Boolean.FALSE);
                    view2.setScaleX(1f);
                    view2.setScaleY(1f);
                    view2.setBackgroundResource(R.drawable.circle_bg_white_border);
                    return;
                }
                // An unfocused cast icon shrinks to 90% and a focused one returns to full size, so
                // focus shows as growth with no layout change.
                view2.setScaleX(0.9f);
                view2.setScaleY(0.9f);
                view2.setBackgroundResource(R.color.trans_parent);
                return;
            case 1:
                final EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.target;
                final EpisodeModel episodeModel = (EpisodeModel) this.model;
                final EpisodeHolder movieHolder = (EpisodeHolder) this.extra;
                final TextView textView2 = movieHolder.nameText;
                final View view3 = movieHolder.poster;
                if (hasFocus) {
                    episodeAdapter.clickListener.invoke(episodeModel, this.position, Boolean.FALSE);
                    view3.setBackgroundResource(R.drawable.video_selected_bg);
                    textView2.setSelected(true);
                    return;
                }
                view3.setBackgroundResource(R.drawable.video_bg);
                textView2.setSelected(false);
                return;
            case 2:
                final PlayerEpisodeAdapter episodeAdapter2 = (PlayerEpisodeAdapter) this.target;
                final EpisodeModel episodeModel2 = (EpisodeModel) this.model;
                final View itemView = ((EpisodeViewHolder) this.extra).itemView;
                if (hasFocus) {
                    ((ActionHandler) episodeAdapter2.listener).invoke(episodeModel2, this.position, Boolean.FALSE);
                    itemView.setBackgroundResource(R.drawable.video_selected_bg);
                    return;
                }
                itemView.setBackgroundResource(R.drawable.video_bg);
                return;
            case 3:
                final CatchUpProgramAdapter catchUpProgramAdapter = (CatchUpProgramAdapter) this.target;
                final CatchUpEpg catchUpEpg = (CatchUpEpg) this.model;
                final TextView view4 = ((VideoHolder) this.extra).year;
                if (hasFocus) {
                    catchUpProgramAdapter.callback.invoke(catchUpEpg, this.position, Boolean.FALSE);
                    view4.setSelected(true);
                    return;
                }
                view4.setSelected(false);
                return;
            case 4:
                // The roles are reversed from case 8: model holds the CategoryHolder and extra
                // holds the CategoryModel.
                final LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) this.target;
                final CategoryHolder categoryHolder2 = (CategoryHolder) this.model;
                final View itemView2 = categoryHolder2.itemView;
                final TextView textView3 = categoryHolder2.nameText;
                final CategoryModel categoryModel2 = (CategoryModel) this.extra;
                final TriFunction categoryListener = liveCategoryAdapter.callback;
                if (hasFocus) {
                    textView3.setSelected(true);
                    categoryListener.invoke(categoryModel2, this.position, Boolean.FALSE);
                    itemView2.setBackgroundResource(R.drawable.live_item_focus_bg);
                    return;
                }
                itemView2.setBackgroundResource(android.R.color.transparent);
                textView3.setSelected(false);
                return;
            case 5:
                final MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) this.target;
                final ProgramViewHolder programViewHolder2 = (ProgramViewHolder) this.model;
                final TextView textView4 = programViewHolder2.nameView;
                final View itemView3 = programViewHolder2.itemView;
                final EPGChannel epgChannel3 = (EPGChannel) this.extra;
                if (hasFocus) {
                    itemView3.setBackgroundResource(R.drawable.live_item_focus_bg);
                    final CatchupActionHandler catchupActionHandler = (CatchupActionHandler) multiTypeAdapter2.listener;
                    catchupActionHandler.handleChannelEvent(epgChannel3, this.position, Boolean.FALSE, Boolean.FALSE);
                    textView4.setSelected(true);
                    return;
                }
                itemView3.setBackgroundResource(android.R.color.transparent);
                textView4.setSelected(false);
                return;
            case 6:
                final MixedItemAdapter mixedItemAdapter2 = (MixedItemAdapter) this.target;
                final TextImageHolder textImageHolder2 = (TextImageHolder) this.model;
                final TextView textView5 = textImageHolder2.title;
                final View itemView4 = textImageHolder2.itemView;
                final EPGChannel epgChannel4 = (EPGChannel) this.extra;
                if (hasFocus) {
                    itemView4.setScaleX(1f);
                    itemView4.setScaleY(1f);
                    textView5.setSelected(true);
                    final ContentClickCallback contentClickCallback6 = (ContentClickCallback) mixedItemAdapter2.checkedOrCallback;
                    contentClickCallback6.invoke(epgChannel4, this.position, Boolean.FALSE);
                    return;
                }
                // Unfocused tiles in cases 6, 7 and 9 shrink to 95%. Only case 6 resets its
                // background on focus loss and does not set a focused background.
                itemView4.setScaleX(0.95f);
                itemView4.setScaleY(0.95f);
                textView5.setSelected(false);
                itemView4.setBackgroundResource(R.drawable.video_selector_colored);
                return;
            case 7:
                final MixedItemAdapter mixedItemAdapter3 = (MixedItemAdapter) this.target;
                final SeriesHolder seriesHolder = (SeriesHolder) this.model;
                final TextView textView6 = seriesHolder.title;
                final View logo2 = seriesHolder.logo;
                final SeriesModel seriesModel2 = (SeriesModel) this.extra;
                if (hasFocus) {
                    logo2.setScaleX(1f);
                    logo2.setScaleY(1f);
                    textView6.setSelected(true);
                    logo2.setBackgroundResource(R.drawable.video_selected_bg);
                    final ContentClickCallback contentClickCallback7 = (ContentClickCallback) mixedItemAdapter3.checkedOrCallback;
                    contentClickCallback7.invoke(seriesModel2, this.position, Boolean.FALSE);
                    return;
                }
                logo2.setScaleX(0.95f);
                logo2.setScaleY(0.95f);
                textView6.setSelected(false);
                logo2.setBackgroundResource(R.drawable.video_bg);
                return;
            case 8:
                final CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                final CategoryModel categoryModel3 = (CategoryModel) this.model;
                final CategoryHolder categoryHolder3 = (CategoryHolder) this.extra;
                final TextView nameText = categoryHolder3.nameText;
                final View itemView5 = categoryHolder3.itemView;
                if (hasFocus) {
                    categoryAdapter.clickListener.invoke(categoryModel3, this.position, Boolean.FALSE);
                    itemView5.setBackgroundResource(R.drawable.live_item_focus_bg);
                    nameText.setSelected(true);
                    return;
                }
                itemView5.setBackgroundResource(android.R.color.transparent);
                nameText.setSelected(false);
                return;
            case 9:
                final MixedItemAdapter mixedItemAdapter4 = (MixedItemAdapter) this.target;
                final LogoHolder logoHolder2 = (LogoHolder) this.model;
                final TextView nameText2 = logoHolder2.nameText;
                final View logo3 = logoHolder2.logo;
                final MovieModel movieModel2 = (MovieModel) this.extra;
                if (hasFocus) {
                    logo3.setScaleX(1f);
                    logo3.setScaleY(1f);
                    nameText2.setSelected(true);
                    logo3.setBackgroundResource(R.drawable.video_selected_bg);
                    final ContentClickCallback contentClickCallback8 = (ContentClickCallback) mixedItemAdapter4.checkedOrCallback;
                    contentClickCallback8.invoke(movieModel2, this.position, Boolean.FALSE);
                    return;
                }
                logo3.setScaleX(0.95f);
                logo3.setScaleY(0.95f);
                nameText2.setSelected(false);
                logo3.setBackgroundResource(R.drawable.video_bg);
                return;
            case 10:
                final MultiTypeAdapter multiTypeAdapter3 = (MultiTypeAdapter) this.target;
                final DateHolder dateHolder2 = (DateHolder) this.model;
                final View itemView6 = dateHolder2.itemView;
                final Season season = (Season) this.extra;
                // The background follows focus both ways, but the season callback below runs only
                // when focus is gained.
                if (hasFocus) {
                    itemView6.setBackgroundResource(R.color.white_20);
                } else {
                    itemView6.setBackgroundResource(R.color.trans_parent);
                }
                if (hasFocus) {
                    ((SeasonActionHandler) multiTypeAdapter3.listener).invoke(season, this.position, Boolean.FALSE);
                    return;
                }
                return;
            case 11:
                final MenuAdapter menuAdapter = (MenuAdapter) this.target;
                final MenuViewHolder menuViewHolder = (MenuViewHolder) this.model;
                final MenuEntry menuItem2 = (MenuEntry) this.extra;
                // updateLabelStyle runs on both gain and loss before the label is selected, so the
                // style always matches the current focus state.
                menuAdapter.updateLabelStyle(hasFocus, menuViewHolder);
                final TextView label = menuViewHolder.label;
                if (hasFocus) {
                    label.setSelected(true);
                    ((ActionHandler) menuAdapter.values).invoke(this.position, menuItem2, Boolean.FALSE);
                    return;
                }
                label.setSelected(false);
                return;
            // Reached for type 12 and for any code above 11.
            default:
                final PosterAdapter posterAdapter = (PosterAdapter) this.target;
                final View itemView7 = ((PosterViewHolder) this.model).itemView;
                final BaseModel baseModel2 = (BaseModel) this.extra;
                final CategoryCallback onFocus = posterAdapter.onFocus;
                final int position = this.position;
                // True only when the row at position 0 gains focus. Every other change, including
                // focus loss, sends false, so the receiver is always told when the first item
                // stops holding focus.
                onFocus.invoke(hasFocus && position == 0);
                // Checks the adapter's own position field, not this listener's position, so it can
                // be true even when a later row takes focus.
                posterAdapter.onFocusLost.invoke(hasFocus && posterAdapter.position == 0);
                if (hasFocus) {
                    itemView7.setScaleX(1f);
                    itemView7.setScaleY(1f);
                    posterAdapter.onItemClick.invoke(position, Boolean.FALSE, baseModel2);
                    return;
                }
                itemView7.setScaleX(0.95f);
                itemView7.setScaleY(0.95f);
                return;
        }
    }

    /**
     * The caller decides which object goes in model and which in extra; the branch picked by type
     * must agree with that order.
     */
    public FocusListener(RecyclerView.Adapter adapter, Object model, int position, Object extra, int type) {
        this.type = type;
        this.target = adapter;
        this.extra = extra;
        this.position = position;
        this.model = model;
    }

    /**
     * The view holder always goes in model and the serializable item in extra. This suits branches
     * such as 4 and 5, not branches 0 to 3, which read the item from model.
     */
    public FocusListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, Serializable serializable, int position, int type) {
        this.type = type;
        this.target = adapter;
        this.model = viewHolder;
        this.extra = serializable;
        this.position = position;
    }
}
