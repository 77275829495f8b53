/*
 * Routes three-argument callbacks from list rows, option dialogs and lock hooks to the object held
 * in receiver, with actionType choosing the branch and how the arguments are cast. In the list
 * cases the second argument is a position and the third a Boolean: true runs the item's action
 * (load, play, open a dialog), while false only records the position in focus-tracking fields and
 * usually sets MainActivity.sideLocked. Cases 7 and 3 work as a pair: a playlist click opens
 * PortalOptionsFragment with a TripleCallback, and the option picked there returns through case 3.
 * Settings rows (case 9) are matched by their localized label text. The list cases return null;
 * case 8, case 10 and the default branch return Unit.INSTANCE.
 */
package iptv.smarters.player.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.media3.exoplayer.source.CallbackBundle;

import adapters.MultiTypeAdapter;
import callbacks.PlaylistAddedCallback;
import app.ui.AddPlaylistFragment;
import app.ui.CategorySortFragment;
import app.ui.ExitDialogFragment;
import app.ui.SingleChoiceFragment;
import app.ui.SingleChoiceFieldsFragment;
import app.ui.LanguageFragment;
import app.ui.LockFragment;
import app.ui.ParentControlFragment;
import app.ui.PortalOptionsFragment;
import app.ui.SubtitleSettingsFragment;
import app.ui.UpdateDialogFragment;
import kotlin.jvm.functions.Function3;
import handlers.CancellationHandler;
import listeners.DeletePlaylistListener;
import app.live.LivePlayerFragment;
import app.lock.ParentalLockListener;
import iptv.smarters.player.pages.movie.MovieInfoFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;
import app.settings.SettingChoiceListener;
import app.settings.SettingsFragment;
import sync.LockWaiter;
import sync.MutexLock;
import sync.PermitSemaphore;
import kotlin.Unit;
import util.PlayerUtils;

import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CastModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.LanguageModel;
import iptv.smarters.player.pages.movie.MovieCreditActivity;
import iptv.smarters.player.pages.playlist.PlaylistActivity;
import iptv.smarters.player.pages.series.SeriesFragment;
import iptv.smarters.player.pages.series.SeriesPlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-argument callback shared by several screens; the action type selects
 * which receiver it works on and how the arguments are read.
 */
public final class ActionHandler implements Function3 {
    /**
     * Picks the branch in invoke. Values 0 through 10 have their own case, and any other value is
     * treated as a PermitSemaphore release.
     */
    public final int actionType;
    /**
     * Target of the callback. It is cast to the type that matches actionType, so a mismatched pair
     * fails with ClassCastException only when invoke runs, not when the handler is built.
     */
    public final Object receiver;

    /**
     * The caller must pair each actionType with a receiver of the matching class, for example 6
     * with a MoviesFragment or 9 with a SettingsFragment.
     */
    public ActionHandler(int actionType, Object receiver) {
        this.actionType = actionType;
        this.receiver = receiver;
    }

