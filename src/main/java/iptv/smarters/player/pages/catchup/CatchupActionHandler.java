/*
 * Routes list-item events from the owning screen to channel playback, parental-lock prompts,
 * favorite updates, focus bookkeeping or details pages. Each branch casts the four arguments for
 * its screen and then reads and writes that screen's public fields directly: category lists,
 * position arrays, handlers, pending tasks and preferences. Those fields must be populated before
 * events arrive. On channel screens the third argument true means a click; otherwise the fourth
 * argument true means a favorite toggle; any other event is a focus change.
 */
package iptv.smarters.player.pages.catchup;

import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.FocusedTileTask;

import app.events.SearchPinListener;
import home.HomeFragment;
import iptv.smarters.player.R;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.CategoryType;
import iptv.smarters.player.base.helper.ContentFlagUpdate;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.BaseModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.series.SeriesDetailsFragment;
import listeners.ItemEventListener;
import app.live.LivePlayerFragment;
import iptv.smarters.player.pages.movie.MovieInfoFragment;
import app.ui.ChannelSearchFragment;
import app.ui.LockFragment;
import util.PlayerUtils;

/**
 * One listener shared by four screens. `type` picks how `owner` and the four event arguments are
 * cast: 0 for CatchUpFragment, 1 for ChannelSearchFragment, 2 for HomeFragment, anything else for
 * LivePlayerFragment. A type that does not match its owner throws ClassCastException.
 */
public final class CatchupActionHandler implements ItemEventListener {

    /**
     * Its runtime class must match `type`, because each switch branch casts it without checking.
     */
    public final Fragment owner;
    public final int type;

