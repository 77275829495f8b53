/*
 * Series browsing screen: a category list beside a five-column grid of series read from Realm,
 * with a sort spinner and an info pane showing a backdrop and details. Categories are copied from
 * MyApp.seriesCategories. The chosen categoryIndex and the stored "series_order" feed
 * loadSeriesResults, whose async results reach the grid through ResultsUpdater. fetchSeriesInfo
 * loads details from the server and bindSeriesDetails draws them. Key handling moves focus between
 * spinner, categories and grid and pages lists by ten, while focus is blocked when paused and
 * restored on resume from focusPositions.
 */
package iptv.smarters.player.pages.series;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import adapters.CategoryAdapter;
import adapters.RealmVodAdapter;
import adapters.SortAdapter;

import api.ApiClient;

import app.binding.FragmentSeriesBinding;

import callbacks.ValueCallback;

import io.realm.RealmResults;

import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.InfoSerie;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;

import java.util.ArrayList;

import util.PlayerUtils;

import seriescallbacks.SeriesCallback;

public class SeriesFragment extends BaseFragment {
    /**
     * Static and shared by all instances. onResume compares its size with MyApp.seriesCategories to
     * decide whether categories must be reloaded.
     */
    public static ArrayList allSeries = new ArrayList();
    /**
     * Main-looper handler created in onCreateView; it is null until then.
     */
    public Handler handler;
    /** The info-pane load posted when a series gets focus (FocusChangeListener), until it runs. */
    public androidx.media3.common.FocusedTileTask pendingInfoTask;
    public CategoryAdapter categoryAdapter;
    public RealmVodAdapter seriesAdapter;
    public MainActivity mainActivity;
    public FragmentSeriesBinding binding;
    /**
     * Last focused position per column, with index 0 for the category list and 1 for the series
     * grid; -1 means none. focusedColumn selects which entry restoreFocus uses.
     */
    public final int[] focusPositions = new int[]{-1, -1};
    public ArrayList categories = new ArrayList();
    public RealmResults seriesResults = null;
    public ArrayList orderNames = new ArrayList();
    /**
     * Index into categories read by loadSeriesResults. It must stay below categories.size(), or
     * get() throws.
     */
    public int categoryIndex = 0;
    /**
     * Tracked positions for ten-step paging; seriesScroll also drives the Up and Left edge checks.
     */
    public int categoryScroll = 0;
    public int seriesScroll = 0;
    public int focusedColumn = -1;
    /**
     * Backdrop URLs from the latest bindSeriesDetails call.
     */
    public ArrayList backdropUrls = new ArrayList();
    public String filterText = "";
    /**
     * Always empty, so querySeries receives no text filter from this fragment.
     */
    public final String query = "";

    @Override
    public final void onReload() {
        // Requeries with the current category and the stored order.
        loadSeriesResults(new androidx.activity.ShowFirstResultAction(5, this));
    }

