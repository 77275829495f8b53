/*
 * Routes a click on a list row to the handler of the adapter that owns it, picking the branch by
 * the integer type given at construction. Each instance carries the adapter, row position and item
 * it was created with. onClick casts these to the types its branch expects, so a type code paired
 * with the wrong adapter fails with a ClassCastException at click time. Selection-style lists
 * store the clicked index in the adapter's selectedPosition and redraw the old and new rows before
 * acting. Most branches pass TRUE as the flag, while FocusListener passes FALSE to the same
 * callbacks, and the movie grid branch itself decides between locking, playback and details.
 */
package adapters;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import iptv.smarters.player.R;
import iptv.smarters.player.models.BaseModel;
import iptv.smarters.player.models.CastModel;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.CatchupModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.MovieCreditModel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.Season;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MenuAdapter;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.SideMenuEntry;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;
import iptv.smarters.player.pages.movie.MovieCreditActivity;
import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;
import iptv.smarters.player.pages.movie.MoviePlayerActivity;
import iptv.smarters.player.pages.series.SeasonActionHandler;
import iptv.smarters.player.pages.series.SeriesDetailsFragment;
import iptv.smarters.player.pages.series.SeriesFragment;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.AppHelper;
import app.tvmenu.ContentClickCallback;
import app.ui.LockFragment;
import app.ui.SwitchFunction;
import app.ui.helpers.CallbackAdapter;
import util.PlayerUtils;
import external.ExternalPlayerInfo;
import app.events.MoviePinListener;
import home.PosterAdapter;
import movie.player.callbacks.MovieCreditCallback;
import iptv.smarters.player.pages.movie.MoviesFragment;
import holders.CallbackHolder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.functions.Function3;