    public CatchupActionHandler(int type, Fragment owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void handleChannelEvent(Object first, Object second, Object third, Object fourth) {
        switch (this.type) {
            case 0: {
                CatchUpFragment fragment = (CatchUpFragment) this.owner;
                EPGChannel channel = (EPGChannel) first;
                Integer position = (Integer) second;
                Boolean clicked = (Boolean) third;
                Boolean favoriteToggled = (Boolean) fourth;
                // Click rules: in the "all_id" category, a channel from a blocked category asks
                // for the PIN. In any category except "lock_id", a locked channel from an
                // unblocked category also asks. Everything else plays. For example, a locked,
                // unblocked channel clicked inside "lock_id" falls through to playback without a
                // prompt.
                if (clicked) {
                    // The current category is fetched by categoryIndex without a size check, so
                    // the index must be inside the categories list.
                    if (((CategoryModel) fragment.categories.get(fragment.categoryIndex)).getId().equalsIgnoreCase("all_id")
                            && CategoryLoader.isBlockedCategory(fragment.preferences, channel.getCategory_id(), channel.getCategory_name())) {
                        fragment.showChannelLock(channel, position, 0);
                    } else if (!CategoryLoader.isBlockedCategory(fragment.preferences, channel.getCategory_id(), channel.getCategory_name())
                            && !((CategoryModel) fragment.categories.get(fragment.categoryIndex)).getId().equalsIgnoreCase("lock_id")
                            && channel.is_locked()) {
                        fragment.showChannelLock(channel, position, 0);
                    } else {
                        fragment.channelIndex = position;
                        fragment.playSelectedChannel();
                    }
                } else if (favoriteToggled) {
                    // No favorite change is written while the current category's id is in
                    // blockedLiveIds.
                    if (!CategoryLoader.blockedLiveIds.contains(((CategoryModel) fragment.categories.get(fragment.categoryIndex)).getId())) {
                        PrefsHelper helper = PrefsHelper.getInstance(fragment.getContext());
                        String name = channel.getName();
                        // The stored flag is the inverse of the current one: a favorite channel is
                        // written as false, and a non-favorite as true.
                        boolean favorite = !channel.is_favorite();
                        // The asynchronous Realm transaction updates the flag by channel name, and
                        // the callback receives the position and 0 once the write completes.
                        CategoryChangeCallback callback = new CategoryChangeCallback(fragment, position, 0);
                        ((io.realm.Realm) helper.preferences).executeTransactionAsync(new ContentFlagUpdate(0, name, favorite),
                                new androidx.media3.datasource.CompletionHandler(14, callback));
                    }
                    channel.is_favorite();
                } else {
                    // A focus change remembers the row in slot 1 of savedPositions and moves focus
                    // to column 1, without playing anything.
                    fragment.savedPositions[1] = position;
                    fragment.focusColumn = 1;
                    ((MainActivity) fragment.callback).sideLocked = false;
                }
                return;
            }
            case 1: {
                ChannelSearchFragment dialog = (ChannelSearchFragment) this.owner;
                EPGChannel channel = (EPGChannel) first;
                Integer position = (Integer) second;
                Boolean clicked = (Boolean) third;
                // The selected index is updated on every event, click or not.
                dialog.selectedIndex = position;
                if (clicked) {
                    // Mode 4 skips the lock test, and unlocked channels pass it. Any mode other
                    // than 2 then returns the channel and closes the dialog. Mode 2 also filters
                    // by category before returning the channel.
                    if (dialog.mode == 4 || !channel.is_locked()) {
                        if (dialog.mode != 2) {
                            dialog.listener.onChannelSelected(channel);
                            dialog.dismiss();
                            return;
                        }
                        String category_id = channel.getCategory_id();
                        // In M3U mode the name is lowercased so the substring test ignores case.
                        // For example, "XXX Movies" becomes "xxx movies", which matches and falls
                        // through to the PIN prompt.
                        String category_name = dialog.preferences.isM3u() ? channel.getCategory_name().toLowerCase() : channel.getCategory_name();
                        if (dialog.preferences.isM3u()
                                ? !category_name.contains("adult") && !category_name.contains("xxx")
                                && !category_name.contains("porn")
                                : !CategoryLoader.blockedLiveIds.contains(category_id)) {
                            dialog.listener.onChannelSelected(channel);
                            dialog.dismiss();
                            return;
                        }
                    }
                    // Locked channel: reuse an open lock dialog or ask for the PIN
                    FragmentManager manager = dialog.getParentFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    Fragment existing = manager.findFragmentByTag("fragment_channel_lock");
                    // If a lock dialog is already registered under the tag, this click removes it
                    // in a back-stack transaction and shows no new prompt. Otherwise a new prompt
                    // opens.
                    if (existing != null) {
                        transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
                    } else {
                        // The prompt gets the stored parental password. The listener keeps the
                        // dialog and channel so it can act after the PIN is entered; 5 is passed
                        // as given.
                        LockFragment lockFragment = LockFragment.newInstance(dialog.preferences.getParentalPassword());
                        lockFragment.listener = new SearchPinListener(dialog, 5, channel);
                        lockFragment.show(manager, "fragment_channel_lock");
                    }
                }
                return;
            }
            case 2: {
                HomeFragment home = (HomeFragment) this.owner;
                Integer categoryPosition = (Integer) first;
                Integer itemPosition = (Integer) second;
                Boolean clicked = (Boolean) third;
                BaseModel model = (BaseModel) fourth;
                // The assignment inside the call stores the new row and passes it on, so the title
                // refreshes only when the row actually changes.
                if (home.selectedRow != categoryPosition.intValue()) {
                    home.updateTitleFor(home.selectedRow = categoryPosition);
                }
                // The column is recorded before the validity check, so even invalid models move
                // the remembered position.
                home.selectedColumn = itemPosition;
                // Invalid models stop here. Category types other than VOD and SERIES also fall
                // through with no action.
                if (model.isValid()) {
                    if (model.getCategoryType() == CategoryType.VOD) {
                        MovieModel movieModel = (MovieModel) model;
                        if (clicked) {
                            // In M3U mode the model's own category name is used; otherwise the
                            // name is resolved from the category id through PlayerUtils.
                            MovieInfoFragment details = MovieInfoFragment.newInstance(movieModel.getName(), movieModel.getStream_id(),
                                    home.preferences.isM3u() ? movieModel.getCategory_name() : PlayerUtils.getMovieCategoryName(movieModel.getCategory_id()),
                                    home.callback);
                            FragmentManager manager = home.getParentFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            // The details page replaces the content of frameLayout and is added to
                            // the back stack, so Back returns to the home screen.
                            transaction.replace(R.id.frameLayout, details, null);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            ((android.view.ViewGroup) home.binding.getRoot()).setDescendantFocusability(android.view.ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        } else {
                            // A focus change cancels the preview still pending, then posts a new
                            // one after 250 ms. During fast scrolling, only the tile that keeps
                            // focus for 250 ms gets a preview. For example, if focus moves to B
                            // 100 ms after A, A's task is dropped and B's runs 250 ms after B was
                            // focused.
                            Runnable pending = home.delayedTask;
                            if (pending != null) {
                                home.handler.removeCallbacks(pending);
                            }
                            // 18 selects the movie preview action and is passed as given.
                            Runnable preview = new FocusedTileTask(home, 18, movieModel);
                            home.delayedTask = preview;
                            home.handler.postDelayed(preview, 250L);
                        }
                    } else if (model.getCategoryType() == CategoryType.SERIES) {
                        SeriesModel seriesModel = (SeriesModel) model;
                        if (clicked) {
                            SeriesDetailsFragment details = SeriesDetailsFragment.newInstance(seriesModel.getName(),
                                    seriesModel.getSeries_id(),
                                    home.preferences.isM3u() ? seriesModel.getCategory_name() : PlayerUtils.getSeriesCategoryName(seriesModel.getCategory_id()),
                                    home.callback);
                            FragmentManager manager = home.getParentFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(R.id.frameLayout, details, null);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            ((android.view.ViewGroup) home.binding.getRoot()).setDescendantFocusability(android.view.ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        } else {
                            // Same debounce as the movie branch, with 17 selecting the series
                            // preview action.
                            Runnable pending = home.delayedTask;
                            if (pending != null) {
                                home.handler.removeCallbacks(pending);
                            }
                            Runnable preview = new FocusedTileTask(home, 17, seriesModel);
                            home.delayedTask = preview;
                            home.handler.postDelayed(preview, 250L);
                        }
                    }
                }
                return;
            }
            default: {
                LivePlayerFragment player = (LivePlayerFragment) this.owner;
                EPGChannel channel = (EPGChannel) first;
                Integer position = (Integer) second;
                Boolean clicked = (Boolean) third;
                Boolean favoriteToggled = (Boolean) fourth;
                // Slot 1 of savedPositions holds the row currently shown. In selectedPositions,
                // slot 0 is the category index and slot 1 is the selected channel row.
                Handler handler = player.uiHandler;
                int[] playing = player.savedPositions;
                int[] selected = player.selectedPositions;
                if (clicked) {
                    // Clicks are ignored entirely while inputBlocked is set.
                    if (!player.inputBlocked) {
                        // Clicking the stream that is already playing switches to full screen.
                        // Inside the "resume_id" category, it also resets the selected row to 0.
                        if (player.currentStreamId.equalsIgnoreCase(channel.getStream_id())) {
                            int size = player.categories.size();
                            int categoryIndex = selected[0];
                            // The size check keeps selected[0] inside the categories list before
                            // the lookup.
                            if (size > categoryIndex && ((CategoryModel) player.categories.get(categoryIndex)).getId().equalsIgnoreCase("resume_id")) {
                                selected[1] = 0;
                            }
                            player.setFullScreen(true);
                        } else {
                            int size = player.categories.size();
                            int categoryIndex = selected[0];
                            // Same lock rules as the catch-up branch, each guarded by a size check
                            // on the category index.
                            if (size > categoryIndex && ((CategoryModel) player.categories.get(categoryIndex)).getId().equalsIgnoreCase("all_id")
                                    && CategoryLoader.isBlockedCategory(player.preferences, channel.getCategory_id(), channel.getCategory_name())) {
                                player.showChannelLockDialog(channel, position, 0);
                            } else if (player.categories.size() > selected[0]
                                    && !CategoryLoader.isBlockedCategory(player.preferences, channel.getCategory_id(), channel.getCategory_name())
                                    && !((CategoryModel) player.categories.get(selected[0])).getId().equalsIgnoreCase("lock_id")
                                    && channel.is_locked()) {
                                player.showChannelLockDialog(channel, position, 0);
                            } else {
                                selected[1] = position;
                                player.setCurrentChannel(channel);
                            }
                            // This block runs whatever the lock outcome was. For example, with
                            // playing[1] = 3, a click on locked row 5 shows the PIN dialog, and
                            // this block still sets playing[1] to 5 and loads that channel's EPG.
                            if (playing[1] != position.intValue()) {
                                playing[1] = position;
                                player.previousFocus = 1;
                                ((MainActivity) player.callback).sideLocked = false;
                                if (!player.preferences.isM3u()) {
                                    // The pending EPG load is cancelled before a new one is
                                    // scheduled, so only the latest channel's schedule is fetched.
                                    // M3U mode has no EPG fetch and shows the list with null.
                                    handler.removeCallbacks(player.epgLoadTask);
                                    player.scheduleEpgLoad(channel.getStream_id());
                                } else {
                                    player.showEpgList(null);
                                }
                                player.displayedChannelName = channel.getName();
                                player.updateChannelInfo(position);
                                player.updateFavoriteIcon(channel.is_favorite());
                                // Scrolls to the row stored just above.
                                player.scrollToChannel(playing[1]);
                            }
                        }
                    }
                } else if (favoriteToggled) {
                    player.toggleFavorite(channel, position);
                    // The icon is set to the negation of the flag as it is read after
                    // toggleFavorite returns.
                    player.updateFavoriteIcon(!channel.is_favorite());
                } else {
                    // A focus change records the row even while input is blocked. The EPG and info
                    // refresh below run only when input is not blocked.
                    playing[1] = position;
                    player.previousFocus = 1;
                    ((MainActivity) player.callback).sideLocked = false;
                    if (!player.inputBlocked) {
                        if (!player.preferences.isM3u()) {
                            handler.removeCallbacks(player.epgLoadTask);
                            player.scheduleEpgLoad(channel.getStream_id());
                        } else {
                            player.showEpgList(null);
                        }
                        player.displayedChannelName = channel.getName();
                        player.updateChannelInfo(position);
                        player.updateFavoriteIcon(channel.is_favorite());
                        player.scrollToChannel(playing[1]);
                    }
                }
                return;
            }
        }
    }
}
