/*
 * Handles click and focus events from the three catch-up grids (categories, days, programs) as one
 * Kotlin three-argument callback whose mode names the grid. It reads and writes CatchUpFragment
 * state directly: the selection indices, the savedPositions array, focusColumn, the channels query
 * result, epgEvents and the MainActivity sideLocked flag. A category click reloads channels, a day
 * click fills the program grid with that day's events, and a program click starts playback in the
 * built-in or an external player, while focus events only record positions. A program click uses
 * epgEvents set by an earlier day click and the channel at channelIndex.
 */
package iptv.smarters.player.pages.catchup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import kotlin.jvm.functions.Function3;

import com.google.gson.Gson;

import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.CatchupModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;

import java.util.List;

import external.ExternalPlayerInfo;

import iptv.smarters.player.pages.MainActivity;

import util.PlayerUtils;

/**
 * Implements the raw Function3, so each argument is cast to the type its mode expects. A mode that
 * does not match the grid raises ClassCastException on the first cast.
 */
public final class CatchupItemAction implements Function3 {
    public final int mode;
    public final CatchUpFragment page;

    public CatchupItemAction(CatchUpFragment page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    // mode 0: category list, 1: day list, any other: program list.
    // p3 is true when the item was clicked and false when it only got focus.
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0: {
                CategoryModel category = (CategoryModel) p1;
                Integer categoryPosition = (Integer) p2;
                Boolean clicked = (Boolean) p3;
                CatchUpFragment fragment = this.page;
                if (clicked.booleanValue()) {
                    // A click on the category that is already selected returns at once, so
                    // channels are not queried again.
                    if (fragment.categoryIndex == categoryPosition.intValue()) {
                        return null;
                    }
                    // The id comparison with lock_id ignores case. Blocked ids and the lock
                    // category are never opened directly; they go to the unlock branches below.
                    if (!CategoryLoader.blockedLiveIds.contains(category.getId()) && !category.getId().equalsIgnoreCase("lock_id")) {
                        fragment.categoryIndex = categoryPosition.intValue();
                        // Positions from MyApp.liveCategoryCount up to offset plus key count map onto
                        // stored category keys; all other positions go through loadCategories.
                        // With offset 3 and 5 keys, positions 3 to 7 read keys 0 to 4.
                        if (fragment.categoryIndex > MyApp.liveCategoryCount - 1) {
                            if (fragment.categoryIndex < fragment.preferences.getCustomCategoryIds().size() + MyApp.liveCategoryCount) {
                                if (!fragment.preferences.getCustomCategoryIds().isEmpty()) {
                                    // The stored key at categoryIndex minus the offset names a
                                    // group. That group's item list filters the channel query,
                                    // with an empty string as the first argument, and the query
                                    // runs asynchronously.
                                    List channels = fragment.preferences.getGroupItems(fragment.preferences.getCustomCategoryIds().get(fragment.categoryIndex - MyApp.liveCategoryCount));
                                    fragment.channels = PrefsHelper.getInstance(fragment.getContext()).queryGroupChannels("", channels).findAllAsync();
                                    // The results are not complete when findAllAsync returns, so
                                    // the grid update waits for the change listener instead of
                                    // reading channels here.
                                    fragment.channels.addChangeListener(new CatchupChannelsListener(this.page, 0));
                                }
                            } else {
                                // Refresh task mode 0 passes -1 as the adapter selection and
                                // scrolls the channel grid back to row 0 after loading.
                                fragment.loadCategories(new CatchupRefreshTask(this.page, 0));
                            }
                        } else {
                            fragment.loadCategories(new CatchupRefreshTask(this.page, 0));
                        }
                    } else if (category.getId().equalsIgnoreCase("lock_id")) {
                        // The lock category asks for unlocking only when some channels are locked.
                        // With none, it is still marked selected and a toast is shown, but no
                        // channels are loaded.
                        if (!fragment.preferences.getLockedChannels().isEmpty()) {
                            fragment.showCategoryLock(categoryPosition.intValue());
                        } else {
                            fragment.categoryIndex = categoryPosition.intValue();
                            Toast.makeText(fragment.getContext(), fragment.wordModels.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A blocked category always goes through showCategoryLock with its
                        // position and never changes categoryIndex here.
                        fragment.showCategoryLock(categoryPosition.intValue());
                    }
                } else {
                    // savedPositions slots are 0 for categories, 2 for programs and 3 for days,
                    // and focusColumn uses the same numbers. sideLocked is set true only while the
                    // category column has focus.
                    fragment.savedPositions[0] = categoryPosition.intValue();
                    fragment.focusColumn = 0;
                    ((MainActivity) fragment.callback).sideLocked = true;
                }
                return null;
            }
            case 1: {
                CatchupModel catchupModel = (CatchupModel) p1;
                Integer dayPosition = (Integer) p2;
                Boolean clicked = (Boolean) p3;
                CatchUpFragment fragment = this.page;
                if (clicked.booleanValue()) {
                    fragment.epgEvents = catchupModel.getEpgEvents();
                    // The loop scans every event, so the last event flagged now_playing wins: with
                    // flags at 2 and 5, index 5 is used. With no flag, the selection falls back to
                    // 0 while livePosition stays -1.
                    int nowPlayingIndex = -1;
                    for (int i = 0; i < fragment.epgEvents.size(); i++) {
                        if (((CatchUpEpg) fragment.epgEvents.get(i)).getNow_playing() == 1) {
                            nowPlayingIndex = i;
                        }
                    }
                    fragment.epgIndex = nowPlayingIndex == -1 ? 0 : nowPlayingIndex;
                    fragment.epgAdapter.setPrograms(fragment.epgEvents);
                    fragment.binding.programGrid.setSelectedPosition(fragment.epgIndex);
                    // The selected row and the live row are refreshed separately. They are the
                    // same row whenever a now-playing event exists.
                    fragment.epgAdapter.notifyItemChanged(fragment.epgIndex);
                    fragment.epgAdapter.livePosition = nowPlayingIndex;
                    fragment.epgAdapter.notifyItemChanged(nowPlayingIndex);
                } else {
                    fragment.savedPositions[3] = dayPosition.intValue();
                    fragment.focusColumn = 3;
                    ((MainActivity) fragment.callback).sideLocked = false;
                }
                // dayIndex follows both clicks and focus, but epgEvents changes only on a click,
                // so focusing a day does not replace the program list.
                fragment.dayIndex = dayPosition.intValue();
                return null;
            }
            default: {
                CatchUpEpg epgModel = (CatchUpEpg) p1;
                Integer position = (Integer) p2;
                Boolean clicked = (Boolean) p3;
                int programPosition = position.intValue();
                CatchUpFragment fragment = this.page;
                if (clicked.booleanValue()) {
                    // Only events whose has_archive equals 1 are played; any other value shows a
                    // toast.
                    if (epgModel.getHas_archive() != 1) {
                        Toast.makeText(fragment.getContext(), "This program can not be play", Toast.LENGTH_SHORT).show();
                    } else {
                        // playerType 0 opens CatchUpPlayerActivity, 1 uses VLC, and 2 uses the
                        // player returned by PlayerUtils.getExternalPlayer. Any other value does
                        // nothing.
                        int playerType = fragment.preferences.getExternalPlayerIndex();
                        // The archive URL combines the stored server URL, username and password
                        // with the stream id of the channel at channelIndex. It is built before
                        // the branch even though the built-in player does not use it.
                        String url = ((CatchUpEpg) fragment.epgEvents.get(programPosition)).getUrl(fragment.preferences.getServerUrl(), fragment.preferences.getUsername(), fragment.preferences.getPassword(), ((EPGChannel) fragment.channels.get(fragment.channelIndex)).getStream_id());
                        if (playerType == 0) {
                            Intent intent = new Intent(fragment.getContext(), CatchUpPlayerActivity.class);
                            intent.putExtra("position", programPosition);
                            intent.putExtra("stream_id", ((EPGChannel) fragment.channels.get(fragment.channelIndex)).getStream_id());
                            // The built-in player is sent the whole event list as JSON plus the
                            // clicked position and stream id, not the URL.
                            intent.putExtra("epg_model", new Gson().toJson(fragment.epgEvents));
                            fragment.startActivity(intent);
                        } else {
                            Intent externalIntent;
                            if (playerType != 1) {
                                if (playerType == 2) {
                                    ExternalPlayerInfo playerInfo = PlayerUtils.getExternalPlayer(fragment.getContext());
                                    if (playerInfo != null) {
                                        String packageName = playerInfo.packageName;
                                        String className = playerInfo.className;
                                        try {
                                            Uri uri = Uri.parse(url);
                                            externalIntent = new Intent(Intent.ACTION_VIEW);
                                            externalIntent.setPackage(packageName);
                                            // setClassName targets the exact activity of the
                                            // chosen app, and the data is typed as an HLS
                                            // playlist.
                                            externalIntent.setClassName(packageName, className);
                                            externalIntent.setDataAndType(uri, "application/x-mpegURL");
                                            fragment.startActivity(externalIntent);
                                            return null;
                                        } catch (ActivityNotFoundException e) {
                                            // the chosen player could not be started: the same
                                            // prompt as for none
                                            fragment.showExternalPlayerDialog(2);
                                        }
                                    } else {
                                        fragment.showExternalPlayerDialog(2);
                                    }
                                }
                            } else {
                                // A missing VLC shows the dialog with 1, while the other
                                // external-player paths pass 2.
                                if (PlayerUtils.getVlcPlayer(fragment.getContext()) != null) {
                                    String title = ((EPGChannel) fragment.channels.get(fragment.channelIndex)).getName();
                                    try {
                                        Uri fileUri = Uri.parse(url);
                                        externalIntent = new Intent(Intent.ACTION_VIEW);
                                        externalIntent.setPackage("org.videolan.vlc");
                                        // setDataAndTypeAndNormalize lowercases the URI scheme and
                                        // MIME type before VLC receives them. NEW_TASK starts VLC
                                        // in its own task.
                                        externalIntent.setDataAndTypeAndNormalize(fileUri, "video/*");
                                        externalIntent.putExtra("title", title);
                                        externalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        fragment.startActivity(externalIntent);
                                        return null;
                                    } catch (Exception e) {
                                        // VLC could not be started; nothing is shown
                                    }
                                } else {
                                    fragment.showExternalPlayerDialog(1);
                                }
                            }
                        }
                    }
                } else {
                    // Focus on a program moves epgIndex and the saved slot before updateEpgDetails
                    // is called, and leaves sideLocked false as in the day column.
                    fragment.epgIndex = programPosition;
                    fragment.savedPositions[2] = programPosition;
                    fragment.focusColumn = 2;
                    ((MainActivity) fragment.callback).sideLocked = false;
                    fragment.updateEpgDetails();
                }
                return null;
            }
        }
    }
}
