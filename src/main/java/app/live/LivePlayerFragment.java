/*
 * Runs the live TV screen: a category list, a channel list, an ExoPlayer view and an info overlay
 * over the player. Subclasses supply the data binding and the view fields (createBinding,
 * initViews); onCreateView then calls initData, which restores the saved category and channel
 * indexes and starts an async Realm channel query, and builds the grid adapters from that state.
 * Picking a channel goes through setCurrentChannel, which records it as playing, builds its stream
 * URL, queues a delayed recent-channel task and a delayed EPG load on uiHandler, and recreates the
 * player in playUrl. Three {category, channel} index pairs are shared by most methods:
 * selectedPositions (highlighted), activePositions (playing) and savedPositions (kept across
 * onStop). setFullScreen switches between the windowed grids and a full-screen player whose
 * overlay hides itself after seven seconds.
 */
package app.live;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Util;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ConnectEpgAdapter;
import adapters.LiveCategoryAdapter;
import adapters.MultiTypeAdapter;

import api.ApiClient;

import app.ui.ChannelSearchFragment;
import app.ui.LockFragment;
import app.ui.SubtitleTrackFragment;
import app.ui.helpers.RingBufferTask;

import callbacks.DoneCallback;

import epg.EpgFragment;

import handlers.IndexCallback;

import io.realm.Realm;
import io.realm.RealmResults;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.CategoryLoadCallback;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.ContentFlagUpdate;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.base.view.LiveVerticalGridView;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.TrackInfoObj;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;
import iptv.smarters.player.pages.catchup.QueryLoadedListener;
import iptv.smarters.player.pages.series.NameFilter;
import iptv.smarters.player.pages.series.PlayerTrackSelectionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import app.lock.ParentalLockListener;

import media.MediaFactory;
import util.PlayerUtils;

import network.EpgCallback;

import tasks.TimedTask;


/**
 * Abstract base for the live screen. It is the click listener for the overlay buttons and the
 * favorites and links buttons, and the focus listener for the overlay buttons.
 */
