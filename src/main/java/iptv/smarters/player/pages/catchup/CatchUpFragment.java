/*
 * Runs a four-column catch-up browser: categories, their channels, the days that have archived
 * programmes, and the programmes of the chosen day. onCreateView builds the grids and adapters and
 * starts an asynchronous Realm query for the current category's channels. setupSelection then
 * picks a channel, honouring blocked categories and parental locks, and fetchEpg requests that
 * channel's archive, which groupEpgByDay splits into days and shows. The selection indexes,
 * savedPositions and focusColumn are shared by the click handlers, handleKeyEvent and
 * restoreFocus. updateEpgDetails reposts detailsRunnable on the main-thread handler that
 * setupSelection creates.
 */
package iptv.smarters.player.pages.catchup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CatchUpProgramAdapter;
import adapters.LiveCategoryAdapter;
import adapters.MultiTypeAdapter;

import api.ApiClient;

import callbacks.DoneCallback;

import app.binding.FragmentCatchUpBinding;

import app.ui.LockFragment;

import app.ui.helpers.CallbackAdapter;
import app.ui.helpers.RingBufferTask;

import io.realm.RealmResults;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.CatchupModel;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.pages.MainActivity;

import app.lock.ParentalLockListener;

import util.PlayerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Catch-up screen: categories, their channels, the days with EPG data and the programmes of the chosen day.
 */
public class CatchUpFragment extends BaseFragment {
    public FragmentCatchUpBinding binding;
    public MultiTypeAdapter channelAdapter;
    public MultiTypeAdapter dayAdapter;
    public CatchUpProgramAdapter epgAdapter;
    /**
     * Live results of the asynchronous Realm query for the current category. Each category load
     * replaces them, so channelIndex only means something against the current results.
     */
    public RealmResults channels;
    public ArrayList categories;
    /**
     * Programmes of the selected day, taken from days[dayIndex] in groupEpgByDay. updateEpgDetails
     * reads entry epgIndex from this list.
     */
    public List epgEvents;
    public List noEpgs;
    /**
     * One CatchupModel per calendar day, built by groupEpgByDay in the order the programmes
     * arrive.
     */
    public ArrayList days;
    public LiveCategoryAdapter categoryAdapter;
    public int categoryIndex = 0;
    public int channelIndex = 0;
    public androidx.activity.ViewRefreshTask detailsRunnable;
    /**
     * Its output is also the key that groups programmes into days and that finds today, so
     * changing the pattern changes which entries count as the same day.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("MMM d, yyyy");
    public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
    /**
     * -1 means nothing is selected. groupEpgByDay sets both indexes once a non-empty day list
     * exists.
     */
    public int dayIndex = -1;
    public int epgIndex = -1;
    public Handler handler;

    // Last selected position per column: category, channel, day, programme
    public final int[] savedPositions = {-1, -1, -1, -1};
    /**
     * Index into savedPositions of the column that restoreFocus refocuses; -1 turns restoring off.
     */
    public int focusColumn = -1;

