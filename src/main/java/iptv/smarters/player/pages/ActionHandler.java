package iptv.smarters.player.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.source.n_2;

import adapters.MultiTypeAdapter;
import callbacks.PlaylistAddedCallback;
import app.ui.AddPlaylistFragment;
import app.ui.CategorySortFragment;
import dialogs.ExitDialogFragment;
import app.ui.ExternalPlayerFragment;
import app.ui.ExternalPlayerFragment2;
import app.ui.LanguageFragment;
import app.ui.LockFragment;
import app.ui.ParentControlFragment;
import dialogs.PlaylistConnectDialog;
import app.ui.SubtitleSettingsFragment;
import app.ui.UpdateDialogFragment;
import functions.TriFunction;
import handlers.CancellationHandler;
import listeners.DeletePlaylistListener;
import app.live.LivePlayerFragment;
import lock.ParentalLockListener;
import movie.player.callbacks.MovieInfoFragment;
import movie.player.callbacks.MoviesFragment;
import app.settings.PlayerSelectListener;
import app.settings.SettingsFragment;
import sync.LockWaiter;
import sync.MutexLock;
import sync.PermitSemaphore;
import unit.UnitObject;
import utils.PlayerUtils;

import io.realm.internal.t_2;

import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseMarker;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.CategoryPair;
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
public final class ActionHandler implements TriFunction {
    public final int actionType;
    public final Object receiver;