    @Override
    public final boolean restoreFocus() {
        View view;
        int position;
        // Returns true as soon as a saved position exists, even if the column maps to no view. The
        // focus move itself is posted 100 ms later through DispatchRunnable.
        if (this.focusedColumn != -1 && (position = this.focusPositions[this.focusedColumn]) != -1) {
            switch (this.focusedColumn) {
                case 0: {
                    view = this.binding.recyclerCategory;
                    break;
                }
                case 1: {
                    view = this.binding.recyclerSeries;
                    break;
                }
                default: {
                    view = null;
                }
            }
            if (view != null) {
                view.postDelayed(new DispatchRunnable(this, view, position, 0), 100L);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void refreshTexts() {
        this.wordModels = AppHelper.getWordModels(this.getContext());
        this.binding.tvTitle.setText(this.wordModels.getSeries());
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down events are handled. The method returns true when it moved focus itself and
        // false after paging or for other keys.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            // Rewind and fast-forward page the focused list back and forward by ten items.
            if (keyCode != KeyEvent.KEYCODE_MEDIA_REWIND) {
                if (keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // With five columns, a seriesScroll below 5 means the first row, so Up
                            // leaves the grid for the spinner. Position 3 goes to the spinner,
                            // while position 7 stays in the grid.
                            if (this.binding.recyclerSeries.hasFocus() && this.seriesScroll < 5) {
                                this.binding.sortSpinner.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (this.binding.sortSpinner.hasFocus()) {
                                this.binding.recyclerSeries.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // && binds tighter than ||, so focus moves left to the categories from
                            // the grid's first column (0, 5, 10…) or from the spinner.
                            if (this.binding.recyclerSeries.hasFocus() && this.seriesScroll % 5 == 0 || this.binding.sortSpinner.hasFocus()) {
                                this.binding.recyclerCategory.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (this.binding.recyclerCategory.hasFocus()) {
                                // Right from the categories enters the grid only when it has
                                // items, and goes to the spinner otherwise.
                                if (this.binding.recyclerSeries.getAdapter().getItemCount() > 0) {
                                    this.binding.recyclerSeries.requestFocus();
                                    return true;
                                }
                                this.binding.sortSpinner.requestFocus();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                } else if (this.binding.recyclerCategory.hasFocus()) {
                    // Forward paging needs at least 12 items beyond the position. With 30
                    // categories it advances only while below 19, so 0 goes to 10, then 20 is
                    // refused.
                    if (this.categoryScroll < this.categories.size() - 11) {
                        this.binding.recyclerCategory.setSelectedPosition(this.categoryScroll += 10);
                    }
                } else if (this.binding.recyclerSeries.hasFocus() && this.seriesScroll < this.seriesResults.size() - 11) {
                    this.binding.recyclerSeries.setSelectedPosition(this.seriesScroll += 10);
                }
            } else if (this.binding.recyclerCategory.hasFocus()) {
                // Back paging needs a position above 10: 15 goes to 5, while 10 stays.
                if (this.categoryScroll > 10) {
                    this.binding.recyclerCategory.setSelectedPosition(this.categoryScroll -= 10);
                }
            } else if (this.binding.recyclerSeries.hasFocus()) {
                if (this.seriesScroll > 10) {
                    this.binding.recyclerSeries.setSelectedPosition(this.seriesScroll -= 10);
                }
            }
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getArguments() != null) {
            this.fragmentTag = this.getArguments().getString("tag");
        }
        // MainActivity hands itself over as callback; the grid's listeners read it as mainActivity.
        this.mainActivity = (MainActivity) this.callback;
    }

    /**
     * Queues a series-info request with the stored server URL and credentials, and InfoCallback
     * kind 0 delivers the InfoSerie or null. An exception while building or queueing the request
     * calls back with null at once, on the calling thread.
     */
    public final void fetchSeriesInfo(String seriesId, ValueCallback callback) {
        try {
            ApiClient.getService(this.preferences.getServerUrl()).getSeriesInfo(this.preferences.getUsername(), this.preferences.getPassword(), seriesId).enqueue(new InfoCallback(callback, 0));
        }
        catch (Exception exception) {
            callback.invoke(null);
        }
    }

    // Selects the first category after index 0 that holds any series, then loads its series.
    public final void findFirstNonEmptyCategory() {
        // Reloads categories from MyApp first, so the search sees the current list.
        this.resetCategories();
        if (!this.categories.isEmpty()) {
            // Index 0 is never chosen by this search, and each other category costs one count
            // query until a match is found.
            for (int i = 1; i < this.categories.size(); ++i) {
                long count = PrefsHelper.getInstance(this.getContext()).querySeries((CategoryModel) this.categories.get(i), "", this.preferences.isM3u(), 0).count();
                // If no category after index 0 has series, categoryIndex keeps its previous value,
                // or 0 when the list has shrunk below it.
                if (count <= 0L) continue;
                this.categoryIndex = i;
                break;
            }
        }
        // Brings an index left over from a longer list back to 0 before it is used.
        if (this.categoryIndex >= this.categories.size()) this.categoryIndex = 0;
        this.loadSeriesResults(new androidx.activity.ShowFirstResultAction(5, this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // A second call reuses the existing views and skips all setup below, including the
        // category search.
        if (this.binding != null) {
            return this.binding.getRoot();
        }
        this.binding = DataBindingUtil.inflate(layoutInflater, iptv.smarters.player.R.layout.fragment_series, viewGroup, false);
        this.refreshTexts();
        // TV devices use the lists' own column, loop and focus settings. Other devices get
        // RecyclerView layout managers with the same widths.
        if (AppHelper.isTvDevice(this.getContext())) {
            this.binding.recyclerCategory.setNumColumns(1);
            this.binding.recyclerCategory.setLoop(false);
            this.binding.recyclerCategory.setPreserveFocusAfterLayout(true);
            // Both layouts use 5 columns; the row and column checks in handleKeyEvent rely on that
            // width.
            this.binding.recyclerSeries.setNumColumns(5);
            this.binding.recyclerSeries.setLoop(false);
            this.binding.recyclerSeries.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.recyclerCategory.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
            this.binding.recyclerSeries.setLayoutManager(new GridLayoutManager(this.getContext(), 5));
        }
        // Must run before the adapters are built, because it fills categories and categoryIndex,
        // which CategoryAdapter and the first selection use.
        this.findFirstNonEmptyCategory();
        ActionHandler actionHandler = new ActionHandler(1, this);
        this.categoryAdapter = new CategoryAdapter(this.getContext(), this.categories, this.categoryIndex, this.preferences.isM3u(), false, actionHandler);
        this.binding.recyclerCategory.setAdapter(this.categoryAdapter);
        this.binding.recyclerCategory.setSelectedPosition(this.categoryIndex);
        this.binding.recyclerCategory.requestFocus();
        // seriesResults is the async query that was just started, so the grid may begin with
        // unloaded results until ResultsUpdater refreshes it.
        RealmVodAdapter realmVodAdapter = new RealmVodAdapter(this.seriesResults, 0);
        // -1 leaves no item marked as selected.
        realmVodAdapter.selectedPosition = -1;
        realmVodAdapter.context = this.getContext();
        this.seriesAdapter = realmVodAdapter;
        this.seriesAdapter.host = new SeriesCallback(15, this);
        this.binding.recyclerSeries.setAdapter(this.seriesAdapter);
        this.orderNames = AppHelper.getSortOptions(this.wordModels);
        SortAdapter sortAdapter = new SortAdapter(this.getContext(), this.orderNames);
        this.binding.sortSpinner.setAdapter(sortAdapter);
        this.binding.sortSpinner.setSelection(((SharedPreferences) this.preferences.preferences).getInt("series_order", 1));
        this.binding.sortSpinner.setOnItemSelectedListener(new OrderSelectionListener(0, this));
        // The posted ViewRefreshTask runs on the main looper only after onCreateView has returned.
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.post(new androidx.activity.ViewRefreshTask(14, this));
        return this.binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // allSeries and MyApp.seriesCategories are the same list after resetCategories, so the
        // sizes differ only once MyApp's field has been given a different list.
        if (allSeries.size() != MyApp.seriesCategories.size()) {
            this.findFirstNonEmptyCategory();
        }
        // Only rows 0 and 2 of the category list are redrawn on resume.
        this.categoryAdapter.notifyItemChanged(0);
        this.categoryAdapter.notifyItemChanged(2);
        this.binding.recyclerSeries.setFocusable(true);
        // The items may take focus again.
        this.binding.recyclerSeries.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.binding.recyclerCategory.setFocusable(true);
        this.binding.recyclerCategory.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Runs after focusability is restored, since the lists cannot take focus while blocked by
        // onPause.
        this.restoreFocus();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.binding.recyclerSeries.setFocusable(false);
        // D-pad focus stays out of both lists while they are blocked.
        this.binding.recyclerSeries.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.binding.recyclerCategory.setFocusable(false);
        this.binding.recyclerCategory.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    public final void resetCategories() {
        // allSeries holds the shared list itself, while categories is a separate copy, so changes
        // to categories do not reach MyApp's list.
        allSeries = MyApp.seriesCategories;
        this.categories = new ArrayList(allSeries);
        CategoryAdapter categoryAdapter = this.categoryAdapter;
        if (categoryAdapter != null) {
            // The adapter is null on the first call from onCreateView and picks up the copy when
            // it is built.
            categoryAdapter.items = this.categories;
            categoryAdapter.notifyDataSetChanged();
        }
    }

    public final void loadSeriesResults(androidx.activity.ShowFirstResultAction onLoaded) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this.getContext());
        // Precondition: categories is non-empty and categoryIndex is in range, otherwise get()
        // throws IndexOutOfBoundsException.
        CategoryModel category = (CategoryModel) this.categories.get(this.categoryIndex);
        boolean m3u = this.preferences.isM3u();
        int order = ((SharedPreferences) this.preferences.preferences).getInt("series_order", 1);
        // Starts an async query whose results stay empty until Realm delivers them to the
        // ResultsUpdater added next.
        this.seriesResults = prefsHelper.querySeries(category, this.query, m3u, order).findAllAsync();
        // onLoaded may be null; ResultsUpdater then only updates the adapter.
        this.seriesResults.addChangeListener(new ResultsUpdater(this, onLoaded, 0));
    }

    /**
     * Uses the same backdrop and field rules as InfoPaneBinder kind 1, but draws into this
     * fragment's own pane and background.
     */
    public final void bindSeriesDetails(InfoSerie infoSerie, SeriesModel seriesModel) {
        ArrayList urls = new ArrayList();
        if (seriesModel != null) {
            if (infoSerie != null && infoSerie.getInfo() != null && infoSerie.getInfo().getBackdrop_path() != null) {
                urls.addAll(infoSerie.getInfo().getBackdrop_path());
            }
            if (urls.isEmpty()) {
                if (seriesModel.getImage() != null && !seriesModel.getImage().isEmpty()) {
                    urls.add(seriesModel.getImage());
                } else if (seriesModel.getStream_icon() != null && !seriesModel.getStream_icon().isEmpty()) {
                    urls.add(seriesModel.getStream_icon());
                }
            }
        }
        this.backdropUrls = urls;
        // Without a context the background stays as it was, but the text fields below are still
        // set.
        if (this.getContext() != null) {
            if (!urls.isEmpty()) {
                // Only the first URL is loaded, through Glide.
                Glide.with(this.getContext()).load((String) urls.get(0)).into(this.binding.imBackground);
            } else {
                this.binding.imBackground.setImageResource(iptv.smarters.player.R.drawable.background_splash);
            }
        }
        this.binding.imClock.setVisibility(View.GONE);
        if (seriesModel == null) {
            return;
        }
        if (seriesModel.isIs_favorite()) {
            this.binding.imgFav.setVisibility(View.VISIBLE);
        } else {
            this.binding.imgFav.setVisibility(View.GONE);
        }
        this.binding.title.setText(seriesModel.getName());
        this.binding.description.setText(seriesModel.getPlot());
        if (seriesModel.getGenre() == null || seriesModel.getGenre().isEmpty()) {
            this.binding.layGenre.setVisibility(View.GONE);
        } else {
            this.binding.layGenre.setVisibility(View.VISIBLE);
            this.binding.genre.setText(seriesModel.getGenre());
        }
        this.binding.tvRelease.setText(seriesModel.getReleaseDate() != null && !seriesModel.getReleaseDate().split("-")[0].isEmpty() ? new StringBuilder().append(seriesModel.getReleaseDate().split("-")[0]).append(" \u2022").toString() : "");
        if (infoSerie != null && infoSerie.getSeasons() != null && !infoSerie.getSeasons().isEmpty()) {
            this.binding.tvDurationCountSeason.setVisibility(View.VISIBLE);
            this.binding.tvDurationCountSeason.setText(PlayerUtils.formatCount(" " + this.wordModels.getSeason(), infoSerie.getSeasons().size(), " " + this.wordModels.getSeasons()));
        } else {
            this.binding.tvDurationCountSeason.setVisibility(View.VISIBLE);
            this.binding.tvDurationCountSeason.setText("1 " + this.wordModels.getSeason());
        }
        this.binding.tvCodec.setText("HD");
        SeriesFragment.setTextOrHide(this.binding.tvAge, seriesModel.getAge());
        SeriesFragment.setTextOrHide(this.binding.tvRate, seriesModel.getRating());
        SeriesFragment.setTextOrHide(this.binding.actor, seriesModel.getCast());
        SeriesFragment.setTextOrHide(this.binding.director, seriesModel.getDirector());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either value hides the view instead of
     * leaving a blank line.
     */
    public static void setTextOrHide(TextView textView, String string) {
        if (!TextUtils.isEmpty(string)) {
            textView.setText(string);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