    /**
     * Checks channelIndex against the loaded channels and marks it in the adapter. Then it either
     * requests that channel's archive or asks for the parental PIN first. It also creates the
     * handler and detailsRunnable, so updateEpgDetails posts nothing before the first call.
     */
    public final void setupSelection() {
        if (!this.channels.isEmpty()) {
            // A saved index past the end of a shorter list falls back to the first channel; for
            // example, 12 with 5 channels becomes 0.
            if (this.channelIndex > this.channels.size() - 1) {
                this.channelIndex = 0;
            }
        } else {
            this.channelIndex = -1;
        }

        this.channelAdapter.setDataAndSelection(this.channelIndex, this.channels);
        if (!this.channels.isEmpty()) {
            // A channel in a blocked category is replaced by the first channel of the list. After
            // that, only the new channel's lock flag is checked.
            if (CategoryLoader.isBlockedCategory(this.preferences, ((EPGChannel) this.channels.get(this.channelIndex)).getCategory_id(), ((EPGChannel) this.channels.get(this.channelIndex)).getCategory_name())) {
                this.channelIndex = 0;
            }
            if (!((EPGChannel) this.channels.get(this.channelIndex)).is_locked()) {
                fetchEpg();
                this.binding.channelGrid.requestFocus();
                this.binding.channelGrid.setSelectedPosition(this.channelIndex);
                this.binding.channelGrid.scrollToPosition(this.channelIndex);
            } else {
                // Action code 3 goes to the lock listener with the position. The archive is not
                // fetched here.
                showChannelLock((EPGChannel) this.channels.get(this.channelIndex), this.channelIndex, 3);
            }
        } else {
            // When the current category has no channels, this switches to category index 2 and its
            // first channel and reloads through loadCategories.
            this.categoryIndex = 2;
            this.channelIndex = 0;
            loadCategories(new CatchupRefreshTask(this, 4));
            // The fallback category's channels load asynchronously: until then there is no
            // channel 0 to check or to request the EPG of.
            if (this.channels.isEmpty()) {
                this.binding.categoryGrid.requestFocus();
            } else if (CategoryLoader.isBlockedCategory(this.preferences, ((EPGChannel) this.channels.get(this.channelIndex)).getCategory_id(), ((EPGChannel) this.channels.get(this.channelIndex)).getCategory_name())) {
                this.binding.categoryGrid.requestFocus();
            } else {
                fetchEpg();
                this.binding.channelGrid.requestFocus();
                this.binding.channelGrid.setSelectedPosition(this.channelIndex);
                this.binding.channelGrid.scrollToPosition(this.channelIndex);
            }
        }

        // Records the category and channel as restore targets and marks the channel column as
        // focused.
        this.savedPositions[0] = this.categoryIndex;
        this.savedPositions[1] = this.channelIndex;
        this.focusColumn = 1;
        // The EPG was requested in the branches above (a locked channel only after its PIN).
        // The handler and runnable exist only from here on; the code that posts or removes the
        // runnable checks both for null.
        this.handler = new Handler(Looper.getMainLooper());
        this.detailsRunnable = new androidx.activity.ViewRefreshTask(12, this);
    }

    /**
     * Makes the clicked channel (channelIndex) the selected one and loads its archive EPG.
     */
    public final void playSelectedChannel() {
        this.channelAdapter.setDataAndSelection(this.channelIndex, this.channels);
        this.savedPositions[1] = this.channelIndex;
        this.focusColumn = 1;
        // fetchEpg reads channels[channelIndex], so the caller must set channelIndex to a valid
        // position first.
        fetchEpg();
    }

