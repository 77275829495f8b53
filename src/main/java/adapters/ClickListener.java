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
import iptv.smarters.player.pages.MenuItem2;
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
import ga.PlayerUtils;
import e8.ExternalPlayerInfo;
import i1.PlayerEvents;
import home.PosterAdapter;
import movie.player.callbacks.MovieCreditCallback;
import movie.player.callbacks.MoviesFragment;
import m0.FragmentCallback;

import java.io.Serializable;

import y3.x_2;

/**
 * Click counterpart of FocusListener. The type code picks the branch, which casts target and model
 * to the classes that branch expects. Callbacks here pass Boolean.TRUE to mark a real click.
 */
public final class ClickListener implements View.OnClickListener {
    public final int type;
    public final int position;
    public final x_2 target;
    public final Object model;

    /**
     * Both constructors fill the same fields; only the parameter order differs. The overload is
     * chosen by the static types of the arguments.
     */
    public ClickListener(x_2 adapter, int position, Object model, int type) {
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
        final x_2 target = this.target;
        switch (type) {
            case 0:
                final MixedItemAdapter mixedItemAdapter5 = (MixedItemAdapter) target;
                ((ActionHandler) mixedItemAdapter5.checkedStates).c((CastModel) castModel2, position, Boolean.TRUE);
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
                    multiTypeAdapter3.e(selectedPosition3);
                }
                multiTypeAdapter3.e(multiTypeAdapter3.selectedPosition);
                ((gb.q_2) multiTypeAdapter3.listener).c(catchupModel3, position, Boolean.TRUE);
                return;
            case 2:
                final EpisodeAdapter episodeAdapter = (EpisodeAdapter) target;
                final EpisodeModel episodeModel = (EpisodeModel) castModel2;
                episodeAdapter.clickListener.c(episodeModel, position, Boolean.TRUE);
                return;
            case 3:
                final EpisodeAdapter2 episodeAdapter3 = (EpisodeAdapter2) target;
                final EpisodeModel episodeModel3 = (EpisodeModel) castModel2;
                ((ActionHandler) episodeAdapter3.listener).c(episodeModel3, position, Boolean.TRUE);
                return;
            case 4:
                final MultiTypeAdapter multiTypeAdapter4 = (MultiTypeAdapter) target;
                final MovieCreditModel movieCreditModel2 = (MovieCreditModel) castModel2;
                final int selectedPosition4 = multiTypeAdapter4.selectedPosition;
                multiTypeAdapter4.selectedPosition = position;
                multiTypeAdapter4.e(selectedPosition4);
                multiTypeAdapter4.e(multiTypeAdapter4.selectedPosition);
                final MovieCreditCallback movieCreditCallback2 = (MovieCreditCallback) multiTypeAdapter4.listener;
                final MovieCreditActivity movieCreditActivity3 = movieCreditCallback2.activity;
                movieCreditActivity3.showCredit(movieCreditModel2);
                return;
            case 5:
                final EpisodeAdapter2 episodeAdapter4 = (EpisodeAdapter2) target;
                final EpisodeModel episodeModel4 = (EpisodeModel) castModel2;
                ((SwitchFunction) episodeAdapter4.listener).f(episodeModel4, position);
                return;
            case 6:
                final CatchUpProgramAdapter catchUpProgramAdapter = (CatchUpProgramAdapter) target;
                final CatchUpEpg catchUpEpg = (CatchUpEpg) castModel2;
                catchUpProgramAdapter.listener.c(catchUpEpg, position, Boolean.TRUE);
                return;
            case 7:
                final LiveCategoryAdapter liveCategoryAdapter = (LiveCategoryAdapter) target;
                final CategoryModel categoryModel3 = (CategoryModel) castModel2;
                final int selectedIndex3 = liveCategoryAdapter.selectedIndex;
                liveCategoryAdapter.selectedIndex = position;
                liveCategoryAdapter.e(selectedIndex3);
                liveCategoryAdapter.e(liveCategoryAdapter.selectedIndex);
                liveCategoryAdapter.listener.c(categoryModel3, position, Boolean.TRUE);
                return;
            case 8:
                final MultiTypeAdapter multiTypeAdapter5 = (MultiTypeAdapter) target;
                final EPGChannel epgChannel5 = (EPGChannel) castModel2;
                final int selectedPosition5 = multiTypeAdapter5.selectedPosition;
                multiTypeAdapter5.selectedPosition = position;
                multiTypeAdapter5.e(selectedPosition5);
                multiTypeAdapter5.e(multiTypeAdapter5.selectedPosition);
                final CatchupActionHandler catchupActionHandler = (CatchupActionHandler) multiTypeAdapter5.listener;
                catchupActionHandler.d(epgChannel5, position, Boolean.TRUE, Boolean.FALSE);
                return;
            case 9:
                final MixedItemAdapter mixedItemAdapter7 = (MixedItemAdapter) target;
                final EPGChannel epgChannel6 = (EPGChannel) castModel2;
                final ContentClickCallback contentClickCallback10 = (ContentClickCallback) mixedItemAdapter7.checkedStates;
                contentClickCallback10.c(epgChannel6, position, Boolean.TRUE);
                return;
            case 10:
                final MixedItemAdapter mixedItemAdapter8 = (MixedItemAdapter) target;
                final SeriesModel seriesModel2 = (SeriesModel) castModel2;
                final ContentClickCallback contentClickCallback11 = (ContentClickCallback) mixedItemAdapter8.checkedStates;
                contentClickCallback11.c(seriesModel2, position, Boolean.TRUE);
                return;
            case 11:
                final CategoryAdapter categoryAdapter = (CategoryAdapter) target;
                final CategoryModel categoryModel4 = (CategoryModel) castModel2;
                final int selectedPosition6 = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = position;
                categoryAdapter.e(selectedPosition6);
                categoryAdapter.e(categoryAdapter.selectedPosition);
                categoryAdapter.clickListener.c(categoryModel4, position, Boolean.TRUE);
                return;
            case 12:
                final MixedItemAdapter mixedItemAdapter9 = (MixedItemAdapter) target;
                ContentClickCallback contentClickCallback12 = (ContentClickCallback) mixedItemAdapter9.checkedStates;
                contentClickCallback12.c((MovieModel) castModel2, position, Boolean.TRUE);
                return;
            case 13:
                final MultiTypeAdapter multiTypeAdapter6 = (MultiTypeAdapter) target;
                final Season season3 = (Season) castModel2;
                final int selectedPosition7 = multiTypeAdapter6.selectedPosition;
                multiTypeAdapter6.selectedPosition = position;
                if (selectedPosition7 != -1) {
                    multiTypeAdapter6.e(selectedPosition7);
                }
                multiTypeAdapter6.e(multiTypeAdapter6.selectedPosition);
                final SeasonActionHandler seasonActionHandler6 = (SeasonActionHandler) multiTypeAdapter6.listener;
                seasonActionHandler6.c(season3, position, Boolean.TRUE);
                return;
            case 14:
                final RealmVodAdapter realmVodAdapter2 = (RealmVodAdapter) target;
                final SeriesModel seriesModel3 = (SeriesModel) castModel2;
                final int selectedPosition8 = realmVodAdapter2.selectedPosition;
                realmVodAdapter2.selectedPosition = position;
                realmVodAdapter2.e(selectedPosition8);
                realmVodAdapter2.e(position);
                final SeriesFragment seriesFragment = (SeriesFragment) ((CallbackAdapter) realmVodAdapter2.host).target;
                final SeriesDetailsFragment newInstance = SeriesDetailsFragment.newInstance(seriesModel3.getName(),
                        seriesModel3.getSeries_id(),
                        seriesFragment.prefs.isM3u() ? seriesModel3.getCategory_name() : PlayerUtils.getSeriesCategoryName(seriesModel3.getCategory_id()),
                        seriesFragment.mainActivity);
                final androidx.fragment.app.k0_2 fragmentManager = seriesFragment.l();
                final androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.i(R.id.frameLayout, newInstance, null);
                transaction.c(null);
                transaction.e(false);
                return;
            case 15:
                final RealmVodAdapter realmVodAdapter3 = (RealmVodAdapter) target;
                final MovieModel movieModel3 = (MovieModel) castModel2;
                final int selectedPosition9 = realmVodAdapter3.selectedPosition;
                realmVodAdapter3.selectedPosition = position;
                realmVodAdapter3.e(selectedPosition9);
                realmVodAdapter3.e(realmVodAdapter3.selectedPosition);
                final MoviesFragment moviesFragment = (MoviesFragment) ((FragmentCallback) realmVodAdapter3.host).target;
                // The lock check runs only for category indexes 0 and 1. A movie opened from any
                // later category skips it.
                if (moviesFragment.categoryIndex <= 1) {
                    final String lowerCase = movieModel3.getCategory_name().toLowerCase();
                    final String category_id2 = movieModel3.getCategory_id();
                    // Adult categories are locked behind the lock dialog
                    if (moviesFragment.prefs.isM3u() ? (lowerCase.contains("xxx") || lowerCase.contains("porn") || lowerCase.contains("adult")) : CategoryLoader.extraIds.contains(category_id2)) {
                        // M3U sources match on keywords in the category name. Other sources match
                        // the category id against CategoryLoader.extraIds.
                        final androidx.fragment.app.k0_2 fragManager2 = moviesFragment.i();
                        final androidx.fragment.app.a_2 lockTransaction = android.support.v4.media.session.a_2.l(fragManager2, fragManager2);
                        final androidx.fragment.app.t_2 fragment = fragManager2.B("fragment_lock");
                        // When a fragment tagged "fragment_lock" already exists, it is handed to
                        // the helper and no second LockFragment is created.
                        if (fragment != null) {
                            android.support.v4.media.session.a_2.y(lockTransaction, fragment, null, false);
                            return;
                        }
                        // The lock is built with the stored PIN. Its listener keeps the fragment,
                        // position and movie, so playback can go on once the lock is passed.
                        final LockFragment lockFragment4 = LockFragment.newInstance(moviesFragment.prefs.getLockPin());
                        lockFragment4.listener = new PlayerEvents(moviesFragment, position, movieModel3);
                        lockFragment4.T(fragManager2, "fragment_lock");
                        return;
                    }
                }
                // Only the category with id "resume_id" starts playback straight away. Every other
                // category opens the movie's detail fragment instead.
                if (((CategoryModel) moviesFragment.categoryList.get(moviesFragment.categoryIndex)).getId().equalsIgnoreCase("resume_id")) {
                    final int playerType = moviesFragment.prefs.getPlayerType();
                    String url2;
                    // M3U entries carry a full stream URL. Other sources build it from the saved
                    // server URL, username, password, stream id and extension.
                    if (moviesFragment.prefs.isM3u()) {
                        url2 = movieModel3.getUrl();
                    } else {
                        url2 = AppHelper.buildStreamUrl(moviesFragment.prefs.getServerUrl(), moviesFragment.prefs.getUsername(), moviesFragment.prefs.getPassword(), movieModel3.getStream_id(), movieModel3.getExtension());
                    }
                    // Player type 0 uses the built-in player, 1 uses VLC and 2 uses the configured
                    // external player. Any other value does nothing.
                    if (playerType != 0) {
                        if (playerType != 1) {
                            if (playerType == 2) {
                                // With no external player installed, showPlayerMissing(2) runs and
                                // no intent is sent.
                                final ExternalPlayerInfo appIfInstalled3 = PlayerUtils.getExternalPlayer(moviesFragment.j());
                                if (appIfInstalled3 != null)
                                {
                                    final String packageName3 = appIfInstalled3.packageName;
                                    final String className = appIfInstalled3.className;
                                    try {
                                        final Uri parse5 = Uri.parse(url2);
                                        final Intent intent6 = new Intent("android.intent.action.VIEW");
                                        intent6.setPackage(packageName3);
                                        intent6.setClassName(packageName3, className);
                                        intent6.setDataAndType(parse5, "application/x-mpegURL");
                                        moviesFragment.P(intent6);
                                    }
                                    catch (ActivityNotFoundException ex5) {
                                    }
                                }
                                else
                                {moviesFragment.showPlayerMissing(2);}
                            }
                        }
                        else if (PlayerUtils.getVlcInfo(moviesFragment.j()) != null) {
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
                            moviesFragment.P(intent7);
                        }
                        else
                        {moviesFragment.showPlayerMissing(1);}
                    }
                    else {
                        Intent intent;
                        // TV devices get MoviePlayerActivity and all others get
                        // MovieMobilePlayerActivity. Both receive the same extras, with an empty
                        // description.
                        if (AppHelper.isTvDevice(moviesFragment.j())) {
                            intent = new Intent(moviesFragment.j(), MoviePlayerActivity.class);
                        }
                        else {
                            intent = new Intent(moviesFragment.j(), MovieMobilePlayerActivity.class);
                        }
                        intent.putExtra("name", movieModel3.getName());
                        intent.putExtra("stream_id", movieModel3.getStream_id());
                        intent.putExtra("description", "");
                        intent.putExtra("category_name", moviesFragment.prefs.isM3u() ? movieModel3.getCategory_name() : PlayerUtils.getMovieCategoryName(movieModel3.getCategory_id()));
                        moviesFragment.P(intent);
                    }
                }
                else
                    {MoviesFragment.showDetailFragment(moviesFragment, movieModel3);}
                    return;
            case 16:
                final MenuAdapter menuAdapter3 = (MenuAdapter) target;
                final MenuItem2 menuItem4 = (MenuItem2) castModel2;
                ((ActionHandler) menuAdapter3.values).c(position, menuItem4, Boolean.TRUE);
                return;
            case 17:
                final MenuAdapter menuAdapter4 = (MenuAdapter) target;
                final MenuItem2 menuItem5 = (MenuItem2) castModel2;
                ((ActionHandler) menuAdapter4.values).c(position, menuItem5, Boolean.TRUE);
                // The menu state is set only after the callback runs, so the callback still sees
                // the previous state. Case 16 makes the same call but leaves the state alone.
                menuAdapter4.state = menuItem5.id;
                menuAdapter4.d();
                return;
            // Poster click. The callback takes the position first and the item last.
            default:
                final PosterAdapter posterAdapter2 = (PosterAdapter) target;
                final BaseModel baseModel2 = (BaseModel) castModel2;
                posterAdapter2.onItemClick.c(position, Boolean.TRUE, baseModel2);
                return;
        }
    }

    /**
     * Same fields as the first constructor, with the model placed before the position.
     */
    public ClickListener(x_2 adapter, Serializable model, int position, int type) {
        this.type = type;
        this.target = adapter;
        this.model = model;
        this.position = position;
    }

}