    /**
     * Casts obj, obj2 and obj3 per case. Several branches ignore obj, and unboxing a null Integer
     * or Boolean would throw NullPointerException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the lock, semaphore and cancellation branches return this Unit value; the UI
        // branches return null.
        Unit unit = Unit.INSTANCE;
        switch (actionType) {
            case 0: {
                // Nothing is done here except pass the menu entry and the Boolean flag to the
                // static handleMenuClick; obj is ignored.
                MainActivity mainActivity = (MainActivity) receiver;
                MainActivity.handleMenuClick(mainActivity, (SideMenuEntry) obj2, (Boolean) obj3);
                return null;
            }
            case 1: {
                SeriesFragment seriesFragment = (SeriesFragment) receiver;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                if (selected) {
                    // Clicking the category that is already loaded does nothing, so a repeated
                    // click does not start a second load.
                    if (seriesFragment.categoryIndex != position.intValue()) {
                        // categoryIndex is assigned before loadSeriesResults is called, so it
                        // already holds the new position while the load runs.
                        seriesFragment.categoryIndex = position;
                        seriesFragment.loadSeriesResults(new androidx.activity.ShowFirstResultAction(5, seriesFragment));
                    }
                } else {
                    // Focus only: the position is stored in both categoryScroll and
                    // focusPositions[0], and focusedColumn goes back to 0. The fragment's callback
                    // must be a MainActivity, or the cast below throws.
                    seriesFragment.categoryScroll = position;
                    seriesFragment.focusPositions[0] = position;
                    seriesFragment.focusedColumn = 0;
                    ((MainActivity) seriesFragment.callback).sideLocked = true;
                }
                return null;
            }
            case 2: {
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) receiver;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                if (selected) {
                    // Selecting the episode that is already playing is ignored; any other index
                    // stops playback first.
                    if (seriesPlayerActivity.episodeIndex != position.intValue()) {
                        seriesPlayerActivity.stopPlayback();
                        // The assignment inside the argument stores the new episodeIndex and
                        // passes that same value to playEpisode. refreshEpisodeList then runs with
                        // the updated index.
                        seriesPlayerActivity.playEpisode(seriesPlayerActivity.episodeIndex = position);
                        seriesPlayerActivity.refreshEpisodeList();
                    }
                } else {
                    seriesPlayerActivity.focusedEpisodeIndex = position;
                    // Removing the pending hideRunnable before showControls stops an already
                    // scheduled hide from closing the controls while the user moves through
                    // episodes.
                    seriesPlayerActivity.hideHandler.removeCallbacks(seriesPlayerActivity.hideRunnable);
                    seriesPlayerActivity.showControls();
                }
                return null;
            }
            case 3: {
                PortalOptionsFragment connectDialog = (PortalOptionsFragment) receiver;
                Integer option = (Integer) obj2;
                // The options dialog is dismissed before any branch runs, so it closes even when
                // the chosen option does nothing.
                connectDialog.dismiss();
                androidx.media3.common.TripleCallback selection = connectDialog.selection;
                // Option 0 connects, 1 edits and 2 asks to delete. Any other value only dismisses
                // the dialog.
                int optionIndex = option;
                // These three slots are read back in the same order that case 7 stored them:
                // activity, list index, playlist.
                PlaylistActivity playlistActivity = (PlaylistActivity) selection.owner;
                int playlistIndex = selection.number;
                AppInfoModel.UrlModel url = (AppInfoModel.UrlModel) selection.value;
                if (optionIndex == 0) {
                    // Example: if the activity was opened from home with currentIndex 2 and
                    // playlist 2 is picked again, the activity just finishes instead of
                    // reconnecting. Any other index updates currentIndex before connectPlaylist
                    // runs.
                    if (playlistActivity.openedFromHome && playlistActivity.currentIndex == playlistIndex) {
                        playlistActivity.finish();
                    } else {
                        playlistActivity.currentIndex = playlistIndex;
                        playlistActivity.connectPlaylist(url);
                    }
                } else if (optionIndex == 1) {
                    // A playlist whose is_protected value equals "1" (case ignored) cannot be
                    // edited; the user sees the protected message instead.
                    if (url.getIs_protected().equalsIgnoreCase("1")) {
                        Toast.makeText(playlistActivity, playlistActivity.strings.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
                    } else {
                        playlistActivity.showPlaylistEditor(playlistIndex);
                    }
                } else if (optionIndex == 2) {
                    FragmentManager supportFragmentManager = playlistActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // The same pattern appears for every dialog in this class. If a fragment with
                    // the tag is already attached, the click removes it through a back-stack
                    // transaction and does not open a second one; otherwise a new dialog is
                    // created and shown under that tag.
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_delete");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        ExitDialogFragment exitDialogFragment = ExitDialogFragment.newInstance(
                                playlistActivity.strings.getDelete_playlist() + "?",
                                playlistActivity.strings.getWant_delete_playlist(),
                                playlistActivity.strings.getStr_yes(), playlistActivity.strings.getNo());
                        // The delete listener gets the activity, the dialog and the playlist, so
                        // the yes/no answer can act on this exact playlist.
                        exitDialogFragment.listener = new DeletePlaylistListener(playlistActivity, exitDialogFragment, url);
                        exitDialogFragment.show(supportFragmentManager, "fragment_delete");
                    }
                }
                return null;
            }
            case 4: {
                LivePlayerFragment livePlayerFragment = (LivePlayerFragment) receiver;
                CategoryModel liveCategoryModel = (CategoryModel) obj;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                int[] selectedPositions = livePlayerFragment.selectedPositions;
                // savedPositions[0] is written on both click and focus, before the Boolean is
                // checked.
                livePlayerFragment.savedPositions[0] = position;
                if (selected) {
                    // A click on the category already in selectedPositions[0] is ignored.
                    if (selectedPositions[0] != position.intValue()) {
                        // There are three outcomes. An ordinary category goes to
                        // onCategorySelected. The "lock_id" category opens the lock dialog only
                        // when locked channels exist. Any id in blockedLiveIds goes to the lock
                        // dialog.
                        if (!CategoryLoader.blockedLiveIds.contains(liveCategoryModel.getId())
                                && !liveCategoryModel.getId().equalsIgnoreCase("lock_id")) {
                            livePlayerFragment.onCategorySelected(position);
                        } else if (liveCategoryModel.getId().equalsIgnoreCase("lock_id")) {
                            if (!livePlayerFragment.preferences.getLockedChannels().isEmpty()) {
                                livePlayerFragment.showLockDialog(position);
                            } else {
                                // Example: with no locked channels, a click on the lock_id
                                // category at position 3 still sets selectedPositions[0] to 3,
                                // then shows the no-locked-channels toast without loading
                                // anything.
                                selectedPositions[0] = position;
                                Toast.makeText(livePlayerFragment.getContext(), livePlayerFragment.wordModels.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            livePlayerFragment.showLockDialog(position);
                        }
                    }
                } else {
                    // Focus only: previousFocus is reset to 0 and the side menu is locked through
                    // MainActivity.
                    livePlayerFragment.previousFocus = 0;
                    ((MainActivity) livePlayerFragment.callback).sideLocked = true;
                }
                return null;
            }
            case 5: {
                MovieInfoFragment movieInfoFragment = (MovieInfoFragment) receiver;
                CastModel castModel = (CastModel) obj;
                Integer position = (Integer) obj2;
                if ((Boolean) obj3) {
                    // Cast entries with an id of 0 or less open nothing.
                    if (castModel.getId() > 0) {
                        Intent intent = new Intent(movieInfoFragment.getContext(), MovieCreditActivity.class);
                        intent.putExtra("person_id", castModel.getId());
                        // The name extra carries the movie's name, not the cast member's; the
                        // person is identified only by person_id.
                        intent.putExtra("name", movieInfoFragment.movie.getName());
                        movieInfoFragment.activityLauncher.launch(intent);
                    }
                } else {
                    ((MainActivity) movieInfoFragment.callback).sideLocked = position.intValue() == 0;
                }
                return null;
            }
            case 6: {
                MoviesFragment moviesFragment = (MoviesFragment) receiver;
                CategoryModel categoryModel = (CategoryModel) obj;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                // categoryPosition follows every click and focus change. categoryIndex changes
                // only when a load actually starts.
                moviesFragment.categoryPosition = position;
                if (selected) {
                    if (moviesFragment.categoryIndex != position.intValue()) {
                        // Categories in blockedVodIds need the parental password first;
                        // categoryIndex is only changed after the lock passes, not here.
                        if (CategoryLoader.blockedVodIds.contains(categoryModel.getId())) {
                            // The clicked position is handed to ParentalLockListener, so the
                            // category can be selected after the password check without re-reading
                            // the click.
                            int lockPosition = position;
                            FragmentManager supportFragmentManager = moviesFragment.getParentFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_lock");
                            if (existing != null) {
                                transaction.remove(existing).addToBackStack(null).commit();
                            } else {
                                // The lock dialog is built with the stored parental password,
                                // which it checks the entry against.
                                LockFragment lockFragment = LockFragment.newInstance(moviesFragment.preferences.getParentalPassword());
                                lockFragment.listener = new ParentalLockListener(lockPosition, 15, moviesFragment);
                                lockFragment.show(supportFragmentManager, "fragment_lock");
                            }
                        } else {
                            moviesFragment.categoryIndex = position;
                            // The index is set before loadMovies is called, as in the series case.
                            moviesFragment.loadMovies(new androidx.activity.ShowFirstResultAction(7, moviesFragment));
                        }
                    }
                } else {
                    // Focus only: the position goes into selectedPositions[0] and focusedList is
                    // reset to 0.
                    moviesFragment.selectedPositions[0] = position;
                    moviesFragment.focusedList = 0;
                    ((MainActivity) moviesFragment.callback).sideLocked = true;
                }
                return null;
            }
            case 7: {
                PlaylistActivity playlistActivity = (PlaylistActivity) receiver;
                AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) obj;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                if (selected) {
                    // The row just past the last playlist is the add entry. Example: with 3
                    // playlists at positions 0 to 2, position 3 opens the editor with -1, meaning
                    // a new playlist.
                    if (position.intValue() == playlistActivity.playlists.size()) {
                        playlistActivity.showPlaylistEditor(-1);
                    } else {
                        // selectedPlaylist is stored before either branch, so both the direct
                        // connect and the options dialog work on the same playlist.
                        playlistActivity.selectedPlaylist = urlModel;
                        // A playlist whose id is "0" is connected directly without the options
                        // dialog; every other id goes through PortalOptionsFragment.
                        if (urlModel.getId().equalsIgnoreCase("0")) {
                            playlistActivity.connectPlaylist(playlistActivity.selectedPlaylist);
                        } else {
                            AppInfoModel.UrlModel selectedPlaylist = playlistActivity.selectedPlaylist;
                            int playlistIndex = position;
                            FragmentManager supportFragmentManager = playlistActivity.getSupportFragmentManager();
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_connect");
                            if (existing != null) {
                                transaction.remove(existing).addToBackStack(null).commit();
                            } else {
                                String name = selectedPlaylist.getName();
                                PortalOptionsFragment connectDialog = new PortalOptionsFragment();
                                connectDialog.context = playlistActivity;
                                connectDialog.portalName = name;
                                // The dialog keeps the activity, the list index and the playlist
                                // in connectDialog.selection, and action type 3 reads these three
                                // back when the user picks an option, so both sides must agree on
                                // what each slot holds.
                                connectDialog.selection = new androidx.media3.common.TripleCallback(playlistActivity, playlistIndex, selectedPlaylist);
                                connectDialog.show(supportFragmentManager, "fragment_connect");
                            }
                        }
                    }
                } else {
                    // Focus only: focusedIndex keeps the focused row in the playlist list.
                    playlistActivity.focusedIndex = position;
                }
                return null;
            }
            case 8: {
                CancellationHandler cancellationHandler = (CancellationHandler) receiver;
                // obj is forwarded as the Throwable to the cancellation handler; obj2 and obj3 are
                // ignored.
                cancellationHandler.invoke((Throwable) obj);
                return unit;
            }
            case 9: {
                SettingsFragment settingsFragment = (SettingsFragment) receiver;
                OptionItem item = (OptionItem) obj;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                // focusedIndex is updated for both click and focus, so rebuilding the list later
                // can restore the focused row.
                settingsFragment.focusedIndex = position;
                if (!selected) {
                    ((MainActivity) settingsFragment.callback).sideLocked = position.intValue() % 2 == 0;
                    return null;
                }
                // The row's label is compared with each localized string in turn and the first
                // match wins; a label matching none of them does nothing. Some rows compare with
                // equals, others ignore case.
                String label = item.label;
                if (label.equals(settingsFragment.wordModels.getAdd_playlist())) {
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_add");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        Context context = settingsFragment.getContext();
                        PlaylistAddedCallback onPlaylistAdded = new PlaylistAddedCallback(23, settingsFragment);
                        AddPlaylistFragment addPlaylistFragment = new AddPlaylistFragment();
                        addPlaylistFragment.context = context;
                        addPlaylistFragment.callback = onPlaylistAdded;
                        // editIndex -1 opens the dialog for a new playlist rather than an edit.
                        addPlaylistFragment.editIndex = -1;
                        // The dialog is kept on the settings fragment as addPlaylistDialog, and
                        // PlaylistAddedCallback is its completion callback.
                        settingsFragment.addPlaylistDialog = addPlaylistFragment;
                        addPlaylistFragment.show(supportFragmentManager, "fragment_add");
                    }
                } else if (label.equals(settingsFragment.wordModels.getParent_control())) {
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_parent");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        new ParentControlFragment().show(supportFragmentManager, "fragment_parent");
                    }
                } else if (label.equals(settingsFragment.wordModels.getChange_playlist())) {
                    Intent intent = new Intent(settingsFragment.getContext(), PlaylistActivity.class);
                    // Activities above an existing PlaylistActivity are cleared instead of
                    // stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The extra is_home is set to true on the PlaylistActivity intent.
                    intent.putExtra("is_home", true);
                    settingsFragment.startActivity(intent);
                } else if (label.equals(settingsFragment.wordModels.getChange_language())) {
                    Context context = settingsFragment.getContext();
                    PrefsHelper languagePrefs = new PrefsHelper(context, 0);
                    String currentCode = languagePrefs.getLanguage();
                    List languages = languagePrefs.getLanguages();
                    // -1 marks that the saved language code has not yet been found in the list.
                    int selectedIndex = -1;
                    for (int index = 0; index < languages.size(); index++) {
                        if (currentCode.equalsIgnoreCase(((LanguageModel) languages.get(index)).getCode())) {
                            selectedIndex = index;
                            break;
                        }
                    }
                    // Fall back to English when the saved language is not in the list
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                        for (int index = 0; index < languages.size(); index++) {
                            if ("en".equalsIgnoreCase(((LanguageModel) languages.get(index)).getCode())) {
                                languagePrefs.setLanguage("en");
                                selectedIndex = index;
                                break;
                            }
                        }
                    }
                    // The index was found in languagePrefs.getLanguages() but is applied to this
                    // list from settingsFragment.preferences, so both lists must use the same
                    // order.
                    List allLanguages = settingsFragment.preferences.getLanguages();
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_language");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        Context dialogContext = settingsFragment.getContext();
                        // The language dialog receives the same list in the holder and in its
                        // languages field.
                        CallbackBundle languageHolder = new CallbackBundle(settingsFragment, 14, allLanguages);
                        LanguageFragment languageFragment = new LanguageFragment();
                        languageFragment.context = dialogContext;
                        languageFragment.languages = allLanguages;
                        languageFragment.selectedIndex = selectedIndex;
                        languageFragment.languageHolder = languageHolder;
                        languageFragment.show(supportFragmentManager, "fragment_language");
                    }
                } else if (label.equals(settingsFragment.wordModels.getChangeLayout())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    int layoutIndex = 0;
                    try {
                        // A stored is_grid of true gives index 1 (grid); false, missing, or a read
                        // error leaves 0 (list), matching the order of the options added below.
                        layoutIndex = ((SharedPreferences) preferences.preferences).getBoolean("is_grid", false) ? 1 : 0;
                    } catch (Exception ignored) {
                    }
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.wordModels.getList_layout());
                    options.add(settingsFragment.wordModels.getGrid_layout());
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_layout");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        // SettingChoiceListener's number tells the settings fragment which setting
                        // the chosen index belongs to; each dialog in this method passes a
                        // different one.
                        SingleChoiceFragment.newInstance(settingsFragment.getContext(), options, layoutIndex, settingsFragment.wordModels.getChangeLayout(), new SettingChoiceListener(settingsFragment, 0)).show(supportFragmentManager, "fragment_layout");
                    }
                } else if (label.equals(settingsFragment.wordModels.getHide_live_category())) {
                    // 0, 1 and 2 choose the live, movie and series category lists.
                    settingsFragment.showHideCategoryDialog(0);
                } else if (label.equals(settingsFragment.wordModels.getHide_vod_category())) {
                    settingsFragment.showHideCategoryDialog(1);
                } else if (label.equals(settingsFragment.wordModels.getHide_series_category())) {
                    settingsFragment.showHideCategoryDialog(2);
                } else if (label.equals(settingsFragment.wordModels.getClear_history_channels())) {
                    // Each clear-history row checks its own recent list first; an empty list shows
                    // a toast and no confirmation dialog.
                    if (PrefsHelper.getInstance(settingsFragment.getContext()).getRecentChannelNames().isEmpty()) {
                        Toast.makeText(settingsFragment.getContext(), settingsFragment.wordModels.getNo_recently_channels(), Toast.LENGTH_SHORT).show();
                    } else {
                        // The same 0, 1, 2 order for live, movies and series is used for the
                        // clear-history dialogs.
                        settingsFragment.showClearHistoryDialog(0);
                    }
                } else if (label.equals(settingsFragment.wordModels.getClear_history_movies())) {
                    if (PrefsHelper.getInstance(settingsFragment.getContext()).getRecentMovies().isEmpty()) {
                        Toast.makeText(settingsFragment.getContext(), settingsFragment.wordModels.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                    } else {
                        settingsFragment.showClearHistoryDialog(1);
                    }
                } else if (label.equals(settingsFragment.wordModels.getClear_history_series())) {
                    if (PrefsHelper.getInstance(settingsFragment.getContext()).getRecentSeries().isEmpty()) {
                        Toast.makeText(settingsFragment.getContext(), settingsFragment.wordModels.getNo_recently_series(), Toast.LENGTH_SHORT).show();
                    } else {
                        settingsFragment.showClearHistoryDialog(2);
                    }
                } else if (label.equals(settingsFragment.wordModels.getLive_sort())) {
                    // The stored sort mode is used directly as an index into default, A-Z and Z-A,
                    // so it must be in 0 to 2.
                    int sortIndex = settingsFragment.preferences.getLiveSortMode();
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.wordModels.getStringDefault());
                    options.add(settingsFragment.wordModels.getSort_a_z());
                    options.add(settingsFragment.wordModels.getSort_z_a());
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_live_sort");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        SingleChoiceFragment.newInstance(settingsFragment.getContext(), options, sortIndex, settingsFragment.wordModels.getLive_sort(), new SettingChoiceListener(settingsFragment, 2)).show(supportFragmentManager, "fragment_live_sort");
                    }
                } else if (label.equals(settingsFragment.wordModels.getLiveCategorySort())) {
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_custom_sort_category");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        Context context = settingsFragment.getContext();
                        CategorySortFragment categorySortFragment = new CategorySortFragment();
                        categorySortFragment.context = context;
                        categorySortFragment.saveCallback = new SettingChoiceListener(settingsFragment, 9);
                        categorySortFragment.show(supportFragmentManager, "fragment_custom_sort_category");
                    }
                } else if (label.equals(settingsFragment.wordModels.getLive_stream_format())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    String format;
                    try {
                        // A missing or empty value, or a read that throws, falls back to "ts".
                        format = ((SharedPreferences) preferences.preferences).getString("live_stream_format", "");
                        if (format == null || format.isEmpty()) {
                            format = "ts";
                        }
                    } catch (Exception e) {
                        format = "ts";
                    }
                    // Example: "ts" (case ignored) gives 0, MPEG; any other stored text, such as
                    // "m3u8", gives 1, HLS.
                    int formatIndex = !format.equalsIgnoreCase("ts") ? 1 : 0;
                    ArrayList options = new ArrayList();
                    options.add("MPEG(ts)");
                    options.add("HLS(m3u8)");
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_live_format");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        SingleChoiceFragment.newInstance(settingsFragment.getContext(), options, formatIndex, settingsFragment.wordModels.getLive_stream_format(), new SettingChoiceListener(settingsFragment, 10)).show(supportFragmentManager, "fragment_live_format");
                    }
                } else if (label.equals(settingsFragment.wordModels.getAllow_protocol())) {
                    // Allowed maps to 1 and denied to 0, matching the Deny and Allow order of the
                    // options.
                    int protocolIndex = settingsFragment.preferences.isProtocolAllowed() ? 1 : 0;
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.wordModels.getDeny());
                    options.add(settingsFragment.wordModels.getAllow_protocol());
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_select_player");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        Context context = settingsFragment.getContext();
                        String title = settingsFragment.wordModels.getAllow_protocol();
                        SettingChoiceListener listener = new SettingChoiceListener(settingsFragment, 1);
                        SingleChoiceFieldsFragment choiceFragment = new SingleChoiceFieldsFragment();
                        choiceFragment.context = context;
                        choiceFragment.tracks = options;
                        choiceFragment.selectedIndex = protocolIndex;
                        choiceFragment.listener = listener;
                        choiceFragment.title = title;
                        choiceFragment.show(supportFragmentManager, "fragment_select_player");
                    }
                } else if (label.equals(settingsFragment.wordModels.getExternal_player())) {
                    // The stored index selects between the default, VLC and MX entries in that
                    // order.
                    int playerIndex = settingsFragment.preferences.getExternalPlayerIndex();
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.wordModels.getStringDefault());
                    options.add(settingsFragment.wordModels.getVlc_player());
                    options.add(settingsFragment.wordModels.getMx_player());
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_external_player");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        Context context = settingsFragment.getContext();
                        String title = settingsFragment.wordModels.getExternal_player();
                        SettingChoiceListener listener = new SettingChoiceListener(settingsFragment, 6);
                        SingleChoiceFieldsFragment choiceFragment = new SingleChoiceFieldsFragment();
                        choiceFragment.context = context;
                        choiceFragment.tracks = options;
                        choiceFragment.selectedIndex = playerIndex;
                        choiceFragment.listener = listener;
                        choiceFragment.title = title;
                        choiceFragment.show(supportFragmentManager, "fragment_external_player");
                    }
                } else if (label.equals(settingsFragment.wordModels.getAutomatic())) {
                    // The stored mode indexes the four auto-update choices in the order they are
                    // added.
                    int updateModeIndex = settingsFragment.preferences.getAutoUpdateMode();
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.wordModels.getAuto_update_everytime());
                    options.add(settingsFragment.wordModels.getAuto_update_everyday());
                    options.add(settingsFragment.wordModels.getAuto_update_2day());
                    options.add(settingsFragment.wordModels.getAuto_update_every_hour());
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_automation");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        Context context = settingsFragment.getContext();
                        String title = settingsFragment.wordModels.getAutomatic();
                        SettingChoiceListener listener = new SettingChoiceListener(settingsFragment, 3);
                        SingleChoiceFieldsFragment choiceFragment = new SingleChoiceFieldsFragment();
                        choiceFragment.context = context;
                        choiceFragment.tracks = options;
                        choiceFragment.selectedIndex = updateModeIndex;
                        choiceFragment.listener = listener;
                        choiceFragment.title = title;
                        choiceFragment.show(supportFragmentManager, "fragment_automation");
                    }
                } else if (label.equals(settingsFragment.wordModels.getTime_format())) {
                    // A missing time_format gives 0, which selects the 12-hour entry.
                    int timeFormatIndex = ((SharedPreferences) settingsFragment.preferences.preferences).getInt("time_format", 0);
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.wordModels.get_12_hour_format());
                    options.add(settingsFragment.wordModels.get_24_hour_format());
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_time_format");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        SingleChoiceFragment.newInstance(settingsFragment.getContext(), options, timeFormatIndex, settingsFragment.wordModels.getTime_format(), new SettingChoiceListener(settingsFragment, 8)).show(supportFragmentManager, "fragment_time_format");
                    }
                } else if (label.equals(settingsFragment.wordModels.getSubtitle_settings())) {
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_subtitle_setting");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        Context context = settingsFragment.getContext();
                        SubtitleSettingsFragment subtitleSettingsFragment = new SubtitleSettingsFragment();
                        subtitleSettingsFragment.context = context;
                        subtitleSettingsFragment.show(supportFragmentManager, "fragment_subtitle_setting");
                    }
                } else if (label.equals(settingsFragment.wordModels.getSelect_device_type())) {
                    // deviceIndex is 0 when the device is detected as TV and 1 otherwise. On TV
                    // builds the list holds only the TV entry.
                    int deviceIndex = !AppHelper.isTvDevice(settingsFragment.getContext()) ? 1 : 0;
                    ArrayList options = new ArrayList();
                    options.add("TV");
                    if (!PlayerUtils.isTvBuild()) {
                        options.add("Mobile");
                    }
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_device_type");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        SingleChoiceFragment.newInstance(settingsFragment.getContext(), options, deviceIndex, settingsFragment.wordModels.getSelect_device_type(), new SettingChoiceListener(settingsFragment, 5)).show(supportFragmentManager, "fragment_device_type");
                    }
                } else if (label.equals(settingsFragment.wordModels.getUpdate_now())) {
                    // Version info is synced and update info reloaded before isUpdateAvailable
                    // reads appInfo.
                    MyApp.getInstance(settingsFragment.getContext());
                    MyApp.syncVersionInfo();
                    MyApp.getInstance(settingsFragment.getContext()).loadUpdateInfo();
                    String update = settingsFragment.wordModels.getUpdate();
                    String message;
                    String okText;
                    String cancel;
                    // The flag starts true and is cleared only in the up-to-date branch. It is
                    // passed to the dialog together with the matching message and button text.
                    boolean updateAvailable = true;
                    if (PlayerUtils.isUpdateAvailable(settingsFragment.appInfo)) {
                        message = settingsFragment.wordModels.getNew_software_update_available();
                        okText = settingsFragment.wordModels.getUpdate_now();
                        cancel = settingsFragment.wordModels.getCancel();
                    } else {
                        message = settingsFragment.wordModels.getApp_is_up_to_date();
                        okText = settingsFragment.wordModels.getOk();
                        cancel = settingsFragment.wordModels.getCancel();
                        updateAvailable = false;
                    }
                    FragmentManager supportFragmentManager = settingsFragment.getParentFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_update");
                    if (existing != null) {
                        transaction.remove(existing).addToBackStack(null).commit();
                    } else {
                        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                        updateDialogFragment.headerText = update;
                        updateDialogFragment.descriptionText = message;
                        updateDialogFragment.updateAvailable = updateAvailable;
                        updateDialogFragment.okText = okText;
                        updateDialogFragment.cancelText = cancel;
                        updateDialogFragment.updateHolder = new SettingChoiceListener(settingsFragment, 7);
                        updateDialogFragment.show(supportFragmentManager, "fragment_update");
                    }
                } else if (label.equals(settingsFragment.wordModels.getRate_us())) {
                    String packageName = settingsFragment.getActivity().getPackageName();
                    try {
                        // The store app is targeted directly through setPackage. If no activity
                        // can handle the intent, startActivity throws and the catch opens the web
                        // store page instead.
                        Uri uriParse = Uri.parse("market://details?id=" + packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uriParse);
                        intent.setPackage("com.android.vending");
                        settingsFragment.startActivity(intent);
                    } catch (Exception e) {
                        // No Play Store app: open the store page in a browser instead
                        Uri uriParse = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                        settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, uriParse));
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.wordModels.getHomeVod())) {
                    // 1 and 2 select the movie and series home categories.
                    settingsFragment.showHomeCategoryDialog(1);
                } else if (label.equalsIgnoreCase(settingsFragment.wordModels.getHomeSeries())) {
                    settingsFragment.showHomeCategoryDialog(2);
                } else if (label.equals(settingsFragment.wordModels.getShow_clock()) || label.equals(settingsFragment.wordModels.getHide_clock())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    // The Show label stores true and the Hide label stores false.
                    boolean showClock = label.equals(settingsFragment.wordModels.getShow_clock());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.preferences).edit();
                    editor.putBoolean("show_clock", showClock);
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // updateClock already sees the new value.
                    editor.apply();
                    ((MainActivity) settingsFragment.callback).updateClock();
                    // The settings list is rebuilt from wordModels after the preference change. If
                    // the adapter exists, its items are swapped in place with the focused row kept
                    // selected; otherwise only the new list is stored.
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.wordModels);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.wordModels.getHide_live()) || label.equalsIgnoreCase(settingsFragment.wordModels.getShow_live())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    // Hide stores true and Show stores false under hide_live; buildMenuItems then
                    // rebuilds MainActivity's side menu from the new value.
                    boolean hideLive = label.equalsIgnoreCase(settingsFragment.wordModels.getHide_live());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.preferences).edit();
                    editor.putBoolean("hide_live", hideLive);
                    editor.apply();
                    ((MainActivity) settingsFragment.callback).buildMenuItems();
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.wordModels);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.wordModels.getHide_movies()) || label.equalsIgnoreCase(settingsFragment.wordModels.getShow_movies())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    // The same pattern under hide_vod: the preference is applied first, then the
                    // side menu and settings list are rebuilt.
                    boolean hideMovies = label.equalsIgnoreCase(settingsFragment.wordModels.getHide_movies());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.preferences).edit();
                    editor.putBoolean("hide_vod", hideMovies);
                    editor.apply();
                    ((MainActivity) settingsFragment.callback).buildMenuItems();
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.wordModels);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.wordModels.getHide_series()) || label.equalsIgnoreCase(settingsFragment.wordModels.getShow_series())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    // The same pattern under hide_series.
                    boolean hideSeries = label.equalsIgnoreCase(settingsFragment.wordModels.getHide_series());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.preferences).edit();
                    editor.putBoolean("hide_series", hideSeries);
                    editor.apply();
                    ((MainActivity) settingsFragment.callback).buildMenuItems();
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.wordModels);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.notifyDataSetChanged();
                    }
                }
                return null;
            }
            case 10: {
                MutexLock lock = (MutexLock) receiver;
                // The lock's owner is reset to null through OWNER_UPDATER before unlock(null) is
                // called on it.
                MutexLock.OWNER_UPDATER.set(lock, null);
                lock.unlock(null);
                return unit;
            }
            default: {
                // Every actionType outside 0 to 10 reaches this branch, so the receiver must then
                // be a PermitSemaphore. One permit is released per call.
                PermitSemaphore semaphore = (PermitSemaphore) receiver;
                semaphore.release();
                return unit;
            }
        }
    }

    /**
     * Builds the action-10 handler, which resets the owner of this lock and unlocks it when
     * invoked.
     */
    public ActionHandler(MutexLock lock, LockWaiter waiter) {
        this.actionType = 10;
        this.receiver = lock;
    }
}