    // Splits the programmes into one CatchupModel per calendar day
    public final void groupEpgByDay(List list) {
        // Walks the programmes in order and opens a new day whenever the formatted start date
        // changes, so the input must be sorted by start time. An out-of-order entry would open a
        // second CatchupModel with the same name. Example: start dates A, A, B give day A with two
        // entries. At the third entry, day A is closed and B is opened, and because count equals
        // size, B is added with one entry.
        this.days = new ArrayList();
        ArrayList dayEvents = new ArrayList();
        String dayDate = null;
        Iterator it = list.iterator();
        String weekday = null;
        int count = 0;
        while (it.hasNext()) {
            CatchUpEpg catchUpEpg = (CatchUpEpg) it.next();
            count++;
            Calendar calendar = Calendar.getInstance();
            // Start timestamps are in seconds. Casting to long before multiplying by 1000 keeps
            // the millisecond value from overflowing int.
            calendar.setTimeInMillis(((long) catchUpEpg.getStart_timestamp()) * 1000);
            String format = this.dayFormat.format(calendar.getTime());

            if (dayDate == null) {
                weekday = this.weekdayFormat.format(calendar.getTime());
                dayEvents = new ArrayList();
                dayDate = format;
            }

            if (!format.equals(dayDate)) {
                CatchupModel day = new CatchupModel();
                day.setName(dayDate);
                day.setDayofweek(weekday);
                day.setEpgEvents(dayEvents);
                this.days.add(day);
                weekday = this.weekdayFormat.format(calendar.getTime());
                dayEvents = new ArrayList();
                dayDate = format;
            }

            dayEvents.add(catchUpEpg);
            // The final entry also closes the current day, because no later entry can trigger the
            // change branch. An empty input never enters the loop and leaves days empty.
            if (count == list.size()) {
                CatchupModel lastDay = new CatchupModel();
                lastDay.setName(dayDate);
                weekday = this.weekdayFormat.format(calendar.getTime());
                lastDay.setDayofweek(weekday);
                lastDay.setEpgEvents(dayEvents);
                this.days.add(lastDay);
            }
        }

        // Undoes the showNext in fetchEpg, so the loading view is hidden on both the filled path
        // and the empty path.
        this.binding.loadingFlipper.showPrevious();
        if (!this.days.isEmpty()) {
            // Preselect today, or the first day when today has no entry
            this.dayIndex = 0;
            for (int i = 0; i < this.days.size(); i++) {
                if (this.dayFormat.format(new Date()).equalsIgnoreCase(((CatchupModel) this.days.get(i)).getName())) {
                    this.dayIndex = i;
                    break;
                }
            }

            this.dayAdapter.items = this.days;
            this.dayAdapter.selectedPosition = this.dayIndex;
            this.dayAdapter.notifyDataSetChanged();
            this.epgEvents = ((CatchupModel) this.days.get(this.dayIndex)).getEpgEvents();

            // The loop has no break, so when several entries have now_playing == 1 the last one
            // wins; -1 means none is live.
            int nowPlayingIndex = -1;
            for (int i = 0; i < this.epgEvents.size(); i++) {
                if (((CatchUpEpg) this.epgEvents.get(i)).getNow_playing() == 1) {
                    nowPlayingIndex = i;
                }
            }

            if (nowPlayingIndex == -1) {
                this.epgIndex = 0;
            } else {
                this.epgIndex = nowPlayingIndex;
            }

            this.epgAdapter.setPrograms(this.epgEvents);
            this.binding.programGrid.setSelectedPosition(this.epgIndex);
            this.epgAdapter.notifyItemChanged(this.epgIndex);
            // livePosition stays -1 when the day has no live programme.
            this.epgAdapter.livePosition = nowPlayingIndex;
            this.epgAdapter.notifyItemChanged(nowPlayingIndex);
            // updateEpgDetails reads epgEvents and epgIndex, so both are assigned before this
            // call.
            updateEpgDetails();
            this.binding.dayGrid.requestFocus();
            this.binding.dayGrid.setSelectedPosition(this.dayIndex);
            return;
        }

        // No programmes: shows a warning, empties the day and programme lists, and shows the empty
        // details state.
        Toast.makeText(getContext(), this.wordModels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        this.dayAdapter.items = this.days;
        this.dayAdapter.selectedPosition = -1;
        this.dayAdapter.notifyDataSetChanged();
        this.epgEvents = new ArrayList();
        this.epgAdapter.setPrograms(this.epgEvents);
        updateEpgDetails();
    }

    /**
     * Shows the loading view and requests the catch-up EPG for channels[channelIndex] with the
     * stored credentials. CallbackAdapter(13, this) receives the asynchronous result.
     */
    public final void fetchEpg() {
        this.binding.loadingFlipper.showNext();
        try {
            ApiClient.getService(this.preferences.getServerUrl()).getCatchUpEpg(this.preferences.getUsername(), this.preferences.getPassword(), ((EPGChannel) this.channels.get(this.channelIndex)).getStream_id()).enqueue(new CallbackAdapter(13, this));
        } catch (Exception e) {
            this.noEpgs = new ArrayList();
            groupEpgByDay(this.noEpgs);
        }
    }

    /**
     * Asks for the parental PIN before opening a locked channel; position and the action code go to
     * the unlock listener.
     */
    public final void showChannelLock(EPGChannel channel, int position, int action) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_channel_lock");
        // If a lock dialog with this tag is already attached, this call only removes it and shows
        // nothing new.
        if (existing != null) {
            transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
            return;
        }
        LockFragment newInstance = LockFragment.newInstance(this.preferences.getParentalPassword());
        // RingBufferTask receives this fragment, the action code, the position and the channel.
        newInstance.listener = new RingBufferTask(this, action, position, channel, 1);
        newInstance.show(fragmentManager, "fragment_channel_lock");
    }