import java.io.Serializable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All four fields are fixed at construction, so a click always reports the position from when this
 * listener was created.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 to 17 have explicit cases, and any other value is
     * treated as a poster click on a PosterAdapter.
     */
    public final int type;
    public final int position;
    /**
     * Adapter that owns the row. Each branch casts it to one concrete adapter class and reads that
     * class's listener or selection field.
     */
    public final RecyclerView.Adapter target;
    /**
     * Row item, cast per branch to CastModel, EPGChannel, MovieModel and so on. Branches that call
     * methods on it, such as 14 and 15, throw if it is null.
     */
    public final Object model;

    /**
     * Parameter order is adapter, position, item, type, unlike the Serializable overload further
     * down.
     */
    public ClickListener(RecyclerView.Adapter adapter, int position, Object model, int type) {
        this.type = type;
        this.target = adapter;
        this.position = position;
        this.model = model;
    }
    @Override
    public final void onClick(View view) {
        int type = this.type;
        final Object item = this.model;
        final int position = this.position;
        final RecyclerView.Adapter target = this.target;
        switch (type) {
            // Cast row. The MixedItemAdapter's shared callback field is read as an ActionHandler
            // here but as a ContentClickCallback in cases 9, 10 and 12.
            case 0:
                final MixedItemAdapter castAdapter = (MixedItemAdapter) target;
                ((ActionHandler) castAdapter.checkedOrCallback).invoke((CastModel) item, position, Boolean.TRUE);
                return;
            // The same MultiTypeAdapter class serves dates, credits, channels and seasons (cases
            // 1, 4, 8, 13). Only the cast of its listener differs per use.
            case 1:
                final MultiTypeAdapter dateAdapter = (MultiTypeAdapter) target;
                final CatchupModel date = (CatchupModel) item;
                // The new index is stored before notifyItemChanged is called for the old and new
                // positions, so both calls already see the new selection.
                final int previousDate = dateAdapter.selectedPosition;
                dateAdapter.selectedPosition = position;
                // -1 is skipped here and in case 13. Cases 4, 7, 8, 11, 14 and 15 pass the old
                // value to notifyItemChanged without this check.
                if (previousDate != -1) {
                    dateAdapter.notifyItemChanged(previousDate);
                }
                dateAdapter.notifyItemChanged(dateAdapter.selectedPosition);
                ((Function3) dateAdapter.listener).invoke(date, position, Boolean.TRUE);
                return;
            // Episode list: clickListener is already typed, so no cast is needed.
            case 2:
                final EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                final EpisodeModel episodeModel = (EpisodeModel) item;
                episodeAdapter.clickListener.invoke(episodeModel, position, Boolean.TRUE);
                return;
            // Cases 3 and 5 both use PlayerEpisodeAdapter but expect different listener types.
            // Here it is a three-argument ActionHandler, in case 5 a two-argument SwitchFunction,
            // so an adapter set up for one throws in the other.
            case 3:
                final PlayerEpisodeAdapter playerEpisodeAdapter = (PlayerEpisodeAdapter) target;
                final EpisodeModel playerEpisode = (EpisodeModel) item;
                ((ActionHandler) playerEpisodeAdapter.listener).invoke(playerEpisode, position, Boolean.TRUE);
                return;
            // Credit row. After moving the selection it shows the credit through the activity held
            // by the MovieCreditCallback, instead of invoking the listener as a function.
            case 4:
                final MultiTypeAdapter creditAdapter = (MultiTypeAdapter) target;
                final MovieCreditModel credit = (MovieCreditModel) item;
                final int previousCredit = creditAdapter.selectedPosition;
                creditAdapter.selectedPosition = position;
                creditAdapter.notifyItemChanged(previousCredit);
                creditAdapter.notifyItemChanged(creditAdapter.selectedPosition);
                final MovieCreditCallback creditCallback = (MovieCreditCallback) creditAdapter.listener;
                final MovieCreditActivity creditActivity = creditCallback.activity;
                creditActivity.showCredit(credit);
                return;
            case 5:
                final PlayerEpisodeAdapter episodeListAdapter = (PlayerEpisodeAdapter) target;
                final EpisodeModel listEpisode = (EpisodeModel) item;
                ((SwitchFunction) episodeListAdapter.listener).invoke(listEpisode, position);
                return;
            // Catch-up programme row: no selection is kept in the adapter here, unlike the date
            // and channel lists.
            case 6:
                final CatchUpProgramAdapter catchUpProgramAdapter = (CatchUpProgramAdapter) target;
                final CatchUpEpg catchUpEpg = (CatchUpEpg) item;
                catchUpProgramAdapter.callback.invoke(catchUpEpg, position, Boolean.TRUE);
                return;
            // Live category. The selection moves before the callback, so code reached from the
            // callback already sees the new selectedPosition.
            case 7:
                final LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) target;
                final CategoryModel liveCategory = (CategoryModel) item;
                final int previousLiveCategory = liveCategoryAdapter.selectedPosition;
                liveCategoryAdapter.selectedPosition = position;
                liveCategoryAdapter.notifyItemChanged(previousLiveCategory);
                liveCategoryAdapter.notifyItemChanged(liveCategoryAdapter.selectedPosition);
                liveCategoryAdapter.callback.invoke(liveCategory, position, Boolean.TRUE);
                return;
            // Channel row. The handler takes two flags: TRUE for the click and FALSE for the last
            // one. FocusListener case 5 passes FALSE for both.
            case 8:
                final MultiTypeAdapter channelAdapter = (MultiTypeAdapter) target;
                final EPGChannel channel = (EPGChannel) item;
                final int previousChannel = channelAdapter.selectedPosition;
                channelAdapter.selectedPosition = position;
                channelAdapter.notifyItemChanged(previousChannel);
                channelAdapter.notifyItemChanged(channelAdapter.selectedPosition);
                final CatchupActionHandler catchupActionHandler = (CatchupActionHandler) channelAdapter.listener;
                catchupActionHandler.handleChannelEvent(channel, position, Boolean.TRUE, Boolean.FALSE);
                return;
            // Result rows (cases 9, 10, 12) share MixedItemAdapter and a ContentClickCallback and
            // differ only in the item type cast.
            case 9:
                final MixedItemAdapter channelResultAdapter = (MixedItemAdapter) target;
                final EPGChannel channelResult = (EPGChannel) item;
                final ContentClickCallback channelResultCallback = (ContentClickCallback) channelResultAdapter.checkedOrCallback;
                channelResultCallback.invoke(channelResult, position, Boolean.TRUE);
                return;
            case 10:
                final MixedItemAdapter seriesResultAdapter = (MixedItemAdapter) target;
                final SeriesModel seriesResult = (SeriesModel) item;
                final ContentClickCallback seriesResultCallback = (ContentClickCallback) seriesResultAdapter.checkedOrCallback;
                seriesResultCallback.invoke(seriesResult, position, Boolean.TRUE);
                return;
            // Category list: the same selection update as case 7, then the adapter's typed
            // clickListener.
            case 11:
                final CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                final CategoryModel category = (CategoryModel) item;
                final int previousCategory = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = position;
                categoryAdapter.notifyItemChanged(previousCategory);
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                categoryAdapter.clickListener.invoke(category, position, Boolean.TRUE);
                return;
            case 12:
                final MixedItemAdapter movieResultAdapter = (MixedItemAdapter) target;
                ContentClickCallback movieResultCallback = (ContentClickCallback) movieResultAdapter.checkedOrCallback;
                movieResultCallback.invoke((MovieModel) item, position, Boolean.TRUE);
                return;
            // Season row: the handler gets the Season with TRUE, while FocusListener case 10 sends
            // FALSE on focus.
            case 13:
                final MultiTypeAdapter seasonAdapter = (MultiTypeAdapter) target;
                final Season season = (Season) item;
                final int previousSeason = seasonAdapter.selectedPosition;
                seasonAdapter.selectedPosition = position;
                if (previousSeason != -1) {
                    seasonAdapter.notifyItemChanged(previousSeason);
                }
                seasonAdapter.notifyItemChanged(seasonAdapter.selectedPosition);
                final SeasonActionHandler seasonHandler = (SeasonActionHandler) seasonAdapter.listener;
                seasonHandler.invoke(season, position, Boolean.TRUE);
                return;
            // Series grid: after the selection update it opens the details screen in place of the
            // grid instead of calling a listener.
            case 14:
                final RealmVodAdapter seriesGridAdapter = (RealmVodAdapter) target;
                final SeriesModel series = (SeriesModel) item;
                final int previousSeries = seriesGridAdapter.selectedPosition;
                seriesGridAdapter.selectedPosition = position;
                seriesGridAdapter.notifyItemChanged(previousSeries);
                seriesGridAdapter.notifyItemChanged(position);
                // Here the grid's host is read as a CallbackAdapter whose target must be a
                // SeriesFragment. The movie grid in case 15 reads the same host field as a
                // CallbackHolder.
                final SeriesFragment seriesFragment = (SeriesFragment) ((CallbackAdapter) seriesGridAdapter.host).target;
                // The category name comes from the item for M3U sources and from a lookup by
                // category id otherwise, the same choice the movie player extras make below.
                final SeriesDetailsFragment detailsFragment = SeriesDetailsFragment.newInstance(series.getName(),
                        series.getSeries_id(),
                        seriesFragment.preferences.isM3u() ? series.getCategory_name() : PlayerUtils.getSeriesCategoryName(series.getCategory_id()),
                        seriesFragment.mainActivity);
                final FragmentManager fragmentManager = seriesFragment.getParentFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Replacing frameLayout and adding the transaction to the back stack lets Back
                // return to the series grid.
                transaction.replace(R.id.frameLayout, detailsFragment, null);
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            // Movie grid: checks in order whether to show the parental lock, start playback or
            // open the details screen.
            case 15:
                final RealmVodAdapter movieGridAdapter = (RealmVodAdapter) target;
                final MovieModel movie = (MovieModel) item;
                final int previousMovie = movieGridAdapter.selectedPosition;
                movieGridAdapter.selectedPosition = position;
                movieGridAdapter.notifyItemChanged(previousMovie);
                movieGridAdapter.notifyItemChanged(movieGridAdapter.selectedPosition);
                final MoviesFragment moviesFragment = (MoviesFragment) ((CallbackHolder) movieGridAdapter.host).target;
                // The lock check runs only while categoryIndex is at most 1. For any higher index
                // the movie's own category is not tested.
                if (moviesFragment.categoryIndex <= 1) {
                    final String categoryName = movie.getCategory_name().toLowerCase();
                    final String categoryId = movie.getCategory_id();
                    // Adult categories are locked behind the lock dialog
                    if (moviesFragment.preferences.isM3u() ? (categoryName.contains("xxx") || categoryName.contains("porn") || categoryName.contains("adult")) : CategoryLoader.blockedVodIds.contains(categoryId)) {
                        // M3U sources match on keywords in the category name. Other sources match
                        // the category id against CategoryLoader.blockedVodIds.
                        final FragmentManager lockFragmentManager = moviesFragment.getParentFragmentManager();
                        final FragmentTransaction lockTransaction = lockFragmentManager.beginTransaction();
                        // If a lock dialog is already attached under this tag, the click removes
                        // it and returns without opening a new one. A second click therefore
                        // closes the dialog rather than stacking another.
                        final Fragment existingLock = lockFragmentManager.findFragmentByTag("fragment_lock");
                        if (existingLock != null) {
                            lockTransaction.remove(existingLock); lockTransaction.addToBackStack(null); lockTransaction.commit();
                            return;
                        }
                        // The dialog is built with the stored parental password. The
                        // MoviePinListener receives the fragment, clicked position and movie.
                        final LockFragment lockFragment = LockFragment.newInstance(moviesFragment.preferences.getParentalPassword());
                        lockFragment.listener = new MoviePinListener(moviesFragment, position, movie);
                        lockFragment.show(lockFragmentManager, "fragment_lock");
                        return;
                    }
                }
                // Movies in the category whose id is resume_id play straight away. Every other
                // category opens the detail screen through showDetailFragment. categoryIndex must
                // be a valid index into categoryList.
                if (((CategoryModel) moviesFragment.categoryList.get(moviesFragment.categoryIndex)).getId().equalsIgnoreCase("resume_id")) {
                    final int playerType = moviesFragment.preferences.getExternalPlayerIndex();
                    String url;
                    // M3U items carry a full URL. Other sources build it from the stored server
                    // URL, credentials, stream id and extension.
                    if (moviesFragment.preferences.isM3u()) {
                        url = movie.getUrl();
                    } else {
                        url = AppHelper.buildStreamUrl(moviesFragment.preferences.getServerUrl(), moviesFragment.preferences.getUsername(), moviesFragment.preferences.getPassword(), movie.getStream_id(), movie.getExtension());
                    }
                    // Player index 0 starts the app's player activity, 1 uses VLC and 2 uses the
                    // saved external player. Any other value matches no branch, so the click does
                    // nothing.
                    if (playerType != 0) {
                        if (playerType != 1) {
                            if (playerType == 2) {
                                final ExternalPlayerInfo externalPlayer = PlayerUtils.getExternalPlayer(moviesFragment.getContext());
                                if (externalPlayer != null)
                                {
                                    final String packageName = externalPlayer.packageName;
                                    final String className = externalPlayer.className;
                                    try {
                                        final Uri uri = Uri.parse(url);
                                        final Intent externalIntent = new Intent(Intent.ACTION_VIEW);
                                        externalIntent.setPackage(packageName);
                                        externalIntent.setClassName(packageName, className);
                                        externalIntent.setDataAndType(uri, "video/*");
                                        moviesFragment.startActivity(externalIntent);
                                    }
                                    catch (ActivityNotFoundException e) {
                                        // The saved player no longer resolves: the same prompt as for none.
                                        moviesFragment.showExternalPlayerDialog(2);
                                    }
                                }
                                else
                                {moviesFragment.showExternalPlayerDialog(2);}
                            }
                        }
                        else if (PlayerUtils.getVlcPlayer(moviesFragment.getContext()) != null) {
                            // Reached only when PlayerUtils finds VLC. The explicit component pins
                            // the intent to VLC's video activity, which gets the title plus fixed
                            // start extras.
                            final String title = movie.getName();
                            final Uri vlcUri = Uri.parse(url);
                            final Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                            vlcIntent.setPackage("org.videolan.vlc");
                            // setDataAndTypeAndNormalize lowercases the URI scheme and MIME type
                            // before setting them, unlike the plain setDataAndType used for the
                            // other external player.
                            vlcIntent.setDataAndTypeAndNormalize(vlcUri, "video/*");
                            vlcIntent.putExtra("title", title);
                            vlcIntent.putExtra("from_start", true);
                            vlcIntent.putExtra("position", 90000L);
                            vlcIntent.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                            moviesFragment.startActivity(vlcIntent);
                        }
                        else
                        {moviesFragment.showExternalPlayerDialog(1);}
                    }
                    else {
                        Intent intent;
                        // TV devices get MoviePlayerActivity and others MovieMobilePlayerActivity.
                        // Both receive the same extras.
                        if (AppHelper.isTvDevice(moviesFragment.getContext())) {
                            intent = new Intent(moviesFragment.getContext(), MoviePlayerActivity.class);
                        }
                        else {
                            intent = new Intent(moviesFragment.getContext(), MovieMobilePlayerActivity.class);
                        }
                        intent.putExtra("name", movie.getName());
                        intent.putExtra("stream_id", movie.getStream_id());
                        // The description is sent empty and no URL is put in the extras. The
                        // player activity gets the stream id and name instead.
                        intent.putExtra("description", "");
                        intent.putExtra("category_name", moviesFragment.preferences.isM3u() ? movie.getCategory_name() : PlayerUtils.getMovieCategoryName(movie.getCategory_id()));
                        moviesFragment.startActivity(intent);
                    }
                }
                else
                    {MoviesFragment.showDetailFragment(moviesFragment, movie);}
                    return;
            case 16:
                // Side menu row: this handler takes the position first and the entry second.
                final MenuAdapter menuAdapter = (MenuAdapter) target;
                final SideMenuEntry menuItem = (SideMenuEntry) item;
                ((ActionHandler) menuAdapter.values).invoke(position, menuItem, Boolean.TRUE);
                return;
            case 17:
                final MenuAdapter tabMenuAdapter = (MenuAdapter) target;
                final SideMenuEntry tabMenuItem = (SideMenuEntry) item;
                ((ActionHandler) tabMenuAdapter.values).invoke(position, tabMenuItem, Boolean.TRUE);
                // The menu state is set only after the callback runs, so the callback still sees
                // the previous state. It takes the tab the click left current, so a row that opens
                // no tab (Playlists, a refused Catch-up) is not highlighted. Case 16 makes the same
                // call but leaves the state alone.
                tabMenuAdapter.state = ((MainActivity) ((ActionHandler) tabMenuAdapter.values).receiver).currentTab;
                // Full redraw, so every menu row restyles against the new state and not just the
                // clicked one.
                tabMenuAdapter.notifyDataSetChanged();
                return;
            default:
                // Reached for any type outside 0 to 17. PosterAdapter's callback takes the
                // position first and the item last.
                final PosterAdapter posterAdapter = (PosterAdapter) target;
                final BaseModel poster = (BaseModel) item;
                posterAdapter.onItemClick.invoke(position, Boolean.TRUE, poster);
                return;
        }
    }

    /**
     * Overload taking a Serializable item with the position after it. It stores the same four
     * fields as the first constructor.
     */
    public ClickListener(RecyclerView.Adapter adapter, Serializable model, int position, int type) {
        this.type = type;
        this.target = adapter;
        this.model = model;
        this.position = position;
    }

}