    /**
     * The action type fixes how invoke reads its arguments and what the receiver must be.
     */
    public ActionHandler(int actionType, Object receiver) {
        this.actionType = actionType;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UnitObject unit = UnitObject.INSTANCE;
        // The action type set at construction decides which receiver cast applies, so a receiver
        // of the wrong type fails with ClassCastException here. Cases 0 to 7 and 9 return null; 8,
        // 10 and the default return the shared unit object.
        switch (actionType) {
            case 0: {
                MainActivity mainActivity = (MainActivity) receiver;
                // Only the menu entry and the click flag are used; obj is ignored.
                MainActivity.handleMenuEntry(mainActivity, (MenuEntry) obj2, (Boolean) obj3);
                return null;
            }
            case 1: {
                SeriesFragment seriesFragment = (SeriesFragment) receiver;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                if (selected) {
                    // Clicking the category that is already loaded does nothing, so the list is
                    // not reloaded.
                    if (seriesFragment.categoryIndex != position.intValue()) {
                        seriesFragment.categoryIndex = position;
                        seriesFragment.loadSeriesResults(new androidx.activity.d_2(5, seriesFragment));
                    }
                } else {
                    // A focus change only records the position and resets the focused list;
                    // sideLocked is set true so the side menu keeps out of the way.
                    seriesFragment.categoryPosition = position;
                    seriesFragment.selectedPositions[0] = position;
                    seriesFragment.focusedList = 0;
                    seriesFragment.mainActivity.sideLocked = true;
                }
                return null;
            }
            case 2: {
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) receiver;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                if (selected) {
                    // Clicking the episode already playing does nothing; otherwise the current
                    // playback stops before the new episode starts and the list is refreshed to
                    // show it.
                    if (seriesPlayerActivity.episodeIndex != position.intValue()) {
                        seriesPlayerActivity.stopPlayback();
                        seriesPlayerActivity.playEpisode(seriesPlayerActivity.episodeIndex = position);
                        seriesPlayerActivity.refreshEpisodeList();
                    }
                } else {
                    seriesPlayerActivity.focusedEpisodeIndex = position;
                    // The pending hide is cancelled before the controls are shown, so they stay up
                    // while the user moves through episodes.
                    seriesPlayerActivity.handler.removeCallbacks(seriesPlayerActivity.hideControlsRunnable);
                    seriesPlayerActivity.showControls();
                }
                return null;
            }
            case 3: {
                PlaylistConnectDialog connectDialog = (PlaylistConnectDialog) receiver;
                Integer option = (Integer) obj2;
                connectDialog.Q(false, false);
                androidx.media3.common.g selection = connectDialog.pendingSelection;
                int optionIndex = option;
                // These three values are the ones stored by action type 7 when the dialog was
                // opened: the activity, the playlist's list index and the playlist itself.
                PlaylistActivity playlistActivity = (PlaylistActivity) selection.r;
                int playlistIndex = selection.q;
                AppInfoModel.UrlModel url = (AppInfoModel.UrlModel) selection.s;
                if (optionIndex == 0) {
                    // Connecting to the playlist that is already current, when this screen was
                    // opened from home, just closes the screen instead of connecting again.
                    if (playlistActivity.openedFromHome && playlistActivity.currentIndex == playlistIndex) {
                        playlistActivity.finish();
                    } else {
                        playlistActivity.currentIndex = playlistIndex;
                        playlistActivity.connectPlaylist(url);
                    }
                } else if (optionIndex == 1) {
                    // Playlists marked "1" as protected cannot be edited; only a message is shown.
                    if (url.getIs_protected().equalsIgnoreCase("1")) {
                        Toast.makeText(playlistActivity, playlistActivity.strings.getPlaylist_protected(), 0).show();
                    } else {
                        playlistActivity.showPlaylistEditor(playlistIndex);
                    }
                } else if (optionIndex == 2) {
                    FragmentManager supportFragmentManager = playlistActivity.p();
                    androidx.fragment.app.a_2 transaction = t_2.a(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_delete");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        ExitDialogFragment exitDialogFragment = ExitDialogFragment.newInstance(
                                playlistActivity.strings.getDelete_playlist() + "?",
                                playlistActivity.strings.getWant_delete_playlist(),
                                playlistActivity.strings.getStr_yes(), playlistActivity.strings.getNo());
                        exitDialogFragment.listener = new DeletePlaylistListener(playlistActivity, exitDialogFragment, url);
                        exitDialogFragment.T(supportFragmentManager, "fragment_delete");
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
                // The focused position is tracked for both clicks and focus moves.
                livePlayerFragment.focusedPositions[0] = position;
                if (selected) {
                    if (selectedPositions[0] != position.intValue()) {
                        // Categories in the blocked list and the special "lock_id" category both
                        // go through the lock dialog; only the rest switch category straight away.
                        if (!CategoryLoader.blockedIds.contains(liveCategoryModel.getId())
                                && !liveCategoryModel.getId().equalsIgnoreCase("lock_id")) {
                            livePlayerFragment.onCategorySelected(position);
                        } else if (liveCategoryModel.getId().equalsIgnoreCase("lock_id")) {
                            // When there are no locked channels the lock dialog is skipped, but
                            // the position is still marked selected so the same click is not
                            // handled again, and a message explains why nothing opened.
                            if (!livePlayerFragment.preferences.getLockedChannels().isEmpty()) {
                                livePlayerFragment.showLockDialog(position);
                            } else {
                                selectedPositions[0] = position;
                                Toast.makeText(livePlayerFragment.j(), livePlayerFragment.strings.getStr_no_lock_channels(), 0).show();
                            }
                        } else {
                            livePlayerFragment.showLockDialog(position);
                        }
                    }
                } else {
                    livePlayerFragment.focusedGrid = 0;
                    ((MainActivity) livePlayerFragment.host).sideLocked = true;
                }
                return null;
            }
            case 5: {
                MovieInfoFragment movieInfoFragment = (MovieInfoFragment) receiver;
                CastModel castModel = (CastModel) obj;
                Integer position = (Integer) obj2;
                if ((Boolean) obj3) {
                    // Cast members with an id of zero or less have no credits page and are
                    // ignored.
                    if (castModel.getId() > 0) {
                        Intent intent = new Intent(movieInfoFragment.j(), MovieCreditActivity.class);
                        intent.putExtra("person_id", castModel.getId());
                        intent.putExtra("name", movieInfoFragment.movie.getName());
                        movieInfoFragment.activityLauncher.a(intent);
                    }
                } else {
                    BaseMarker navigationListener = movieInfoFragment.navigationListener;
                    ((MainActivity) navigationListener).sideLocked = position.intValue() == 0;
                }
                return null;
            }
            case 6: {
                MoviesFragment moviesFragment = (MoviesFragment) receiver;
                CategoryModel categoryModel = (CategoryModel) obj;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                // The category position is recorded for both clicks and focus moves.
                moviesFragment.categoryPosition = position;
                if (selected) {
                    if (moviesFragment.categoryIndex != position.intValue()) {
                        // Categories in the extra list need the parental password first;
                        // categoryIndex is only changed after the lock passes, not here.
                        if (CategoryLoader.extraIds.contains(categoryModel.getId())) {
                            int lockPosition = position;
                            FragmentManager supportFragmentManager = moviesFragment.i();
                            androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_lock");
                            if (existing != null) {
                                android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                            } else {
                                LockFragment lockFragment = LockFragment.newInstance(moviesFragment.preferences.getParentalPassword());
                                lockFragment.listener = new ParentalLockListener(lockPosition, 15, moviesFragment);
                                lockFragment.T(supportFragmentManager, "fragment_lock");
                            }
                        } else {
                            moviesFragment.categoryIndex = position;
                            moviesFragment.loadMovies(new androidx.activity.d_2(7, moviesFragment));
                        }
                    }
                } else {
                    moviesFragment.selectedPositions[0] = position;
                    moviesFragment.focusedList = 0;
                    moviesFragment.mainActivity.sideLocked = true;
                }
                return null;
            }
            case 7: {
                PlaylistActivity playlistActivity = (PlaylistActivity) receiver;
                AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) obj;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                if (selected) {
                    // A position equal to the playlist count is the slot one past the last
                    // playlist, so it opens the editor for a new playlist (-1) instead of
                    // selecting one.
                    if (position.intValue() == playlistActivity.playlists.size()) {
                        playlistActivity.showPlaylistEditor(-1);
                    } else {
                        playlistActivity.selectedPlaylist = urlModel;
                        // A playlist whose id is "0" connects at once, with no connect/edit/delete
                        // dialog.
                        if (urlModel.getId().equalsIgnoreCase("0")) {
                            playlistActivity.connectPlaylist(playlistActivity.selectedPlaylist);
                        } else {
                            AppInfoModel.UrlModel selectedPlaylist = playlistActivity.selectedPlaylist;
                            int playlistIndex = position;
                            FragmentManager supportFragmentManager = playlistActivity.p();
                            androidx.fragment.app.a_2 transaction = t_2.a(supportFragmentManager, supportFragmentManager);
                            Fragment existing = supportFragmentManager.findFragmentByTag("fragment_connect");
                            if (existing != null) {
                                android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                            } else {
                                String name = selectedPlaylist.getName();
                                PlaylistConnectDialog connectDialog = new PlaylistConnectDialog();
                                connectDialog.playlistActivity = playlistActivity;
                                connectDialog.playlistName = name;
                                // The dialog keeps the activity, the list index and the playlist
                                // in pendingSelection, and action type 3 reads these three back
                                // when the user picks an option, so both sides must agree on what
                                // each slot holds.
                                connectDialog.pendingSelection = new androidx.media3.common.g(playlistActivity, playlistIndex, selectedPlaylist);
                                connectDialog.T(supportFragmentManager, "fragment_connect");
                            }
                        }
                    }
                } else {
                    playlistActivity.focusedIndex = position;
                }
                return null;
            }
            case 8: {
                CancellationHandler cancellationHandler = (CancellationHandler) receiver;
                // The throwable is passed on unchanged; this case ignores obj2 and obj3.
                cancellationHandler.invoke((Throwable) obj);
                return unit;
            }
            case 9: {
                SettingsFragment settingsFragment = (SettingsFragment) receiver;
                CategoryPair item = (CategoryPair) obj;
                Integer position = (Integer) obj2;
                Boolean selected = (Boolean) obj3;
                // The focused index is stored for clicks too, because the show/hide branches below
                // reuse it to keep focus after rebuilding the list.
                settingsFragment.focusedIndex = position;
                if (!selected) {
                    // A focus change only locks the side menu on even positions, e.g. position 4
                    // locks it and position 5 does not.
                    settingsFragment.mainActivity.sideLocked = position.intValue() % 2 == 0;
                    return null;
                }
                String label = item.label;
                // Items are matched on their localized label, so the first branch whose string
                // equals the label wins; two settings with the same translated text would always
                // take the earlier branch.
                if (label.equals(settingsFragment.strings.getAdd_playlist())) {
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_add");
                    // A new dialog is only built when no fragment with this tag exists, so
                    // repeated clicks do not stack copies.
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        Context context = settingsFragment.j();
                        PlaylistAddedCallback onPlaylistAdded = new PlaylistAddedCallback(23, settingsFragment);
                        AddPlaylistFragment addPlaylistFragment = new AddPlaylistFragment();
                        addPlaylistFragment.context = context;
                        addPlaylistFragment.callback = onPlaylistAdded;
                        // -1 as the edit index opens the form for a new playlist rather than
                        // editing one.
                        addPlaylistFragment.editIndex = -1;
                        settingsFragment.settingsDialog = addPlaylistFragment;
                        addPlaylistFragment.T(supportFragmentManager, "fragment_add");
                    }
                } else if (label.equals(settingsFragment.strings.getParent_control())) {
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_parent");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        new ParentControlFragment().T(supportFragmentManager, "fragment_parent");
                    }
                } else if (label.equals(settingsFragment.strings.getChange_playlist())) {
                    Intent intent = new Intent(settingsFragment.j(), PlaylistActivity.class);
                    // This is Intent.FLAG_ACTIVITY_CLEAR_TOP: activities above an existing
                    // PlaylistActivity are cleared instead of stacking a second one.
                    intent.addFlags(67108864);
                    // The "is_home" extra marks that the playlist screen was opened from inside
                    // the app.
                    intent.putExtra("is_home", true);
                    settingsFragment.P(intent);
                } else if (label.equals(settingsFragment.strings.getChange_language())) {
                    Context context = settingsFragment.j();
                    PrefsHelper languagePrefs = new PrefsHelper(context, 0);
                    String currentCode = languagePrefs.getLanguageCode();
                    List languages = languagePrefs.getLanguages();
                    int selectedIndex = -1;
                    // Finds the saved language code in the list, compared case-insensitively.
                    for (int index = 0; index < languages.size(); index++) {
                        if (currentCode.equalsIgnoreCase(((LanguageModel) languages.get(index)).getCode())) {
                            selectedIndex = index;
                            break;
                        }
                    }
                    // Fall back to English when the saved language is not in the list
                    if (selectedIndex < 0) {
                        // If English is missing as well, the first entry is shown selected and the
                        // saved code is left as it was.
                        selectedIndex = 0;
                        for (int index = 0; index < languages.size(); index++) {
                            if ("en".equalsIgnoreCase(((LanguageModel) languages.get(index)).getCode())) {
                                // Only when an English entry exists is "en" written back as the
                                // saved language.
                                languagePrefs.setLanguageCode("en");
                                selectedIndex = index;
                                break;
                            }
                        }
                    }
                    List allLanguages = settingsFragment.preferences.getLanguages();
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_language");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        Context dialogContext = settingsFragment.j();
                        n_2 languageHolder = new n_2(settingsFragment, 14, allLanguages);
                        LanguageFragment languageFragment = new LanguageFragment();
                        languageFragment.context = dialogContext;
                        languageFragment.languages = allLanguages;
                        languageFragment.selectedIndex = selectedIndex;
                        languageFragment.languageHolder = languageHolder;
                        languageFragment.T(supportFragmentManager, "fragment_language");
                    }
                } else if (label.equals(settingsFragment.strings.getChangeLayout())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    int layoutIndex = 0;
                    try {
                        // A missing or unreadable "is_grid" value shows as list layout (index 0).
                        layoutIndex = ((SharedPreferences) preferences.sharedPreferences).getBoolean("is_grid", false) ? 1 : 0;
                    } catch (Exception ignored) {
                    }
                    // Option order must match the stored flag: index 0 is list, index 1 is grid.
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.strings.getList_layout());
                    options.add(settingsFragment.strings.getGrid_layout());
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_layout");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        ExternalPlayerFragment.newInstance(settingsFragment.j(), options, layoutIndex, settingsFragment.strings.getChangeLayout(), new PlayerSelectListener(settingsFragment, 0)).T(supportFragmentManager, "fragment_layout");
                    }
                } else if (label.equals(settingsFragment.strings.getHide_live_category())) {
                    // The argument picks the section: 0 live, 1 VOD, 2 series.
                    settingsFragment.showHideCategoryDialog(0);
                } else if (label.equals(settingsFragment.strings.getHide_vod_category())) {
                    settingsFragment.showHideCategoryDialog(1);
                } else if (label.equals(settingsFragment.strings.getHide_series_category())) {
                    settingsFragment.showHideCategoryDialog(2);
                } else if (label.equals(settingsFragment.strings.getClear_history_channels())) {
                    // Clearing history is only offered when there is history; otherwise a message
                    // is shown.
                    if (PrefsHelper.getInstance(settingsFragment.j()).getRecentChannels().isEmpty()) {
                        Toast.makeText(settingsFragment.j(), settingsFragment.strings.getNo_recently_channels(), 0).show();
                    } else {
                        // The argument picks the history: 0 channels, 1 movies, 2 series.
                        settingsFragment.showClearHistoryDialog(0);
                    }
                } else if (label.equals(settingsFragment.strings.getClear_history_movies())) {
                    if (settingsFragment.preferences.getRecentMovies().isEmpty()) {
                        Toast.makeText(settingsFragment.j(), settingsFragment.strings.getNo_recently_movies(), 0).show();
                    } else {
                        settingsFragment.showClearHistoryDialog(1);
                    }
                } else if (label.equals(settingsFragment.strings.getClear_history_series())) {
                    if (settingsFragment.preferences.getRecentSeries().isEmpty()) {
                        Toast.makeText(settingsFragment.j(), settingsFragment.strings.getNo_recently_series(), 0).show();
                    } else {
                        settingsFragment.showClearHistoryDialog(2);
                    }
                } else if (label.equals(settingsFragment.strings.getLive_sort())) {
                    int sortIndex = settingsFragment.preferences.getLiveSortMode();
                    // Option order must match the stored live sort mode: 0 default, 1 A-Z, 2 Z-A.
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.strings.getStringDefault());
                    options.add(settingsFragment.strings.getSort_a_z());
                    options.add(settingsFragment.strings.getSort_z_a());
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_live_sort");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        ExternalPlayerFragment.newInstance(settingsFragment.j(), options, sortIndex, settingsFragment.strings.getLive_sort(), new PlayerSelectListener(settingsFragment, 2)).T(supportFragmentManager, "fragment_live_sort");
                    }
                } else if (label.equals(settingsFragment.strings.getLiveCategorySort())) {
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_custom_sort_category");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        Context context = settingsFragment.j();
                        CategorySortFragment categorySortFragment = new CategorySortFragment();
                        categorySortFragment.context = context;
                        categorySortFragment.saveCallback = new PlayerSelectListener(settingsFragment, 9);
                        categorySortFragment.T(supportFragmentManager, "fragment_custom_sort_category");
                    }
                } else if (label.equals(settingsFragment.strings.getLive_stream_format())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    String format;
                    try {
                        format = ((SharedPreferences) preferences.sharedPreferences).getString("live_stream_format", "");
                        // A missing or empty saved format counts as "ts".
                        if (format == null || format.isEmpty()) {
                            format = "ts";
                        }
                    } catch (Exception e) {
                        // Any error reading the format also falls back to "ts".
                        format = "ts";
                    }
                    // Anything other than "ts" shows the HLS option, e.g. "m3u8" gives index 1 and
                    // "TS" gives index 0.
                    int formatIndex = !format.equalsIgnoreCase("ts") ? 1 : 0;
                    ArrayList options = new ArrayList();
                    options.add("MPEG(ts)");
                    options.add("HLS(m3u8)");
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_live_format");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        ExternalPlayerFragment.newInstance(settingsFragment.j(), options, formatIndex, settingsFragment.strings.getLive_stream_format(), new PlayerSelectListener(settingsFragment, 10)).T(supportFragmentManager, "fragment_live_format");
                    }
                } else if (label.equals(settingsFragment.strings.getAllow_protocol())) {
                    // Index 1 is "allow" and index 0 is "deny", matching the option order below.
                    int protocolIndex = settingsFragment.preferences.isProtocolAllowed() ? 1 : 0;
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.strings.getDeny());
                    options.add(settingsFragment.strings.getAllow_protocol());
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_select_player");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        Context context = settingsFragment.j();
                        String allow_protocol = settingsFragment.strings.getAllow_protocol();
                        PlayerSelectListener listener = new PlayerSelectListener(settingsFragment, 1);
                        ExternalPlayerFragment2 externalPlayerFragment2 = new ExternalPlayerFragment2();
                        externalPlayerFragment2.context = context;
                        externalPlayerFragment2.tracks = options;
                        externalPlayerFragment2.selectedIndex = protocolIndex;
                        externalPlayerFragment2.listener = listener;
                        externalPlayerFragment2.title = allow_protocol;
                        externalPlayerFragment2.T(supportFragmentManager, "fragment_select_player");
                    }
                } else if (label.equals(settingsFragment.strings.getExternal_player())) {
                    // The stored index picks from default, VLC and MX in this order, so the list
                    // order must not change.
                    int playerIndex = settingsFragment.preferences.getExternalPlayerIndex();
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.strings.getStringDefault());
                    options.add(settingsFragment.strings.getVlc_player());
                    options.add(settingsFragment.strings.getMx_player());
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_external_player");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        Context context = settingsFragment.j();
                        String external_player = settingsFragment.strings.getExternal_player();
                        PlayerSelectListener listener = new PlayerSelectListener(settingsFragment, 6);
                        ExternalPlayerFragment2 externalPlayerFragment2 = new ExternalPlayerFragment2();
                        externalPlayerFragment2.context = context;
                        externalPlayerFragment2.tracks = options;
                        externalPlayerFragment2.selectedIndex = playerIndex;
                        externalPlayerFragment2.listener = listener;
                        externalPlayerFragment2.title = external_player;
                        externalPlayerFragment2.T(supportFragmentManager, "fragment_external_player");
                    }
                } else if (label.equals(settingsFragment.strings.getAutomatic())) {
                    // The stored update mode indexes these four options in this order.
                    int updateModeIndex = settingsFragment.preferences.getAutoUpdateMode();
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.strings.getAuto_update_everytime());
                    options.add(settingsFragment.strings.getAuto_update_everyday());
                    options.add(settingsFragment.strings.getAuto_update_2day());
                    options.add(settingsFragment.strings.getAuto_update_every_hour());
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_automation");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        Context context = settingsFragment.j();
                        String automatic = settingsFragment.strings.getAutomatic();
                        PlayerSelectListener listener = new PlayerSelectListener(settingsFragment, 3);
                        ExternalPlayerFragment2 externalPlayerFragment2 = new ExternalPlayerFragment2();
                        externalPlayerFragment2.context = context;
                        externalPlayerFragment2.tracks = options;
                        externalPlayerFragment2.selectedIndex = updateModeIndex;
                        externalPlayerFragment2.listener = listener;
                        externalPlayerFragment2.title = automatic;
                        externalPlayerFragment2.T(supportFragmentManager, "fragment_automation");
                    }
                } else if (label.equals(settingsFragment.strings.getTime_format())) {
                    // A missing "time_format" value shows the 12-hour option (index 0).
                    int timeFormatIndex = ((SharedPreferences) settingsFragment.preferences.sharedPreferences).getInt("time_format", 0);
                    ArrayList options = new ArrayList();
                    options.add(settingsFragment.strings.get_12_hour_format());
                    options.add(settingsFragment.strings.get_24_hour_format());
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_time_format");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        ExternalPlayerFragment.newInstance(settingsFragment.j(), options, timeFormatIndex, settingsFragment.strings.getTime_format(), new PlayerSelectListener(settingsFragment, 8)).T(supportFragmentManager, "fragment_time_format");
                    }
                } else if (label.equals(settingsFragment.strings.getSubtitle_settings())) {
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_subtitle_setting");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        Context context = settingsFragment.j();
                        SubtitleSettingsFragment subtitleSettingsFragment = new SubtitleSettingsFragment();
                        subtitleSettingsFragment.context = context;
                        subtitleSettingsFragment.T(supportFragmentManager, "fragment_subtitle_setting");
                    }
                } else if (label.equals(settingsFragment.strings.getSelect_device_type())) {
                    // Index 0 is "TV" when the device is a TV, 1 otherwise.
                    int deviceIndex = !AppHelper.isTvDevice(settingsFragment.j()) ? 1 : 0;
                    ArrayList options = new ArrayList();
                    options.add("TV");
                    // "Mobile" is only offered when the build is not a TV build.
                    if (!PlayerUtils.isTvBuild()) {
                        options.add("Mobile");
                    }
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_device_type");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        ExternalPlayerFragment.newInstance(settingsFragment.j(), options, deviceIndex, settingsFragment.strings.getSelect_device_type(), new PlayerSelectListener(settingsFragment, 5)).T(supportFragmentManager, "fragment_device_type");
                    }
                } else if (label.equals(settingsFragment.strings.getUpdate_now())) {
                    // Version info is synced and update info loaded before the check below reads
                    // appInfo.
                    MyApp.getInstance(settingsFragment.j());
                    MyApp.syncVersionInfo();
                    MyApp.getInstance(settingsFragment.j()).loadUpdateInfo();
                    String update = settingsFragment.strings.getUpdate();
                    String message;
                    String okText;
                    String cancel;
                    boolean updateAvailable = true;
                    if (PlayerUtils.isUpdateAvailable(settingsFragment.appInfo)) {
                        message = settingsFragment.strings.getNew_software_update_available();
                        okText = settingsFragment.strings.getUpdate_now();
                        cancel = settingsFragment.strings.getCancel();
                    } else {
                        message = settingsFragment.strings.getApp_is_up_to_date();
                        okText = settingsFragment.strings.getOk();
                        cancel = settingsFragment.strings.getCancel();
                        // When the app is up to date the dialog shows an OK button and is told no
                        // update exists.
                        updateAvailable = false;
                    }
                    FragmentManager supportFragmentManager = settingsFragment.i();
                    androidx.fragment.app.a_2 transaction = android.support.v4.media.session.a_2.l(supportFragmentManager, supportFragmentManager);
                    Fragment existing = supportFragmentManager.findFragmentByTag("fragment_update");
                    if (existing != null) {
                        android.support.v4.media.session.a_2.y(transaction, existing, null, false);
                    } else {
                        UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                        updateDialogFragment.headerText = update;
                        updateDialogFragment.descriptionText = message;
                        updateDialogFragment.updateAvailable = updateAvailable;
                        updateDialogFragment.okText = okText;
                        updateDialogFragment.cancelText = cancel;
                        updateDialogFragment.updateHolder = new PlayerSelectListener(settingsFragment, 7);
                        updateDialogFragment.T(supportFragmentManager, "fragment_update");
                    }
                } else if (label.equals(settingsFragment.strings.getRate_us())) {
                    String packageName = settingsFragment.g().getPackageName();
                    try {
                        Uri uriParse = Uri.parse("market://details?id=" + packageName);
                        Intent intent = new Intent("android.intent.action.VIEW", uriParse);
                        // Limiting the intent to the Play Store app makes startActivity fail when
                        // it is not installed, which moves to the browser fallback.
                        intent.setPackage("com.android.vending");
                        settingsFragment.P(intent);
                    } catch (Exception e) {
                        // No Play Store app: open the store page in a browser instead
                        Uri uriParse = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                        settingsFragment.P(new Intent("android.intent.action.VIEW", uriParse));
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.strings.getHomeVod())) {
                    // Home screen 1 is VOD and 2 is series; these labels match ignoring case.
                    settingsFragment.setHomeScreen(1);
                } else if (label.equalsIgnoreCase(settingsFragment.strings.getHomeSeries())) {
                    settingsFragment.setHomeScreen(2);
                } else if (label.equals(settingsFragment.strings.getShow_clock()) || label.equals(settingsFragment.strings.getHide_clock())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    boolean showClock = label.equals(settingsFragment.strings.getShow_clock());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.sharedPreferences).edit();
                    editor.putBoolean("show_clock", showClock);
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // refreshClock already sees the new value.
                    editor.apply();
                    settingsFragment.mainActivity.refreshClock();
                    // The list is rebuilt because this item's label flips between show and hide;
                    // the adapter keeps the old focus index and is skipped if it has not been
                    // created yet.
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.strings);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.d();
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.strings.getHide_live()) || label.equalsIgnoreCase(settingsFragment.strings.getShow_live())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    boolean hideLive = label.equalsIgnoreCase(settingsFragment.strings.getHide_live());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.sharedPreferences).edit();
                    // Saved under "hide_live"; the main menu is refreshed before the settings list
                    // is rebuilt with the flipped label.
                    editor.putBoolean("hide_live", hideLive);
                    editor.apply();
                    settingsFragment.mainActivity.refreshMenu();
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.strings);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.d();
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.strings.getHide_movies()) || label.equalsIgnoreCase(settingsFragment.strings.getShow_movies())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    boolean hideMovies = label.equalsIgnoreCase(settingsFragment.strings.getHide_movies());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.sharedPreferences).edit();
                    // Saved under "hide_vod"; the movies section follows this flag.
                    editor.putBoolean("hide_vod", hideMovies);
                    editor.apply();
                    settingsFragment.mainActivity.refreshMenu();
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.strings);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.d();
                    }
                } else if (label.equalsIgnoreCase(settingsFragment.strings.getHide_series()) || label.equalsIgnoreCase(settingsFragment.strings.getShow_series())) {
                    PrefsHelper preferences = settingsFragment.preferences;
                    boolean hideSeries = label.equalsIgnoreCase(settingsFragment.strings.getHide_series());
                    SharedPreferences.Editor editor = ((SharedPreferences) preferences.sharedPreferences).edit();
                    // Saved under "hide_series"; the menu and the settings list are both
                    // refreshed.
                    editor.putBoolean("hide_series", hideSeries);
                    editor.apply();
                    settingsFragment.mainActivity.refreshMenu();
                    ArrayList settingsItems = settingsFragment.settingsItems = settingsFragment.buildSettingsItems(settingsFragment.strings);
                    MultiTypeAdapter multiTypeAdapter = settingsFragment.adapter;
                    if (multiTypeAdapter != null) {
                        int focusedIndex = settingsFragment.focusedIndex;
                        multiTypeAdapter.items = settingsItems;
                        multiTypeAdapter.selectedPosition = focusedIndex;
                        multiTypeAdapter.d();
                    }
                }
                return null;
            }
            case 10: {
                MutexLock lock = (MutexLock) receiver;
                // The owner slot is reset before unlock is called, so the lock is never left
                // unlocked with an owner still recorded.
                MutexLock.OWNER_UPDATER.set(lock, null);
                lock.unlock(null);
                return unit;
            }
            // Every action type not listed above, including negative ones, ends up here and needs
            // a PermitSemaphore receiver.
            default: {
                PermitSemaphore semaphore = (PermitSemaphore) receiver;
                semaphore.release();
                return unit;
            }
        }
    }

    /**
     * This constructor always builds action type 10, with the lock as receiver; the waiter is not
     * stored.
     */
    public ActionHandler(MutexLock lock, LockWaiter waiter) {
        this.actionType = 10;
        this.receiver = lock;
    }
}