    /**
     * Offers to install an external player; playerType is handed to the OK listener.
     */
    public final void showExternalPlayerDialog(int playerType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.wordModels.getInstall_external_player());
        builder.setMessage(this.wordModels.getWant_external_player());
        // The dialog can only be closed through its OK or Cancel button.
        builder.setCancelable(false);
        builder.setPositiveButton(this.wordModels.getOk(),
                new ExternalPlayerDialogListener(this, playerType, 0));
        builder.setNegativeButton(this.wordModels.getCancel(),
                new CancelDialogListener(0));
        builder.create().show();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A pending details refresh must not run while paused. Both fields stay null until the
        // first setupSelection.
        if (this.handler != null && this.detailsRunnable != null) {
            this.handler.removeCallbacks(this.detailsRunnable);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume returns focus to the last recorded column and position.
        restoreFocus();
    }

    @Override
    public final boolean restoreFocus() {
        // Returns false when no column is recorded, when the column has no saved position, or when
        // the column has no grid. It returns true once it has scrolled, even if the row's view is
        // not laid out and focus could not move.
        RecyclerView view;
        if (this.focusColumn == -1) {
            return false;
        }
        int position = this.savedPositions[this.focusColumn];
        if (position == -1) {
            return false;
        }
        // Column 0 maps to the category grid, 1 to the channel grid and 2 to the programme grid; 3
        // and any other value give null.
        int column = this.focusColumn;
        if (column == 0) {
            view = this.binding.categoryGrid;
        } else if (column != 1) {
            view = column != 2 ? null : this.binding.programGrid;
        } else {
            view = this.binding.channelGrid;
        }
        if (view == null || view.getLayoutManager() == null) {
            return false;
        }
        // Scrolling first gives the row a chance to be bound so findViewHolderForAdapterPosition
        // can find it. Right after a layout change it can still be null.
        view.getLayoutManager().scrollToPosition(position);
        RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.itemView.requestFocus();
        } else {
            Log.d("FocusState", "ViewHolder for position " + position + " not found in GridView " + this.focusColumn);
        }
        return true;
    }

    // D-pad navigation between the category, channel, day and programme columns
    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // Column 2 is the three-wide programme grid and column 3 the day row.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Only key-down events are handled; key-up events go to the default handling. This
            // method never changes focusColumn itself.
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // An epgIndex below 3 means the top row of the three-column grid. Only from that
                // row does UP move to the day row.
                if (this.focusColumn == 2 && this.epgIndex < 3) {
                    this.binding.dayGrid.requestFocus();
                    this.binding.dayGrid.setSelectedPosition(this.dayIndex);
                    return true;
                } else if (this.focusColumn != 3) {
                    return false;
                } else {
                    return true;
                }
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (this.focusColumn != 3) {
                    return false;
                }
                this.binding.programGrid.requestFocus();
                this.binding.programGrid.setSelectedPosition(this.epgIndex);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (this.focusColumn == 1) {
                    this.binding.categoryGrid.requestFocus();
                    this.binding.categoryGrid.setSelectedPosition(this.categoryIndex);
                    return true;
                }
                // LEFT goes back to the channel grid only from the first column of a programme row
                // (epgIndex 0, 3, 6, ...) or from the first day. Elsewhere, the default focus
                // search moves within the grid.
                if ((this.focusColumn != 2 || this.epgIndex % 3 != 0) && (this.focusColumn != 3 || this.dayIndex != 0)) {
                    return false;
                }
                this.binding.channelGrid.requestFocus();
                this.binding.channelGrid.setSelectedPosition(this.channelIndex);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (this.focusColumn == 0) {
                    this.binding.channelGrid.requestFocus();
                    this.binding.channelGrid.setSelectedPosition(this.channelIndex);
                    return true;
                } else if (this.focusColumn != 1) {
                    return false;
                } else {
                    this.binding.dayGrid.requestFocus();
                    this.binding.dayGrid.setSelectedPosition(this.dayIndex);
                    return true;
                }
            default:
                return false;
        }
    }

    @Override
    public final void onReload() {
        // Reloads the categories from MyApp and queries the channels for the current categoryIndex
        // again, as onCreateView does but with callback codes 5 and 2.
        this.categories = MyApp.liveCategoriesWithChannels;
        this.categoryAdapter.categories = this.categories;
        this.categoryAdapter.notifyDataSetChanged();
        // Indexes from liveCategoryCount to liveCategoryCount plus the custom count minus 1 are
        // user groups; every other index is a regular category. Example: 10 live categories and 2
        // custom ids make indexes 10 and 11 groups, and 11 reads custom id 1.
        if (this.categoryIndex <= MyApp.liveCategoryCount - 1 || this.categoryIndex >= MyApp.liveCategoryCount + preferences.getCustomCategoryIds().size()) {
            loadCategories(new CatchupRefreshTask(this, 5));
        } else if (!preferences.getCustomCategoryIds().isEmpty()) {
            String groupId = preferences.getCustomCategoryIds().get(this.categoryIndex - MyApp.liveCategoryCount);
            // Group channels are queried by the group's stored item list with an empty search
            // string. The listener is attached to the new results.
            this.channels = PrefsHelper.getInstance(getContext()).queryGroupChannels("", preferences.getGroupItems(groupId)).findAllAsync();
            this.channels.addChangeListener(new CatchupChannelsListener(this, 2));
        }
    }

    @Override
    public final void refreshTexts() {
        // Reloads the localized strings that the dialogs, toasts and empty states here read from
        // wordModels.
        this.wordModels = AppHelper.getWordModels(getContext());
        this.binding.titleText.setText(this.wordModels.getCatch_up());
    }

    /**
     * Works the same way as showChannelLock but under its own tag: a second call only removes the
     * shown dialog. ParentalLockListener receives the position and code 9.
     */
    public final void showCategoryLock(int position) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag("fragment_lock");
        if (existing != null) {
            transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
            return;
        }
        LockFragment newInstance = LockFragment.newInstance(this.preferences.getParentalPassword());
        newInstance.listener = new ParentalLockListener(position, 9, this);
        newInstance.show(fragmentManager, "fragment_lock");
    }

    /**
     * Fills the details panel from epgEvents[epgIndex], or clears it when that entry does not
     * exist, and then reposts the details runnable.
     */
    public final void updateEpgDetails() {
        // Skipped while the fragment is detached, since formatting the times needs a Context.
        if (getContext() != null) {
            if (!this.epgEvents.isEmpty() && this.epgEvents.size() > this.epgIndex) {
                CatchUpEpg epg = (CatchUpEpg) this.epgEvents.get(this.epgIndex);
                this.binding.programTitleText.setText(PlayerUtils.formatText(epg.getTitle()));
                // Timestamps are in seconds; multiplying by 1000L gives long milliseconds.
                this.binding.startTimeText.setText(PlayerUtils.formatEpgTime(epg.getStart_timestamp() * 1000L, getContext()));
                this.binding.endTimeText.setText(PlayerUtils.formatEpgTime(epg.getStop_timestamp() * 1000L, getContext()));
                this.binding.durationLayout.setVisibility(View.VISIBLE);
                this.binding.durationText.setText(epg.getReadableDuration());
                this.binding.descriptionText.setText(PlayerUtils.formatText(epg.getDescription()));
                this.binding.detailLayout.setVisibility(View.VISIBLE);
            } else {
                this.binding.programTitleText.setText("");
                this.binding.startTimeText.setText("");
                this.binding.endTimeText.setText("");
                this.binding.durationLayout.setVisibility(View.GONE);
                this.binding.durationText.setText("");
                this.binding.descriptionText.setText(this.wordModels.getNo_epg_avaliable());
                this.binding.detailLayout.setVisibility(View.GONE);
            }
            // The channel name is set in both branches, so channels must have an entry at
            // channelIndex.
            this.binding.channelNameText.setText(((EPGChannel) this.channels.get(this.channelIndex)).getName());
            if (this.handler != null && this.detailsRunnable != null) {
                // Removing before posting keeps at most one pending detailsRunnable when
                // selections change quickly.
                this.handler.removeCallbacks(this.detailsRunnable);
                this.handler.post(this.detailsRunnable);
            }
        }
    }

    public final void loadCategories(DoneCallback callback) {
        // Starts an asynchronous query for the channels of categories[categoryIndex], sorted by
        // the saved live sort mode, and replaces channels with its results. QueryLoadedListener
        // wraps the callback as the change listener of those new results.
        this.channels = PrefsHelper.getInstance(getContext()).queryChannels((CategoryModel) this.categories.get(this.categoryIndex), "", preferences.isM3u(), preferences.getLiveSortMode(), true).findAllAsync();
        this.channels.addChangeListener(new QueryLoadedListener(callback, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fragmentTag = arguments.getString("tag");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // A binding kept from an earlier call is returned as it is, so the grids, adapters and
        // query are set up only on the first inflation.
        if (this.binding != null) {
            return this.binding.getRoot();
        }
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_catch_up, group, false);
        // On TV, the grids take their column and row counts and focus settings directly. On other
        // devices, standard layout managers give the same shapes.
        if (AppHelper.isTv(getContext())) {
            this.binding.categoryGrid.setNumColumns(1);
            this.binding.categoryGrid.setLoop(false);
            this.binding.categoryGrid.setPreserveFocusAfterLayout(true);
            this.binding.channelGrid.setNumColumns(1);
            this.binding.channelGrid.setLoop(false);
            this.binding.channelGrid.setPreserveFocusAfterLayout(true);
            this.binding.dayGrid.setNumRows(1);
            this.binding.dayGrid.setLoop(false);
            this.binding.dayGrid.setPreserveFocusAfterLayout(true);
            // Three columns here match the % 3 and < 3 checks in handleKeyEvent.
            this.binding.programGrid.setNumColumns(3);
            this.binding.programGrid.setLoop(false);
            this.binding.programGrid.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.categoryGrid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            this.binding.channelGrid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            this.binding.dayGrid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            this.binding.programGrid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
        refreshTexts();
        this.categories = MyApp.liveCategoriesWithChannels;
        // With no categories, no adapters are created and the bare layout is returned.
        if (this.categories.isEmpty()) {
            Toast.makeText(getContext(), "No Catch up categories", Toast.LENGTH_SHORT).show();
            return this.binding.getRoot();
        }
        this.categoryAdapter = new LiveCategoryAdapter(getContext(), this.categories, preferences.isM3u(), this.categoryIndex, new CatchupItemAction(this, 0));
        this.binding.categoryGrid.setAdapter(this.categoryAdapter);
        this.binding.categoryGrid.setSelectedPosition(this.categoryIndex);
        // Same split between regular categories and custom groups as in onReload, with callback
        // codes 3 and 1.
        if (this.categoryIndex <= MyApp.liveCategoryCount - 1 || this.categoryIndex >= MyApp.liveCategoryCount + preferences.getCustomCategoryIds().size()) {
            loadCategories(new CatchupRefreshTask(this, 3));
        } else if (!preferences.getCustomCategoryIds().isEmpty()) {
            String groupId = preferences.getCustomCategoryIds().get(this.categoryIndex - MyApp.liveCategoryCount);
            List list = preferences.getGroupItems(groupId);
            this.channels = PrefsHelper.getInstance(getContext()).queryGroupChannels("", list).findAllAsync();
            this.channels.addChangeListener(new CatchupChannelsListener(this, 1));
        }
        // The channel selection starts from the saved index, which setupSelection later checks
        // against the loaded list.
        this.channelIndex = preferences.getSavedChannelIndex();
        this.channelAdapter = new MultiTypeAdapter(getContext(), this.channels, this.channelIndex, new CatchupActionHandler(0, this));
        this.binding.channelGrid.setAdapter(this.channelAdapter);
        this.dayAdapter = new MultiTypeAdapter(getContext(), new ArrayList(), new CatchupItemAction(this, 1));
        this.binding.dayGrid.setAdapter(this.dayAdapter);
        // The time_format preference reaches the adapter as a flag that is true only when the
        // stored value is 0, which is also the default.
        this.epgAdapter = new CatchUpProgramAdapter(getContext(), ((SharedPreferences) preferences.preferences).getInt("time_format", 0) == 0,
                new ArrayList<>(), new CatchupItemAction(this, 2));
        this.binding.programGrid.setAdapter(this.epgAdapter);
        return this.binding.getRoot();
    }
}
