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
import iptv.smarters.player.pages.MenuEntry;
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

import functions.TriFunction;

import java.io.Serializable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click counterpart of FocusListener. The type code picks the branch, which casts target and model
 * to the classes that branch expects. Callbacks here pass Boolean.TRUE to mark a real click.
 */
public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final int position;
    public final RecyclerView.Adapter target;
    public final Object model;

    /**
     * Both constructors fill the same fields; only the parameter order differs. The overload is
     * chosen by the static types of the arguments.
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
        final Object castModel2 = this.model;
        final int position = this.position;
        final RecyclerView.Adapter target = this.target;
        switch (type) {
            case 0:
                final MixedItemAdapter mixedItemAdapter5 = (MixedItemAdapter) target;
                ((ActionHandler) mixedItemAdapter5.checkedOrCallback).invoke((CastModel) castModel2, position, Boolean.TRUE);
                return;
            case 1:
                final MultiTypeAdapter multiTypeAdapter3 = (MultiTypeAdapter) target;
                final CatchupModel catchupModel3 = (CatchupModel) castModel2;
                // The new index is stored before e is called for the old and new positions, so
                // both calls already see the new selection.
                final int selectedPosition3 = multiTypeAdapter3.selectedPosition;
                multiTypeAdapter3.selectedPosition = position;
                // -1 is skipped here and in case 13. Cases 4, 7, 8, 11, 14 and 15 pass the old
                // value to e without this check.
                if (selectedPosition3 != -1) {
                    multiTypeAdapter3.notifyItemChanged(selectedPosition3);
                }
                multiTypeAdapter3.notifyItemChanged(multiTypeAdapter3.selectedPosition);
                ((TriFunction) multiTypeAdapter3.listener).invoke(catchupModel3, position, Boolean.TRUE);
                return;
            case 2:
                final EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                final EpisodeModel episodeModel = (EpisodeModel) castModel2;
                episodeAdapter.clickListener.invoke(episodeModel, position, Boolean.TRUE);
                return;
            case 3:
                final PlayerEpisodeAdapter episodeAdapter3 = (PlayerEpisodeAdapter) target;
                final EpisodeModel episodeModel3 = (EpisodeModel) castModel2;
                ((ActionHandler) episodeAdapter3.listener).invoke(episodeModel3, position, Boolean.TRUE);
                return;
            case 4:
                final MultiTypeAdapter multiTypeAdapter4 = (MultiTypeAdapter) target;
                final MovieCreditModel movieCreditModel2 = (MovieCreditModel) castModel2;
                final int selectedPosition4 = multiTypeAdapter4.selectedPosition;
                multiTypeAdapter4.selectedPosition = position;
                multiTypeAdapter4.notifyItemChanged(selectedPosition4);
                multiTypeAdapter4.notifyItemChanged(multiTypeAdapter4.selectedPosition);
                final MovieCreditCallback movieCreditCallback2 = (MovieCreditCallback) multiTypeAdapter4.listener;
                final MovieCreditActivity movieCreditActivity3 = movieCreditCallback2.activity;
                movieCreditActivity3.showCredit(movieCreditModel2);
                return;
            case 5:
                final PlayerEpisodeAdapter episodeAdapter4 = (PlayerEpisodeAdapter) target;
                final EpisodeModel episodeModel4 = (EpisodeModel) castModel2;
                ((SwitchFunction) episodeAdapter4.listener).invoke(episodeModel4, position);
                return;
            case 6:
                final CatchUpProgramAdapter catchUpProgramAdapter = (CatchUpProgramAdapter) target;
                final CatchUpEpg catchUpEpg = (CatchUpEpg) castModel2;
                catchUpProgramAdapter.callback.invoke(catchUpEpg, position, Boolean.TRUE);
                return;
            case 7:
                final LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) target;
                final CategoryModel categoryModel3 = (CategoryModel) castModel2;
                final int selectedIndex3 = liveCategoryAdapter.selectedPosition;
                liveCategoryAdapter.selectedPosition = position;
                liveCategoryAdapter.notifyItemChanged(selectedIndex3);
                liveCategoryAdapter.notifyItemChanged(liveCategoryAdapter.selectedPosition);
                liveCategoryAdapter.callback.invoke(categoryModel3, position, Boolean.TRUE);
                return;
            case 8:
                final MultiTypeAdapter multiTypeAdapter5 = (MultiTypeAdapter) target;
                final EPGChannel epgChannel5 = (EPGChannel) castModel2;
                final int selectedPosition5 = multiTypeAdapter5.selectedPosition;
                multiTypeAdapter5.selectedPosition = position;
                multiTypeAdapter5.notifyItemChanged(selectedPosition5);
                multiTypeAdapter5.notifyItemChanged(multiTypeAdapter5.selectedPosition);
                final CatchupActionHandler catchupActionHandler = (CatchupActionHandler) multiTypeAdapter5.listener;
                catchupActionHandler.handleChannelEvent(epgChannel5, position, Boolean.TRUE, Boolean.FALSE);
                return;
            case 9:
                final MixedItemAdapter mixedItemAdapter7 = (MixedItemAdapter) target;
                final EPGChannel epgChannel6 = (EPGChannel) castModel2;
                final ContentClickCallback contentClickCallback10 = (ContentClickCallback) mixedItemAdapter7.checkedOrCallback;
                contentClickCallback10.invoke(epgChannel6, position, Boolean.TRUE);
                return;
            case 10:
                final MixedItemAdapter mixedItemAdapter8 = (MixedItemAdapter) target;
                final SeriesModel seriesModel2 = (SeriesModel) castModel2;
                final ContentClickCallback contentClickCallback11 = (ContentClickCallback) mixedItemAdapter8.checkedOrCallback;
                contentClickCallback11.invoke(seriesModel2, position, Boolean.TRUE);
                return;
            case 11:
                final CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                final CategoryModel categoryModel4 = (CategoryModel) castModel2;
                final int selectedPosition6 = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = position;
                categoryAdapter.notifyItemChanged(selectedPosition6);
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                categoryAdapter.clickListener.invoke(categoryModel4, position, Boolean.TRUE);
                return;
            case 12:
                final MixedItemAdapter mixedItemAdapter9 = (MixedItemAdapter) target;
                ContentClickCallback contentClickCallback12 = (ContentClickCallback) mixedItemAdapter9.checkedOrCallback;
                contentClickCallback12.invoke((MovieModel) castModel2, position, Boolean.TRUE);
                return;
            case 13:
                final MultiTypeAdapter multiTypeAdapter6 = (MultiTypeAdapter) target;
                final Season season3 = (Season) castModel2;
                final int selectedPosition7 = multiTypeAdapter6.selectedPosition;
                multiTypeAdapter6.selectedPosition = position;
                if (selectedPosition7 != -1) {
                    multiTypeAdapter6.notifyItemChanged(selectedPosition7);
                }
                multiTypeAdapter6.notifyItemChanged(multiTypeAdapter6.selectedPosition);
                final SeasonActionHandler seasonActionHandler6 = (SeasonActionHandler) multiTypeAdapter6.listener;
                seasonActionHandler6.invoke(season3, position, Boolean.TRUE);
                return;
            case 14:
                final RealmVodAdapter realmVodAdapter2 = (RealmVodAdapter) target;
                final SeriesModel seriesModel3 = (SeriesModel) castModel2;
                final int selectedPosition8 = realmVodAdapter2.selectedPosition;
                realmVodAdapter2.selectedPosition = position;
                realmVodAdapter2.notifyItemChanged(selectedPosition8);
                realmVodAdapter2.notifyItemChanged(position);
                final SeriesFragment seriesFragment = (SeriesFragment) ((CallbackAdapter) realmVodAdapter2.host).target;
                final SeriesDetailsFragment newInstance = SeriesDetailsFragment.newInstance(seriesModel3.getName(),
                        seriesModel3.getSeries_id(),
                        seriesFragment.preferences.isM3u() ? seriesModel3.getCategory_name() : PlayerUtils.getSeriesCategoryName(seriesModel3.getCategory_id()),
                        seriesFragment.mainActivity);
                final FragmentManager fragmentManager = seriesFragment.getParentFragmentManager();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frameLayout, newInstance, null);
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            case 15:
                final RealmVodAdapter realmVodAdapter3 = (RealmVodAdapter) target;
                final MovieModel movieModel3 = (MovieModel) castModel2;
                final int selectedPosition9 = realmVodAdapter3.selectedPosition;
                realmVodAdapter3.selectedPosition = position;
                realmVodAdapter3.notifyItemChanged(selectedPosition9);
                realmVodAdapter3.notifyItemChanged(realmVodAdapter3.selectedPosition);
                final MoviesFragment moviesFragment = (MoviesFragment) ((CallbackHolder) realmVodAdapter3.host).target;
                // The lock check runs only for category indexes 0 and 1. A movie opened from any
                // later category skips it.
                if (moviesFragment.categoryIndex <= 1) {
                    final String lowerCase = movieModel3.getCategory_name().toLowerCase();
                    final String category_id2 = movieModel3.getCategory_id();
                    // Adult categories are locked behind the lock dialog
                    if (moviesFragment.preferences.isM3u() ? (lowerCase.contains("xxx") || lowerCase.contains("porn") || lowerCase.contains("adult")) : CategoryLoader.extraIds.contains(category_id2)) {
                        // M3U sources match on keywords in the category name. Other sources match
                        // the category id against CategoryLoader.extraIds.
                        final FragmentManager fragManager2 = moviesFragment.getParentFragmentManager();
                        final FragmentTransaction lockTransaction = fragManager2.beginTransaction();
                        final Fragment fragment = fragManager2.findFragmentByTag("fragment_lock");
                        // When a fragment tagged "fragment_lock" already exists, it is handed to
                        // the helper and no second LockFragment is created.
                        if (fragment != null) {
                            lockTransaction.remove(fragment); lockTransaction.addToBackStack(null); lockTransaction.commit();
                            return;
                        }
                        // The lock is built with the stored PIN. Its listener keeps the fragment,
                        // position and movie, so playback can go on once the lock is passed.
                        final LockFragment lockFragment4 = LockFragment.newInstance(moviesFragment.preferences.getParentalPassword());
                        lockFragment4.listener = new MoviePinListener(moviesFragment, position, movieModel3);
                        lockFragment4.show(fragManager2, "fragment_lock");
                        return;
                    }
                }
                // Only the category with id "resume_id" starts playback straight away. Every other
                // category opens the movie's detail fragment instead.
                if (((CategoryModel) moviesFragment.categoryList.get(moviesFragment.categoryIndex)).getId().equalsIgnoreCase("resume_id")) {
                    final int playerType = moviesFragment.preferences.getExternalPlayerIndex();
                    String url2;
                    // M3U entries carry a full stream URL. Other sources build it from the saved
                    // server URL, username, password, stream id and extension.
                    if (moviesFragment.preferences.isM3u()) {
                        url2 = movieModel3.getUrl();
                    } else {
                        url2 = AppHelper.buildStreamUrl(moviesFragment.preferences.getServerUrl(), moviesFragment.preferences.getUsername(), moviesFragment.preferences.getPassword(), movieModel3.getStream_id(), movieModel3.getExtension());
                    }
                    // Player type 0 uses the built-in player, 1 uses VLC and 2 uses the configured
                    // external player. Any other value does nothing.
                    if (playerType != 0) {
                        if (playerType != 1) {
                            if (playerType == 2) {
                                // With no external player installed, showPlayerMissing(2) runs and
                                // no intent is sent.
                                final ExternalPlayerInfo appIfInstalled3 = PlayerUtils.getExternalPlayer(moviesFragment.getContext());
                                if (appIfInstalled3 != null)
                                {
                                    final String packageName3 = appIfInstalled3.packageName;
                                    final String className = appIfInstalled3.className;
                                    try {
                                        final Uri parse5 = Uri.parse(url2);
                                        final Intent intent6 = new Intent("android.intent.action.VIEW");
                                        intent6.setPackage(packageName3);
                                        intent6.setClassName(packageName3, className);
                                        intent6.setDataAndType(parse5, "video/*");
                                        moviesFragment.startActivity(intent6);
                                    }
                                    catch (ActivityNotFoundException ex5) {
                                        // The saved player no longer resolves: the same prompt as for none.
                                        moviesFragment.showExternalPlayerDialog(2);
                                    }
                                }
                                else
                                {moviesFragment.showExternalPlayerDialog(2);}
                            }
                        }
                        else if (PlayerUtils.getVlcPlayer(moviesFragment.getContext()) != null) {
                            // Runs only when getVlcInfo finds VLC. Otherwise showPlayerMissing(1)
                            // runs.
                            final String name3 = movieModel3.getName();
                            final Uri parse6 = Uri.parse(url2);
                            final Intent intent7 = new Intent("android.intent.action.VIEW");
                            intent7.setPackage("org.videolan.vlc");
                            intent7.setDataAndTypeAndNormalize(parse6, "video/*");
                            intent7.putExtra("title", name3);
                            intent7.putExtra("from_start", true);
                            intent7.putExtra("position", 90000L);
                            intent7.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                            moviesFragment.startActivity(intent7);
                        }
                        else
                        {moviesFragment.showExternalPlayerDialog(1);}
                    }
                    else {
                        Intent intent;
                        // TV devices get MoviePlayerActivity and all others get
                        // MovieMobilePlayerActivity. Both receive the same extras, with an empty
                        // description.
                        if (AppHelper.isTvDevice(moviesFragment.getContext())) {
                            intent = new Intent(moviesFragment.getContext(), MoviePlayerActivity.class);
                        }
                        else {
                            intent = new Intent(moviesFragment.getContext(), MovieMobilePlayerActivity.class);
                        }
                        intent.putExtra("name", movieModel3.getName());
                        intent.putExtra("stream_id", movieModel3.getStream_id());
                        intent.putExtra("description", "");
                        intent.putExtra("category_name", moviesFragment.preferences.isM3u() ? movieModel3.getCategory_name() : PlayerUtils.getMovieCategoryName(movieModel3.getCategory_id()));
                        moviesFragment.startActivity(intent);
                    }
                }
                else
                    {MoviesFragment.showDetailFragment(moviesFragment, movieModel3);}
                    return;
            case 16:
                final MenuAdapter menuAdapter3 = (MenuAdapter) target;
                final MenuEntry menuItem4 = (MenuEntry) castModel2;
                ((ActionHandler) menuAdapter3.values).invoke(position, menuItem4, Boolean.TRUE);
                return;
            case 17:
                final MenuAdapter menuAdapter4 = (MenuAdapter) target;
                final MenuEntry menuItem5 = (MenuEntry) castModel2;
                ((ActionHandler) menuAdapter4.values).invoke(position, menuItem5, Boolean.TRUE);
                // The menu state is set only after the callback runs, so the callback still sees
                // the previous state. It takes the tab the click left current, so a row that opens
                // no tab (Playlists, a refused Catch-up) is not highlighted. Case 16 makes the same
                // call but leaves the state alone.
                menuAdapter4.state = ((MainActivity) ((ActionHandler) menuAdapter4.values).receiver).currentTab;
                menuAdapter4.notifyDataSetChanged();
                return;
            // Poster click. The callback takes the position first and the item last.
            default:
                final PosterAdapter posterAdapter2 = (PosterAdapter) target;
                final BaseModel baseModel2 = (BaseModel) castModel2;
                posterAdapter2.onItemClick.invoke(position, Boolean.TRUE, baseModel2);
                return;
        }
    }

    /**
     * Same fields as the first constructor, with the model placed before the position.
     */
    public ClickListener(RecyclerView.Adapter adapter, Serializable model, int position, int type) {
        this.type = type;
        this.target = adapter;
        this.model = model;
        this.position = position;
    }

}