public abstract class LivePlayerFragment<VB extends ViewDataBinding> extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Static and shared by every instance. initData points it at MyApp.liveCategories, and
     * filterCategories reads it.
     */
    public static ArrayList allCategories = new ArrayList<>();
    /**
     * Posted by showTypedNumber. Each new digit removes it and posts a fresh one, so only the last
     * digit's two-second timer survives.
     */
    public TimedTask numberEntryTask;
    /**
     * Null before the first playUrl and after releasePlayer; onResume treats null like a stopped
     * player and replays streamUrl.
     */
    public ExoPlayer player;
    public StyledPlayerView playerView;
    public ImageView loadingIcon;
    public LiveCategoryAdapter categoryAdapter;
    public MultiTypeAdapter channelAdapter;
    /**
     * Assigned first thing in onCreateView and set to null in onDestroyView, so it is only usable
     * while the view exists.
     */
    public VB binding;
    public LiveVerticalGridView categoryGrid, channelGrid;
    public RecyclerView epgRecycler;
    public View overlayView;
    public TextView titleText, currentTimeText, currentProgramText, nextProgramText, nextTimeText, channelInfo, channelNumber, bitrateText, channelTitle, numberText, drmText, decoderText, resolutionText;
    public EditText channelSearchEditText, categorySearchEditText;
    public ImageView imgLogo, imgFav;
    public ConstraintLayout contentLayout, rootLayout;
    public AppCompatButton btnLinks, btnFav;
    public ImageButton lockIcon, fav;
    public SeekBar seekBar;
    public ConnectEpgAdapter epgAdapter;
    public List channelItems;
    public List categories = new ArrayList<>();
    /**
     * An async Realm result, or null until initData or a category load assigns it. Channel
     * stepping, onClick and restoreFocusState read it without a null check, so a load must have
     * run first. The results may still be loading when the adapter receives them.
     */
    public RealmResults channelList = null;
    /**
     * Highlighted indexes as {category, channel}. Index 0 points into categories, and index 1
     * points into channelList.
     */
    public final int[] selectedPositions = new int[]{0, 0};
    /**
     * -1 means no kept value. onStop copies activePositions here and restoreFocusState copies
     * selectedPositions here; initData prefers these over the stored preferences, and restoreFocus
     * uses previousFocus as the index into this array.
     */
    public final int[] savedPositions = new int[]{-1, -1};
    /**
     * Stays {-1, -1} until setCurrentChannel runs. Channel stepping falls back to
     * selectedPositions[0] while the first entry is still -1.
     */
    public final int[] activePositions = new int[]{-1, -1};
    /**
     * The numeric value of the digits typed so far; showTypedNumber compares it against the stored
     * channel count and resets it to 0 when it is out of range.
     */
    public int typedNumber = 0;
    public int catchUpPosition = 0;
    /**
     * The URL last passed to playUrl by setCurrentChannel; onResume replays it when the player is
     * missing or stopped.
     */
    public String streamUrl;
    public EPGChannel currentChannel;
    /**
     * The stream id of the playing channel, used as the key for the delayed EPG load.
     */
    public String currentStreamId = "";
    public String displayedChannelName;
    /**
     * The digits as typed, shown in numberText; cleared together with typedNumber.
     */
    public String typedDigits = "";
    /**
     * Taken from the "is_full" argument in onCreate and changed by setFullScreen; handlesDpad
     * reports it directly.
     */
    public boolean fullScreen = false;
    /**
     * Every delayed task here (overlay hide, number entry, EPG load, recent channel) goes through
     * this one handler, so each can be cancelled with removeCallbacks on its own field.
     */
    public final Handler uiHandler = new Handler();
    /**
     * The pending EPG load. scheduleEpgLoad overwrites it, so callers remove the old one from
     * uiHandler before scheduling the next.
     */
    public LiveTask epgLoadTask;
    /** The pending 20 s step that adds the playing channel to the recent ones. */
    public LiveTask recentTask;
    /**
     * The pending overlay hide. scheduleOverlayHide overwrites it, and each shown caller removes
     * the old task from uiHandler first.
     */
    public TimedTask hideOverlayTask;
    /**
     * scheduleEpgLoad sets it to 1 whenever it queues a load.
     */
    public int pendingState;
    /**
     * showTypedNumber sets it to 2 when it queues the number entry task.
     */
    public int numberEntryState;
    /**
     * Set back to 2 whenever the windowed layout returns (setFullScreen(false) and the search
     * button).
     */
    public int currentFocusMode = 2;
    /**
     * -1 means there is no focus to restore. restoreFocus maps 0 to the category grid and 1 to the
     * channel grid, and uses the value as the index into savedPositions.
     */
    public int previousFocus = -1;
    /**
     * Passed to the track dialog as the preselected subtitle row.
     */
    public int currentSubtitleIndex = 0;
    /**
     * Passed to the track dialog as the preselected audio row.
     */
    public int currentAudioIndex = 0;
    /**
     * Filled by a synchronous count query that runs beside each async channel query. initData
     * needs it at once because channelList is still loading, and uses it to check the saved
     * channel index.
     */
    public long channelCount = 0L;
    /** Read by CatchupActionHandler: while true, channel clicks do nothing and focus moves only record the row. Nothing sets it. */
    public boolean inputBlocked = false;
    /** rootLayout's windowed margins (left, top, right, bottom), kept while full screen sets them to 0; null when windowed. */
    public int[] windowMargins;

    /** The overlay's labels, rows and action buttons (bindOverlay). */
    public TextView previousChannelLabel;
    public TextView nextChannelLabel;
    public TextView audioTrackLabel;
    public TextView epgLabel;
    public TextView vodLabel;
    public TextView seriesLabel;
    public TextView favLabel;
    public TextView searchLabel;
    public TextView subtitleLabel;
    public TextView lockLabel;

    public ConstraintLayout buttonsLayout;
    public ConstraintLayout actionsLayout;

    public ImageButton epgButton;
    public ImageButton vodButton;
    public ImageButton seriesButton;
    public ImageButton searchButton;
    public ImageButton subtitleButton;
    public ImageButton audioButton;

    /**
     * Called first in onCreateView; the binding it returns is what onCreateView returns as the
     * root view.
     */
    public abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * Must assign the view fields used afterwards. initData reads the search fields, refreshTexts
     * reads the title and the button texts, and onCreateView then reads the grids, player view and
     * buttons.
     */
    public abstract void initViews();


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fragmentTag = arguments.getString("tag");
            this.fullScreen = getArguments().getBoolean("is_full");
        }
    }

    /**
     * Switches between windowed and full-screen layouts. Without a callback it takes MainActivity
     * from the attached activity. With no activity but a context, it starts the app's launch
     * intent as a new cleared task and exits the process. It hides or shows MainActivity's menu
     * and chrome, saves or restores rootLayout's margins, shows or hides the grids and the
     * overlay, and finally moves the layout guidelines in contentLayout.
     */
    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (this.callback == null) {
            if (getActivity() != null) {
                this.callback = (MainActivity) getActivity();
            } else {
                Context context = getContext();
                if (context != null) {
                    // getLaunchIntentForPackage can return null; then nothing restarts and the
                    // check below returns early.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        Runtime.getRuntime().exit(0);
                    }
                }
            }
        }
        // Still null here only when there is no activity and the restart did not happen; none of
        // the view changes below run then.
        if (callback == null) return;


        MainActivity mainActivity = (MainActivity) this.callback;
        // Any exception from MainActivity's views is swallowed, so the fragment's own layout below
        // still switches.
        try {
            if (fullScreen) {
                // The side menu is closed through toggleMenu, which flips it, so it is only called
                // while the menu is shown.
                if (mainActivity.menuShown) {
                    mainActivity.toggleMenu();
                }
                mainActivity.iconRecycler.setVisibility(View.INVISIBLE);
                mainActivity.menuGrid.setVisibility(View.INVISIBLE);
                mainActivity.bottomLayout.setVisibility(View.INVISIBLE);
                mainActivity.appIcon.setVisibility(View.INVISIBLE);
                mainActivity.clockLayout.setVisibility(View.INVISIBLE);
            } else {
                mainActivity.iconRecycler.setVisibility(View.VISIBLE);
                mainActivity.menuGrid.setVisibility(View.VISIBLE);
                mainActivity.bottomLayout.setVisibility(View.VISIBLE);
                mainActivity.appIcon.setVisibility(View.VISIBLE);
                // The windowed branch refreshes the clock but never sets clockLayout visible; the
                // full-screen branch hides it.
                mainActivity.updateClock();
            }
        } catch (Exception ignored) {
        }

        if (this.fullScreen) {
            btnLinks.setVisibility(View.GONE);
            btnFav.setVisibility(View.GONE);
            channelGrid.setVisibility(View.GONE);
            categoryGrid.setVisibility(View.GONE);
            categorySearchEditText.setVisibility(View.GONE);
            channelSearchEditText.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                // The margins are saved only on the first full-screen call. Example: windowed
                // margins 40, 20, 40, 20 are kept here; a second full-screen call sees the zeros
                // but leaves the saved values untouched.
                if (windowMargins == null) windowMargins = new int[]{margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin};
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0); // left, top, right, bottom
                rootLayout.requestLayout();
            }
            // Entering full screen shows the overlay and restarts its seven-second hide timer.
            if (overlayView.getVisibility() == View.GONE) {
                overlayView.setVisibility(View.VISIBLE);
            }
            uiHandler.removeCallbacks(hideOverlayTask);
            scheduleOverlayHide();
        } else {
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            // Only restores when margins were saved; windowMargins becomes null afterwards, so a
            // repeated windowed call leaves the margins as they are.
            if (params instanceof ViewGroup.MarginLayoutParams && windowMargins != null) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(windowMargins[0], windowMargins[1], windowMargins[2], windowMargins[3]); // left, top, right, bottom
                windowMargins = null;
                rootLayout.requestLayout();
            }

            btnLinks.setVisibility(View.VISIBLE);
            btnFav.setVisibility(View.VISIBLE);

            uiHandler.removeCallbacks(hideOverlayTask);
            // The windowed layout hides the overlay at once and cancels its pending hide.
            overlayView.setVisibility(View.GONE);
            setFullScreenLayout(false);
            currentFocusMode = 2;
            channelGrid.setVisibility(View.VISIBLE);
            categoryGrid.setVisibility(View.VISIBLE);
            channelSearchEditText.setVisibility(View.VISIBLE);
            categorySearchEditText.setVisibility(View.VISIBLE);
            // Both the old and the new highlighted rows are redrawn so the highlight moves to
            // selectedPositions[1]. Example: adapter at row 2, selected channel 5 redraws rows 2
            // and 5.
            int oldPosition = channelAdapter.selectedPosition;
            channelAdapter.selectedPosition = selectedPositions[1];
            channelAdapter.notifyItemChanged(oldPosition);
            channelAdapter.notifyItemChanged(selectedPositions[1]);
            channelGrid.requestFocus();
        }

        // The four guideline percents place the layout regions. Full screen moves vertical_line1
        // to a negative percent, left of the layout, and spreads the horizontal lines to the edges
        // (0 and 1). The windowed values put the vertical lines at 26% and 50% and the horizontal
        // lines at 10% and 60%.
        ConstraintSet set = new ConstraintSet();
        set.clone(contentLayout);

        if (fullScreen) {
            set.setGuidelinePercent(R.id.vertical_line1, -0.23f);
            set.setGuidelinePercent(R.id.vertical_line2, 0.0f);
            set.setGuidelinePercent(R.id.horizontal_line1, 0.f);
            set.setGuidelinePercent(R.id.horizontal_line2, 1f);
        } else {
            set.setGuidelinePercent(R.id.vertical_line1, 0.26f);
            set.setGuidelinePercent(R.id.vertical_line2, 0.5f);
            set.setGuidelinePercent(R.id.horizontal_line1, 0.1f);
            set.setGuidelinePercent(R.id.horizontal_line2, 0.6f);
        }

        set.applyTo(contentLayout);
        contentLayout.setConstraintSet(null);
        contentLayout.requestLayout();
    }

    // Hides the channel overlay again after seven seconds.
    public final void scheduleOverlayHide() {
        // Only replaces the field; the earlier task must already be removed from uiHandler, or it
        // fires as well.
        hideOverlayTask = new TimedTask(18, this);
        uiHandler.postDelayed(hideOverlayTask, 7000);
    }

    /**
     * Order matters here. initData sets selectedPositions, categories and channelList, and the
     * adapters built below read them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = createBinding(inflater, container);

        initViews();
        initData();
        refreshTexts();

        // Counts the channels of categories index 1, so categories must hold at least two entries
        // by this point.
        checkChannelsAvailable();

        // The adapter starts with the category restored by initData highlighted.
        categoryAdapter = new LiveCategoryAdapter(getContext(), categories, preferences.isM3u(), selectedPositions[0], new ActionHandler(4, this));
        categoryGrid.setAdapter(categoryAdapter);
        // On TV the grid selects the position itself. On other devices the grid scrolls to the same
        // index and a linear layout manager is used.
        if (AppHelper.isTv(getContext())) {
            categoryGrid.setSelectedPosition(selectedPositions[0]);
        } else {
            categoryGrid.scrollToPosition(selectedPositions[0]);
        }
        categoryGrid.setNumColumns(1);
        if (AppHelper.isTv(getContext())) {
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);
        } else {
            categoryGrid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        // channelList may still be loading from findAllAsync, and the adapter opens on the channel
        // index restored by initData.
        channelAdapter = new MultiTypeAdapter(getContext(), channelList, selectedPositions[1], new CatchupActionHandler(3, this));
        channelGrid.setAdapter(channelAdapter);

        for (Button button : new Button[]{btnLinks, btnFav}) {
            // Both buttons share one focus listener kind; the second argument tells the listener
            // which control it serves.
            button.setOnFocusChangeListener(new ControlFocusListener(this, 0));
        }

        channelGrid.setNumColumns(1);
        if (AppHelper.isTv(getContext())) {
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);
        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        // RESIZE_MODE_FILL stretches the video to the view's size and ignores the video's aspect
        // ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        PipPlayerActivity.applySubtitleStyle(playerView.getSubtitleView(), preferences);

        // Starts with an empty program list; showEpgList swaps in each loaded list.
        epgAdapter = new ConnectEpgAdapter(1);
        epgAdapter.contextOrItems = getContext();
        epgAdapter.handlerOrPrograms = new ArrayList<>();

        epgRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        epgRecycler.setAdapter(epgAdapter);
        epgRecycler.setFocusable(false);

        // Neither button takes focus, so D-pad navigation stays on the grids and overlay buttons.
        btnLinks.setFocusable(false);
        btnFav.setFocusable(false);

        TextView linksButton = this.btnLinks;

        Drawable linkIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_list);
        // setCompoundDrawables uses the drawable's bounds as set, so the icon is drawn at 24 by 24
        // pixels.
        linkIcon.setBounds(0, 0, 24, 24);
        linksButton.setCompoundDrawables(null, null, linkIcon, null);
        linksButton.setCompoundDrawablePadding(16);

        this.btnLinks.setOnClickListener(this);

        TextView favoritesButton = this.btnFav;

        Drawable favIcon = ContextCompat.getDrawable(getContext(), R.drawable.heart_fav);
        favIcon.setBounds(0, 0, 24, 24);
        favoritesButton.setCompoundDrawables(null, null, favIcon, null);
        favoritesButton.setCompoundDrawablePadding(16);

        this.btnFav.setOnClickListener(this);

        channelSearchEditText.setOnFocusChangeListener(new ControlFocusListener(this, 1));
        // Each search field gets its own watcher; the second argument tells the watcher which
        // field it serves.
        channelSearchEditText.addTextChangedListener(new SearchTextWatcher(this, 0));

        categorySearchEditText.setOnFocusChangeListener(new ControlFocusListener(this, 2));
        categorySearchEditText.addTextChangedListener(new SearchTextWatcher(this, 1));

        // On the first creation previousFocus is -1, so this returns false without moving focus.
        restoreFocus();

        // Search results come back under the "fragment_search" key, the same tag showSearchDialog
        // uses for its dialog.
        getParentFragmentManager().setFragmentResultListener("fragment_search", this, new LiveEventListener(this));
        return this.binding.getRoot();
    }

    /**
     * Rebuilds categories from allCategories with a lower-cased query. Any index into categories may
     * point elsewhere afterwards.
     */
    public final void filterCategories() {
        String query = categorySearchEditText.getText().toString().toLowerCase();
        // Replaces the list rather than editing it; with an empty query the filter sees an empty
        // string.
        categories = (List) allCategories.stream().filter(new NameFilter(query, 1)).collect(Collectors.toList());
    }


    /**
     * Does nothing when the selected category index is out of range, which leaves both channelList and
     * channelCount unchanged. channelCount comes from a separate count query with the same
     * filters.
     */
    public final void loadChannels(DoneCallback callback) {
        // The channel search text is lower-cased, like the category query.
        String query = channelSearchEditText.getText().toString().toLowerCase();
        if (categories.size() > selectedPositions[0]) {
            channelList = PrefsHelper.getInstance(getContext()).queryChannels((CategoryModel) categories.get(selectedPositions[0]), query, preferences.isM3u(), preferences.getLiveSortMode(), false).findAllAsync();
            // The callback runs through the listener once the async query has results;
            // channelCount below is already set by then.
            channelList.addChangeListener(new QueryLoadedListener(callback, 1));
            channelCount = PrefsHelper.getInstance(getContext()).countChannels((CategoryModel) categories.get(selectedPositions[0]), query, preferences.isM3u());
        }
    }

    @Override
    public final void refreshTexts() {
        // Reloads the word list for the saved language, so every label set here follows a language
        // change.
        wordModels = AppHelper.getWordModels(getContext());
        this.titleText.setText(this.wordModels.getLive());
        this.btnLinks.setText(wordModels.getEpg());
        this.categorySearchEditText.setHint(wordModels.getStr_search_category());
        this.channelSearchEditText.setHint(wordModels.getStr_search_channels());
        if (currentChannel != null && currentChannel.isValid()) {
            // Shows the remove text when the playing channel is a favorite and the add text
            // otherwise.
            btnFav.setText(currentChannel == null || !currentChannel.is_favorite() ? wordModels.getAdd_to_favorite() : wordModels.getRemove_favorites());
        }
    }

    /**
     * Applies the pick from the track dialog. A null pick (the Default row) disables subtitles for
     * text, or clears the overrides of that type so the player chooses. Otherwise getTrackIndex is
     * the group index in getCurrentTracks and getFormatIndex the track within that group, as
     * getTrackList builds them. Example: (2, 1) overrides with track 1 of group 2.
     */
    public final void selectTrack(TrackInfoObj trackInfo, int trackType) {
        if (trackInfo == null) {
            if (trackType == C.TRACK_TYPE_TEXT) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, true).build());
            } else {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(trackType).build());
            }
            return;
        }

        Tracks tracks = player.getCurrentTracks();
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        if (trackType == C.TRACK_TYPE_TEXT) {
            // Choosing a real subtitle track first re-enables text tracks, which the Default pick
            // disables.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
        }
        Tracks.Group group = tracks.getGroups().get(trackInfo.getTrackIndex());
        // The override is only added when the group still has the asked type; otherwise only the
        // re-enable of text tracks, if any, is applied.
        if (group.getType() == trackType) {
            builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackInfo.getFormatIndex()));
        }
        player.setTrackSelectionParameters(builder.build());
    }

    /**
     * Updates the button text, the overlay heart image and the heart button tint together from one
     * flag.
     */
    public final void updateFavoriteIcon(boolean isFav) {
        if (isFav) {
            this.btnFav.setText(wordModels.getRemove_favorites());
            imgFav.setImageResource(R.drawable.heart_fav_fill);
            fav.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
        } else {
            this.btnFav.setText(wordModels.getAdd_to_favorite());
            imgFav.setImageResource(R.drawable.heart_fav);
            fav.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white));

        }
    }

    /** Brings the channel row into view: the TV grid selects it, other devices scroll to it. */
    public final void scrollToChannel(int position) {
        if (AppHelper.isTv(getContext())) {
            channelGrid.setSelectedPosition(position);
        } else {
            channelGrid.scrollToPosition(position);
        }
    }

    public final void updateTitle() {
        channelTitle.setText(displayedChannelName);
        // Selecting the TextView lets a marquee ellipsize scroll long names.
        channelTitle.setSelected(true);
    }

    /**
     * Fills the overlay's group line and channel line. Example: category index 3 named "News"
     * shows "4 • " + the group word + " : News". The channel line joins number and name, and the
     * logo falls back to the banner when the icon URL is null or empty or fails to load.
     */
    public final void updateChannelInfo(int position) {
        if (categories.size() > selectedPositions[0]) {
            channelInfo.setText((selectedPositions[0] + 1) + " • " + wordModels.getGroup() + " : " + ((CategoryModel) categories.get(selectedPositions[0])).getName());
        }
        // channelList must be non-null here; the position is checked against its current size.
        if (channelList.size() > position && channelList.get(position) != null) {
            channelNumber.setText(((EPGChannel) channelList.get(position)).getNum() + " " + ((EPGChannel) channelList.get(position)).getName());
            String logoUrl = ((EPGChannel) channelList.get(position)).getStream_icon();
            if (logoUrl == null || logoUrl.isEmpty()) {
                Glide.with(this).load(R.drawable.banner).error(R.drawable.banner).into(imgLogo);
            } else {
                Glide.with(this).load(logoUrl).error(R.drawable.banner).into(imgLogo);
            }
        }
    }


    public final void updateLockIcon(boolean isLocked) {
        if (isLocked) {
            lockIcon.setImageResource(R.drawable.ic_locked);
        } else {
            lockIcon.setImageResource(R.drawable.ic_lock);
        }
    }

    /**
     * Counts the channels of category index 1 with an empty query; zero shows a toast and switches
     * to the films tab.
     */
    public final void checkChannelsAvailable() {
        if (PrefsHelper.getInstance(getContext()).countChannels((CategoryModel) categories.get(1), "", this.preferences.isM3u()) == 0) {
            Toast.makeText(requireContext(), wordModels.getNo_channels(), Toast.LENGTH_SHORT).show();
            ((MainActivity) callback).selectTab("films", null);
        }
    }

    /**
     * Flips the favorite flag of the channel by name in an async Realm transaction. It does
     * nothing for a null channel or when the highlighted category's id is in blockedLiveIds. The
     * ChannelToggleCallback, built with the row position, is passed along for the transaction's
     * completion.
     */
    public final void toggleFavorite(EPGChannel channel, int position) {
        if (channel != null && !CategoryLoader.blockedLiveIds.contains(((CategoryModel) categories.get(selectedPositions[0])).getId())) {
            PrefsHelper helper = PrefsHelper.getInstance(getContext());
            String name = channel.getName();
            boolean favorite = !channel.is_favorite();
            ChannelToggleCallback callback = new ChannelToggleCallback(this, position, 1);
            ((Realm) helper.preferences)
                    .executeTransactionAsync(new ContentFlagUpdate(0, name, favorite),
                    new androidx.media3.datasource.CompletionHandler(14, callback));
        }
    }

    /**
     * Same flow as toggleFavorite, flipping the locked flag instead; the last argument of
     * ChannelToggleCallback is 0 here and 1 there.
     */
    public final void toggleLock(EPGChannel channel, int position) {
        if (channel != null && !CategoryLoader.blockedLiveIds.contains(((CategoryModel) categories.get(selectedPositions[0])).getId())) {
            PrefsHelper helper = PrefsHelper.getInstance(getContext());
            String name = channel.getName();
            boolean locked = !channel.is_locked();
            ChannelToggleCallback callback = new ChannelToggleCallback(this, position, 0);
            ((Realm) helper.preferences)
                    .executeTransactionAsync(new ContentFlagUpdate(2, name, locked),
                    new androidx.media3.datasource.CompletionHandler(14, callback));
        }
    }

    /**
     * The load runs after a short pause, so focusing rows in a row fires one request for the row
     * the user stops on. Callers remove the earlier epgLoadTask from uiHandler before calling this.
     */
    public final void scheduleEpgLoad(String streamId) {
        // The load only starts after 500 ms, through a LiveTask carrying the stream id.
        pendingState = 1;
        epgLoadTask = new LiveTask(this, streamId, 1);
        uiHandler.postDelayed(epgLoadTask, 500);
    }

    /**
     * lastIndex is one less than the number of stored channels. A number past it clears the typed
     * text, goes back to 0 and stops the pending entry task.
     */
    public final void showTypedNumber() {
        // Counts every stored EPGChannel, not just the current category. Example: 250 stored gives
        // lastIndex 249; a typed 250 is accepted and 251 resets the entry.
        long lastIndex = ((Realm) PrefsHelper.getInstance(getContext()).preferences).where(EPGChannel.class).count() - 1L;
        // Channel numbers start at 1, so the last one is lastIndex + 1.
        if (typedNumber > lastIndex + 1) {
            this.numberText.setText("");
            this.typedDigits = "";
            this.typedNumber = 0;
            this.uiHandler.removeCallbacks(numberEntryTask);
            return;
        } else {
            this.numberText.setText(this.typedDigits);
        }
        // Any earlier entry task is removed first, so each digit restarts the two-second wait.
        this.uiHandler.removeCallbacks(numberEntryTask);
        this.numberEntryState = 2;
        numberEntryTask = new TimedTask(17, this);
        // The typed number is acted on once no digit followed for two seconds.
        uiHandler.postDelayed(numberEntryTask, 2000);
    }

    public final void showEpgPage() {
        // M3U playlists have no EPG here, so only a toast is shown.
        if (preferences.isM3u()) {
            Toast.makeText(getContext(), wordModels.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();

        } else {
            // Nothing opens before a channel has played.
            if (currentChannel != null) {
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                String channel = currentChannel.getName();
                EpgFragment epgFragment = new EpgFragment();
                Bundle args = new Bundle();
                args.putString("tag", "epg");
                args.putString("name", channel);
                epgFragment.setArguments(args);
                // Replaces whatever is in childFrameLayout; the back stack entry lets back return
                // to the player.
                transaction.replace(R.id.childFrameLayout, epgFragment, null);
                transaction.addToBackStack(null);
                transaction.commit();
                ((MainActivity) callback).sideLocked = false;
            }
        }
    }

    /**
     * Makes the channel the playing one: the highlighted indexes become activePositions and are
     * saved to preferences, the favorite and lock icons follow the channel's flags, and the stream
     * URL is built. M3U playlists use the channel URL as is. Other logins use server, username,
     * password and stream id. Example: stream id 1234 with no stored format gives server +
     * "/live/" + username + "/" + password + "/1234.ts".
     */
    public final void setCurrentChannel(EPGChannel channel) {
        if (channel != null) {
            activePositions[0] = selectedPositions[0];
            activePositions[1] = selectedPositions[1];
            preferences.saveCategoryIndex(activePositions[0]);
            preferences.saveChannelIndex(activePositions[1]);
            this.currentChannel = channel;

            currentStreamId = this.currentChannel.getStream_id();
            displayedChannelName = this.currentChannel.getName();
            updateFavoriteIcon(currentChannel.is_favorite());
            updateLockIcon(channel.is_locked());
            if (preferences.isM3u()) {
                streamUrl = this.currentChannel.getUrl();
            } else {
                String baseUrl = preferences.getServerUrl();
                String username = preferences.getUsername();
                String password = preferences.getPassword();
                String streamId = currentStreamId;
                // Falls back to the "ts" container when no format is stored.
                String liveStreamFormat = "ts";
                try {
                    // An exception while reading the stored format is ignored, which keeps "ts".
                    String storedFormat = ((SharedPreferences) preferences.preferences).getString("live_stream_format", "");
                    if (storedFormat != null && !storedFormat.isEmpty()) {
                        liveStreamFormat = storedFormat;
                    }
                } catch (Exception ignored) {
                }
                streamUrl = baseUrl + "/live/" + username + "/" + password + "/" + streamId + "." + liveStreamFormat;
            }

            // One pending task, carrying the URL of this switch and a 20 second delay; a switch
            // replaces the previous one.
            uiHandler.removeCallbacks(recentTask);
            recentTask = new LiveTask(this, streamUrl, 0);
            uiHandler.postDelayed(recentTask, 20000);


            // Redraws category row 1.
            categoryAdapter.notifyItemChanged(1);
            // player is null after this, so playUrl builds a new player without a second release.
            releasePlayer();
            playUrl(streamUrl);
        }
    }

    /**
     * Builds a new ExoPlayer for each call, with a media source and a DRM request factory that
     * both use the saved user agent, the saved subtitle parameters, audio focus handling and this
     * fragment's listeners. The MIME type comes from the URL: ".m3u8" gives HLS and ".mpd" gives
     * DASH, while other endings such as ".ts" give none, so the media source factory decides.
     */
    public final void playUrl(String url) {
        if (player != null) {
            player.release();
        }
        // The loading icon is hidden whenever a new stream starts.
        if (loadingIcon.getVisibility() == View.VISIBLE) {
            loadingIcon.setVisibility(View.GONE);
        }

        Uri uri = Uri.parse(url);
        String mime = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(uri));

        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(Uri.parse(url))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build())
                .setMimeType(mime);
        MediaItem mediaItem = mediaItemBuilder.build();

        // Subtitle parameters are set before playback starts, so the saved subtitle choice applies
        // to the first tracks.
        TrackSelectionParameters trackSelectionParameters = PipPlayerActivity.subtitleParameters(getContext(), preferences);

        ExoPlayer.Builder builder = new ExoPlayer.Builder(getContext());

        DataSource.Factory dataSourceFactory = MediaFactory.createDataSourceFactory(getContext(), preferences.getUserAgent());
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(MediaFactory.createHeaders(getContext(), preferences.getUserAgent()));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(getContext());
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);

        RenderersFactory renderersFactory = MediaFactory.createRenderersFactory(getContext(), true);

        player = builder.setMediaSourceFactory(mediaSourceFactory).setRenderersFactory(renderersFactory).build();
        player.setTrackSelectionParameters(trackSelectionParameters);
        player.addAnalyticsListener(new PlayerAnalyticsListener(this));
        player.addListener(new PlayerListener(this));
        // Passing true makes the player request audio focus and react when another app takes it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
    }


    public final void showAudioTracks() {
        // getTrackList always starts with the Default row, so more than one entry means at least
        // one real audio track.
        ArrayList list = getTrackList(C.TRACK_TYPE_AUDIO);
        if (list.size() > 1) {
            showSubtitleDialog(list, false);
        } else Toast.makeText(requireContext(), wordModels.getNo_audio(), Toast.LENGTH_LONG).show();
    }

    public final void showSubtitleTracks() {
        // As with audio, only lists with a real subtitle track besides Default open the dialog.
        ArrayList list = getTrackList(C.TRACK_TYPE_TEXT);
        if (list.size() > 1) {
            showSubtitleDialog(list, true);
        } else {
            Toast.makeText(requireContext(), this.wordModels.getNo_information(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * A failure while building or sending the request shows an empty EPG. Responses arrive through
     * EpgCallback.
     */
    public final void fetchEpg(String streamId) {
        try {
            // The request runs in the background; EpgCallback handles both the response and a
            // failed call.
            ApiClient.getService(preferences.getServerUrl()).getShortEpg(preferences.getUsername(), preferences.getPassword(), streamId).enqueue(new EpgCallback(1, this));
        } catch (Exception ignored) {
            showEpgList(null);
        }
    }

    /**
     * Moves the highlight one row down and plays that channel. Past the last row it wraps to 0.
     * Example: ten rows at index 9 becomes 0. An empty list gives index 0 and then stops at the
     * isEmpty check.
     */
    public final void nextChannel() {
        if (selectedPositions[1] < channelList.size() - 1) {
            selectedPositions[1] = selectedPositions[1] + 1;
        } else {
            selectedPositions[1] = 0;
        }
        if (!channelList.isEmpty() && selectedPositions[1] < channelList.size()) {
            // In the "all_id" category, channels from blocked categories open the PIN dialog
            // instead of playing. The check uses the playing category, activePositions[0], or the
            // listed one while nothing has played yet (-1).
            int category = activePositions[0] != -1 ? activePositions[0] : selectedPositions[0];
            if (((CategoryModel) categories.get(category)).getId().equalsIgnoreCase("all_id") && CategoryLoader.isBlockedCategory(preferences, ((EPGChannel) channelList.get(selectedPositions[1])).getCategory_id(), ((EPGChannel) channelList.get(selectedPositions[1])).getCategory_name())) {
                showChannelLockDialog((EPGChannel) channelList.get(selectedPositions[1]), selectedPositions[1], 1);
                return;
            }

            // A locked channel asks for the PIN unless the category is blocked or is "lock_id",
            // whose channels play without it.
            if (!CategoryLoader.blockedLiveIds.contains(((CategoryModel) categories.get(category)).getId()) && !((CategoryModel) categories.get(category)).getId().equalsIgnoreCase("lock_id")
                    && ((EPGChannel) channelList.get(selectedPositions[1])).is_locked()) {
                showChannelLockDialog((EPGChannel) channelList.get(selectedPositions[1]), selectedPositions[1], 1);
                return;
            }
            this.setCurrentChannel((EPGChannel) channelList.get(selectedPositions[1]));
            // Xtream logins queue a fresh EPG load; M3U playlists clear the EPG instead.
            if (!preferences.isM3u()) {
                uiHandler.removeCallbacks(this.epgLoadTask);
                scheduleEpgLoad(currentStreamId);
            } else {
                showEpgList(null);
            }
            updateChannelInfo(selectedPositions[1]);
            // Each step shows the overlay and restarts its seven-second hide timer.
            if (overlayView.getVisibility() == View.GONE) {
                overlayView.setVisibility(View.VISIBLE);
            }
            uiHandler.removeCallbacks(hideOverlayTask);
            scheduleOverlayHide();
            updateTitle();
            // The grid follows the played row.
            if (AppHelper.isTv(getContext())) {
                channelGrid.setSelectedPosition(selectedPositions[1]);
            } else {
                channelGrid.scrollToPosition(selectedPositions[1]);
            }
        }
    }

    /**
     * Mirrors nextChannel upward. From row 0 it wraps to the last row. Example: ten rows at index
     * 0 becomes 9. An empty list gives -1 and stops at the guard below.
     */
    public final void previousChannel() {
        if (selectedPositions[1] > 0) {
            this.selectedPositions[1] = this.selectedPositions[1] - 1;
        } else {
            this.selectedPositions[1] = this.channelList.size() - 1;
        }
        if (!channelList.isEmpty() && selectedPositions[1] < channelList.size()) {
            // Like nextChannel, the check uses the playing category, or the listed one until a
            // channel has played.
            int category = activePositions[0] != -1 ? activePositions[0] : selectedPositions[0];
            if (((CategoryModel) categories.get(category)).getId().equalsIgnoreCase("all_id") && CategoryLoader.isBlockedCategory(preferences, ((EPGChannel) channelList.get(selectedPositions[1])).getCategory_id(), ((EPGChannel) channelList.get(selectedPositions[1])).getCategory_name())) {
                showChannelLockDialog((EPGChannel) channelList.get(selectedPositions[1]), selectedPositions[1], 1);
                return;
            }

            if (!CategoryLoader.blockedLiveIds.contains(((CategoryModel) categories.get(category)).getId()) && !((CategoryModel) categories.get(category)).getId().equalsIgnoreCase("lock_id")
                    && ((EPGChannel) channelList.get(selectedPositions[1])).is_locked()) {
                showChannelLockDialog((EPGChannel) channelList.get(selectedPositions[1]), selectedPositions[1], 1);
                return;
            }
            this.setCurrentChannel((EPGChannel) channelList.get(selectedPositions[1]));
            if (!preferences.isM3u()) {
                uiHandler.removeCallbacks(this.epgLoadTask);
                scheduleEpgLoad(currentStreamId);
            } else {
                showEpgList(null);
            }
            updateChannelInfo(selectedPositions[1]);
            updateTitle();
            if (overlayView.getVisibility() == View.GONE) {
                overlayView.setVisibility(View.VISIBLE);
            }
            uiHandler.removeCallbacks(hideOverlayTask);
            scheduleOverlayHide();
            if (AppHelper.isTv(getContext())) {
                channelGrid.setSelectedPosition(selectedPositions[1]);
            } else {
                channelGrid.scrollToPosition(selectedPositions[1]);
            }
        }
    }


    /**
     * Null and empty lists both become a fresh empty list, so the adapter never holds null and the
     * info texts show no information.
     */
    public final void showEpgList(List list) {
        if (list != null && !list.isEmpty()) {
            epgAdapter.handlerOrPrograms = list;
            epgAdapter.notifyDataSetChanged();
            // showCatchUpInfo reads the first two programs as current and next.
            showCatchUpInfo(list);
        } else {
            epgAdapter.handlerOrPrograms = new ArrayList<>();
            epgAdapter.notifyDataSetChanged();
            showCatchUpInfo(new ArrayList());
        }
    }


    public final void openSeries() {
        // Playback stops before the tab switch.
        releasePlayer();
        // From the "resume_id" category the playing channel's own category is loaded and saved
        // first, so the live tab reopens there.
        if (((CategoryModel) categories.get(selectedPositions[0])).getId().equalsIgnoreCase("resume_id")) {
            if (currentChannel != null) {
                restoreCategoryPosition();
            }
        }
        ((MainActivity) callback).selectTab("series", null);
    }


    public final void openFilms() {
        releasePlayer();
        if (((CategoryModel) categories.get(selectedPositions[0])).getId().equalsIgnoreCase("resume_id")) {
            if (currentChannel != null) {
                restoreCategoryPosition();
            }
        }
        ((MainActivity) callback).selectTab("films", null);
    }


    @Override
    public final boolean handlesDpad() {
        // In full screen this fragment handles the D-pad keys itself.
        return fullScreen;
    }

    /**
     * Positions from MyApp.liveCategoryCount up to liveCategoryCount plus the number of custom ids
     * are custom groups and load their saved channel list; others go through loadChannels.
     * Example: count 5 and two custom ids make positions 5 and 6 custom, and 6 reads custom id
     * index 1.
     */
    public final void onCategorySelected(Integer pos) {
        selectedPositions[0] = pos;
        if (selectedPositions[0] > MyApp.liveCategoryCount - 1 && selectedPositions[0] < preferences.getCustomCategoryIds().size() + MyApp.liveCategoryCount) {
            // An empty custom list leaves channelList unchanged.
            if (!preferences.getCustomCategoryIds().isEmpty()) {
                String categoryId = preferences.getCustomCategoryIds().get(selectedPositions[0] - MyApp.liveCategoryCount);
                List channels = preferences.getGroupItems(categoryId);
                channelList = PrefsHelper.getInstance(getContext()).queryGroupChannels("", channels).findAllAsync();
                channelList.addChangeListener(new GroupChannelsListener(this, 0));
            }
        } else {
            // The callback gets the chosen position once the async query has loaded.
            loadChannels(new IndexCallback(this, 2, pos));
        }
    }


    public final void showSearchDialog() {
        // The search dialog toggles: a shown one is removed instead of opening a second.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existing = manager.findFragmentByTag("fragment_search");
        if (existing != null) {
            transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
            return;
        }
        ChannelSearchFragment dialog = new ChannelSearchFragment();
        dialog.context = getContext();
        // The dialog searches within the highlighted category.
        dialog.category = (CategoryModel) categories.get(selectedPositions[0]);
        dialog.isM3u = preferences.isM3u();
        dialog.selectedIndex = selectedPositions[0];
        dialog.listener = new LiveEventListener(this);
        dialog.show(manager, "fragment_search");
    }

    public final void showSubtitleDialog(ArrayList tracks, boolean type) {
        // Same toggle as the search dialog, under the "fragment_subtitle" tag.
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existing = manager.findFragmentByTag("fragment_subtitle");
        if (existing != null) {
            transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
            return;
        }

        // The dialog lists the sorted copy, while the selection listener receives the original
        // list.
        ArrayList sortedTracks = PlayerUtils.sortTracks(tracks);
        // The preselected row is the subtitle index for subtitles and the audio index for audio.
        int currentTrack = type ? currentSubtitleIndex : currentAudioIndex;
        SubtitleTrackFragment subtitleTrackFragment = SubtitleTrackFragment.newInstance(getContext(), sortedTracks, currentTrack, type, new PlayerTrackSelectionListener(this, type, tracks, 2));
        subtitleTrackFragment.show(manager, "fragment_subtitle");
    }

    /**
     * Asks for the parental PIN; a shown PIN dialog is removed instead of opening a second.
     */
    public final void showLockDialog(int position) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existing = manager.findFragmentByTag("fragment_lock");
        if (existing != null) {
            transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
            return;
        }
        LockFragment lockPinFragment = LockFragment.newInstance(this.preferences.getParentalPassword());
        lockPinFragment.listener = new ParentalLockListener(position, 12, this);
        lockPinFragment.show(manager, "fragment_lock");
    }

    /**
     * Asks for the parental PIN before acting on the channel; type is passed on to the listener.
     * Shown callers pass 1 from channel stepping, 3 from restoreFocusState and 4 from the overlay
     * lock button.
     */
    public final void showChannelLockDialog(EPGChannel epgChannel, int position, int type) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment existing = manager.findFragmentByTag("fragment_channel_lock");
        if (existing != null) {
            transaction.remove(existing); transaction.addToBackStack(null); transaction.commit();
            return;
        }
        LockFragment lockPinFragment = LockFragment.newInstance(preferences.getParentalPassword());
        lockPinFragment.listener = new RingBufferTask(this, type, position, epgChannel, 4);
        lockPinFragment.show(manager, "fragment_channel_lock");
    }

    /**
     * Lists the tracks of one type for the dialog. Row 0 is always a Default row with indexes -1
     * and -1; each later row carries its group index and track index as selectTrack expects.
     * Example: groups video, audio with two tracks, text, asked for audio, give Default, (1, 0),
     * (1, 1). Without a player the list is empty.
     */
    public final ArrayList getTrackList(int type) {
        if (this.player == null) {
            return new ArrayList();
        } else {
            Tracks tracks = this.player.getCurrentTracks();
            ArrayList trackList = new ArrayList<>();
            // Audio uses its own Default label, every other type the general one.
            String defaultValue = type != C.TRACK_TYPE_AUDIO ? this.wordModels.getStringDefault() : this.wordModels.getStringDefaultAlt();
            trackList.add(new TrackInfoObj("default", defaultValue, "Default", -1, -1));

            for (int groupIndex = 0; groupIndex < tracks.getGroups().size(); groupIndex++) {
                Tracks.Group group = tracks.getGroups().get(groupIndex);
                if (group.getType() == type) {
                    for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                        Format format = group.getTrackFormat(trackIndex);
                        String language = format.language;
                        // The second argument tells the label helper whether the track is a
                        // subtitle.
                        String title = PlayerUtils.getLanguageLabel(language, type == C.TRACK_TYPE_TEXT);
                        String name = format.label;
                        trackList.add(new TrackInfoObj(language, title, name, groupIndex, trackIndex));
                    }
                }
            }
            return trackList;
        }
    }

    /**
     * Shows the first program as current and the second as next. Start times are shifted by
     * MyApp.timeOffset and formatted with the app's date format. With one program the next line
     * shows no information, and an empty or null list clears all of it.
     */
    public final void showCatchUpInfo(List list) {
        if (list == null || list.isEmpty()) {
            this.currentProgramText.setText("");
            this.currentTimeText.setText(wordModels.getNo_information());
            this.seekBar.setProgress(0);
            this.nextProgramText.setText(wordModels.getNo_information());
            this.nextTimeText.setText("");
        } else {
            this.currentProgramText.setText(PlayerUtils.formatText(((CatchUpEpg) list.get(0)).getTitle()));
            this.currentTimeText.setText(new SimpleDateFormat(AppHelper.getDateFormat(getContext()), Locale.getDefault()).format(new Date(PlayerUtils.parseStart(((CatchUpEpg) list.get(0)).getStart()).getTime() + MyApp.timeOffset)));
            // The first program's progress value drives the seek bar.
            this.seekBar.setProgress(((CatchUpEpg) list.get(0)).getProgress());
            if (list.size() > 1) {
                this.nextProgramText.setText(PlayerUtils.formatText(((CatchUpEpg) list.get(1)).getTitle()));
                this.nextTimeText.setText(new SimpleDateFormat(AppHelper.getDateFormat(getContext()), Locale.getDefault()).format(new Date(PlayerUtils.parseStart(((CatchUpEpg) list.get(1)).getStart()).getTime() + MyApp.timeOffset)));
            } else {
                this.nextTimeText.setText("");
                this.nextProgramText.setText(this.wordModels.getNo_information());
            }
        }
    }

    /**
     * Restores the category and channel to show and starts their channel query. It must run after
     * initViews, because the filter and the query read the search fields, and before the adapters
     * are built in onCreateView.
     */
    public final void initData() {
        // Points the shared allCategories at MyApp's live list, so every instance filters the same
        // list.
        LivePlayerFragment.allCategories = MyApp.liveCategories;
        filterCategories();
        // Category 1 is the default when nothing is stored or the read fails.
        int savedCategory = 1;
        try {
            savedCategory = ((SharedPreferences) preferences.preferences).getInt("category_pos" + preferences.getProfileKey(), 1);
        } catch (Exception ignored) {
        }
        selectedPositions[0] = savedCategory;
        // A stored index past the end falls back to 1, and a blocked category falls back to 0.
        if (selectedPositions[0] > categories.size() - 1) {
            selectedPositions[0] = 1;
        }
        if (CategoryLoader.isBlockedCategory(preferences, ((CategoryModel) categories.get(selectedPositions[0])).getId(), ((CategoryModel) categories.get(selectedPositions[0])).getName())) {
            selectedPositions[0] = 0;
        }


        ChannelsLoadedCallback task = new ChannelsLoadedCallback(this, 1);

        // Custom groups get their channel list and count from the group's saved items.
        if (selectedPositions[0] > MyApp.liveCategoryCount - 1 && selectedPositions[0] < preferences.getCustomCategoryIds().size() + MyApp.liveCategoryCount) {
            if (!preferences.getCustomCategoryIds().isEmpty()) {
                String categoryId = preferences.getCustomCategoryIds().get(selectedPositions[0] - MyApp.liveCategoryCount);
                List channels = preferences.getGroupItems(categoryId);
                channelList = PrefsHelper.getInstance(getContext()).queryGroupChannels("", channels).findAllAsync();
                channelCount = PrefsHelper.getInstance(getContext()).countGroupChannels("", channels);
                channelList.addChangeListener(new CategoryLoadCallback(1, task));
            }
        } else {
            // From the restored category, the scan moves on to the first category that has
            // channels. If none has any, the restored index stays.
            int firstNonEmptyIndex = selectedPositions[0];
            if (!categories.isEmpty() && firstNonEmptyIndex < categories.size()) {
                for (int i = firstNonEmptyIndex; i < categories.size(); i++) {
                    if (PrefsHelper.getInstance(getContext()).countChannels((CategoryModel) categories.get(i), "", this.preferences.isM3u()) > 0) {
                        selectedPositions[0] = i;
                        break;
                    }
                }
            }
            // The ChannelsLoadedCallback runs once the async query has loaded.
            loadChannels(task);
        }

        // The saved channel index is checked against channelCount because channelList is still
        // loading. Example: count 30 and saved 42 gives 0; count 0 gives -1, a switch to the films
        // tab and a toast.
        selectedPositions[1] = this.preferences.getSavedChannelIndex();

        if (this.channelCount > 0) {
            if (selectedPositions[1] > channelCount - 1) selectedPositions[1] = 0;
        } else {
            selectedPositions[1] = -1;
            ((MainActivity) callback).selectTab("films", null);
            Toast.makeText(getContext(), this.wordModels.getNo_channels(), Toast.LENGTH_SHORT).show();
        }
        // Positions kept by onStop take precedence over the stored ones.
        if (this.savedPositions[0] != -1) {
            selectedPositions[0] = savedPositions[0];
        }
        if (this.savedPositions[1] != -1) {
            selectedPositions[1] = savedPositions[1];
        }
    }

    // M3U playlists match the category by name (first hit), others by id (last hit).
    public final void restoreCategoryPosition() {
        // With no match, category 0 is used.
        int newCategoryPosition = 0;
        // Starts at 0 and goes to IndexCallback with the channel load.
        AtomicInteger newChannelPosition = new AtomicInteger();

        if (preferences.isM3u()) {
            String categoryName = currentChannel.getCategory_name();
            for (int i = 0; i < categories.size(); i++) {
                if (((CategoryModel) categories.get(i)).getName().equalsIgnoreCase(categoryName)) {
                    newCategoryPosition = i;
                    break;
                }
            }
        } else {
            String categoryId = currentChannel.getCategory_id();
            for (int i = 0; i < categories.size(); i++) {
                if (((CategoryModel) categories.get(i)).getId().equalsIgnoreCase(categoryId)) {
                    newCategoryPosition = i;
                }
            }
        }

        // The found category is the one loaded (it was only saved, and the channel index was
        // looked up in the resume list).
        selectedPositions[0] = newCategoryPosition;
        loadChannels(new IndexCallback(this, 1, newChannelPosition));
        preferences.saveCategoryIndex(newCategoryPosition);
    }

    @Override
    public final boolean restoreFocus() {
        if (previousFocus == -1) return false;

        int position = savedPositions[previousFocus];
        if (position == -1) return false;

        RecyclerView targetGridView = null;

        switch (previousFocus) {
            case 0:
                targetGridView = categoryGrid;
                break;
            case 1:
                targetGridView = channelGrid;
                break;

        }

        if (targetGridView != null && targetGridView.getLayoutManager() != null) {
            targetGridView.getLayoutManager().scrollToPosition(position);
            RecyclerView.ViewHolder holder = targetGridView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.requestFocus();
            } else Log.d("FocusState", "ViewHolder for position " + position + " not found in GridView " + previousFocus);

            return true;
        }
        return false;
    }

    public final void restoreFocusState() {
        // Reapplies the current layout mode before the channel is chosen.
        setFullScreen(this.fullScreen);
        if (channelList.isEmpty()) {
            return;
        }

        // A channel of a blocked category is swapped for the first row.
        if (channelList.size() > selectedPositions[1] && CategoryLoader.isBlockedCategory(preferences, ((EPGChannel) channelList.get(selectedPositions[1])).getCategory_id(), ((EPGChannel) channelList.get(selectedPositions[1])).getCategory_name())) {
            selectedPositions[1] = 0;
        }
        // A locked channel asks for the PIN, with type 3, instead of playing.
        if (channelList.size() > selectedPositions[1] && channelList.get(selectedPositions[1]) != null && ((EPGChannel) channelList.get(selectedPositions[1])).is_locked()) {
            showChannelLockDialog((EPGChannel) channelList.get(selectedPositions[1]), selectedPositions[1], 3);
        } else {
            if (!channelList.isEmpty()) {
                // An index past the end of the list falls back to the first row.
                if (channelList.size() <= selectedPositions[1]) {
                    selectedPositions[1] = 0;
                }
                setCurrentChannel((EPGChannel) channelList.get(selectedPositions[1]));
                this.currentStreamId = ((EPGChannel) channelList.get(selectedPositions[1])).getStream_id();
                if (!this.preferences.isM3u()) {
                    this.uiHandler.removeCallbacks(this.epgLoadTask);
                    this.scheduleEpgLoad(currentStreamId);
                } else {
                    this.showEpgList(null);
                }
                this.updateTitle();
                this.updateChannelInfo(selectedPositions[1]);
                channelGrid.requestFocus();
                if (AppHelper.isTv(getContext())) {
                    channelGrid.setSelectedPosition(selectedPositions[1]);
                } else {
                    channelGrid.scrollToPosition(selectedPositions[1]);
                }
            }
        }
        // The shown positions are kept whether or not the channel played.
        savedPositions[0] = selectedPositions[0];
        savedPositions[1] = selectedPositions[1];
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Replays the last stream when the player is missing or stopped, and only if a URL has
        // been set.
        if (player == null || !player.isPlaying()) {
            if (streamUrl != null && !streamUrl.isEmpty()) {
                playUrl(streamUrl);
            }
        }
    }

    /**
     * Stops, releases and drops the player, and detaches it from the view so the view holds no
     * released player.
     */
    public final void releasePlayer() {
        if (player == null) {
            return;
        }
        this.player.stop();
        this.player.release();
        this.player = null;
        this.playerView.setPlayer(null);
    }

    /**
     * Leaves fullscreen and releases the player, on every platform level. It keeps the playing
     * positions in savedPositions, and initData applies them on the next start.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // The player view is paused before the layout goes windowed and the player is released.
        this.playerView.onPause();
        setFullScreen(false);
        this.releasePlayer();
        savedPositions[0] = activePositions[0];
        savedPositions[1] = activePositions[1];
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The pending recent-channel task is removed here.
        uiHandler.removeCallbacks(recentTask);
        binding = null;
    }

    @Override
    public final void onReload() {
        // Reloads the channels of the highlighted category with the current search text.
        loadChannels(new ChannelsLoadedCallback(this, 0));
    }

    /**
     * Finds the overlay's labels, action buttons and info texts inside overlayView (set first by
     * initViews), puts the labels in the saved language and routes the buttons' focus and clicks
     * here.
     */
    public final void bindOverlay() {
        previousChannelLabel = overlayView.findViewById(R.id.txt_left);
        nextChannelLabel = overlayView.findViewById(R.id.txt_right);
        audioTrackLabel = overlayView.findViewById(R.id.txt_audio);
        epgLabel = overlayView.findViewById(R.id.txt_epg);
        vodLabel = overlayView.findViewById(R.id.txt_vod);
        searchLabel = overlayView.findViewById(R.id.txt_search);
        seriesLabel = overlayView.findViewById(R.id.txt_bottom_series);
        favLabel = overlayView.findViewById(R.id.txt_fav);
        subtitleLabel = overlayView.findViewById(R.id.txt_subtitle);
        lockLabel = overlayView.findViewById(R.id.txt_lock);

        buttonsLayout = overlayView.findViewById(R.id.ly_buttons);
        actionsLayout = overlayView.findViewById(R.id.ly_actions);

        LinearLayout epgLayout = overlayView.findViewById(R.id.ly_epg);
        LinearLayout lockLayout = overlayView.findViewById(R.id.ly_lock);
        LinearLayout vodLayout = overlayView.findViewById(R.id.ly_vod);
        LinearLayout seriesLayout = overlayView.findViewById(R.id.ly_series);
        LinearLayout favoriteLayout = overlayView.findViewById(R.id.ly_fav);
        LinearLayout searchLayout = overlayView.findViewById(R.id.ly_search);
        LinearLayout subtitleLayout = overlayView.findViewById(R.id.ly_subtitle);
        LinearLayout audioLayout = overlayView.findViewById(R.id.ly_audio);

        epgButton = overlayView.findViewById(R.id.image_epg);
        lockIcon = overlayView.findViewById(R.id.image_lock);
        vodButton = overlayView.findViewById(R.id.image_vod);
        seriesButton = overlayView.findViewById(R.id.image_series);
        subtitleButton = overlayView.findViewById(R.id.image_subtitle);
        audioButton = overlayView.findViewById(R.id.image_audio);
        fav = overlayView.findViewById(R.id.image_fav);
        searchButton = overlayView.findViewById(R.id.image_search);
        seekBar = overlayView.findViewById(R.id.seekBar);
        currentTimeText = overlayView.findViewById(R.id.txt_current_time);
        currentProgramText = overlayView.findViewById(R.id.txt_current_program);
        nextTimeText = overlayView.findViewById(R.id.txt_next_time);
        nextProgramText = overlayView.findViewById(R.id.txt_next_program);
        channelInfo = overlayView.findViewById(R.id.txt_group);
        channelNumber = overlayView.findViewById(R.id.txt_channel_name);
        bitrateText = overlayView.findViewById(R.id.txt_bitrate);
        drmText = overlayView.findViewById(R.id.txt_drm);
        decoderText = overlayView.findViewById(R.id.txt_decoder);
        resolutionText = overlayView.findViewById(R.id.txt_resolution);
        imgLogo = overlayView.findViewById(R.id.channel_image);

        // Labels come from the word list loaded by refreshTexts.
        previousChannelLabel.setText(wordModels.getPrevious_channel());
        nextChannelLabel.setText(wordModels.getNext_channel());
        audioTrackLabel.setText(wordModels.getAudio_track());
        epgLabel.setText(wordModels.getEpg());
        vodLabel.setText(wordModels.getMovies());
        searchLabel.setText(wordModels.getSearch());
        seriesLabel.setText(wordModels.getSeries());
        favLabel.setText(wordModels.getFavorite());
        subtitleLabel.setText(wordModels.getSubtitle());
        lockLabel.setText(wordModels.getLock_channel());

        // Focusing any overlay button restarts the seven-second hide timer through onFocusChange.
        epgButton.setOnFocusChangeListener(this);
        vodButton.setOnFocusChangeListener(this);
        seriesButton.setOnFocusChangeListener(this);
        fav.setOnFocusChangeListener(this);
        searchButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        lockIcon.setOnFocusChangeListener(this);

        // All overlay buttons share onClick, which tells them apart by id.
        epgButton.setOnClickListener(this);
        vodButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        fav.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_catch_up || v.getId() == R.id.image_epg) {
            showEpgPage();
        } else if (v.getId() == R.id.image_vod) {
            openFilms();
        } else if (v.getId() == R.id.image_series) {
            openSeries();
        } else if (v.getId() == R.id.image_search) {
            // Search hides the overlay and returns to the windowed controls before the dialog
            // opens.
            overlayView.setVisibility(View.GONE);
            currentFocusMode = 2;
            setFullScreenLayout(false);
            showSearchDialog();
        } else {
            int[] saved = selectedPositions;
            // btn_fav acts on the highlighted row, while image_fav acts on the playing channel at
            // activePositions[1].
            if (v.getId() == R.id.btn_fav) {
                if (!channelList.isEmpty() && saved[1] < channelList.size()) {
                    EPGChannel channel = (EPGChannel) channelList.get(saved[1]);
                    if (channel != null) {
                        toggleFavorite(channel, saved[1]);
                        // The Realm transaction is asynchronous, so is_favorite() here still holds
                        // the value from before the toggle: true means the channel is being
                        // removed.
                        updateFavoriteIcon(!channel.is_favorite());
                        if (channel.is_favorite()) {
                            Toast.makeText(getContext(), wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (v.getId() == R.id.image_fav) {
                if (currentChannel != null) {
                    toggleFavorite(currentChannel, activePositions[1]);
                    updateFavoriteIcon(!currentChannel.is_favorite());
                    if (currentChannel.is_favorite()) {
                        Toast.makeText(getContext(), wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (v.getId() == R.id.image_subtitle) {
                showSubtitleTracks();
            } else if (v.getId() == R.id.image_audio) {
                showAudioTracks();
            } else if (v.getId() == R.id.image_lock) {
                if (currentChannel != null) {
                    // Channels of a blocked category stay locked and only show a toast.
                    if (CategoryLoader.isBlockedCategory(preferences, currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                        Toast.makeText(getContext(), wordModels.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                    } else if (currentChannel.is_locked()) {
                        // Unlocking a locked channel needs the PIN, with type 4; locking needs
                        // none.
                        showChannelLockDialog(currentChannel, activePositions[1], 4);
                    } else {
                        toggleLock(currentChannel, activePositions[1]);
                        updateLockIcon(!currentChannel.is_locked());
                        // As with favorites, is_locked() still holds the value from before the
                        // async toggle.
                        if (currentChannel.is_locked()) {
                            Toast.makeText(getContext(), wordModels.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), wordModels.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            uiHandler.removeCallbacks(hideOverlayTask);
            scheduleOverlayHide();
        }
    }

    /** Full screen shows the overlay's button row (focus on epgButton), windowed its action row. */
    public final void setFullScreenLayout(boolean show) {
        if (show) {
            buttonsLayout.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
            epgButton.requestFocus();
        } else {
            buttonsLayout.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.VISIBLE);
        }
    }
}
