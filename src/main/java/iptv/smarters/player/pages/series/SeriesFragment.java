package iptv.smarters.player.pages.series;

import android.content.Context;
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

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.CategoryAdapter;
import adapters.RealmVodAdapter;
import adapters.SortAdapter;

import api.ApiClient;

import app.binding.SeriesDetailBinding2;

import callbacks.ValueCallback;

import io.realm.t0_2;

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

import utils.PlayerUtils;

import app.ui.helpers.CallbackAdapter;

public class SeriesFragment extends BaseFragment {
    /**
     * Static and shared by all instances. C() compares its size with MyApp.seriesCategories to
     * decide whether categories must be reloaded.
     */
    public static ArrayList allSeries = new ArrayList();
    public Handler handler;
    public androidx.media3.common.n_2 player;
    public CategoryAdapter categoryAdapter;
    public RealmVodAdapter seriesAdapter;
    public MainActivity mainActivity;
    public SeriesDetailBinding2 binding;
    /**
     * Saved focus per column: index 0 is the category list, 1 the series grid, and -1 means
     * nothing saved. focusedColumn indexes this array, and -1 there means no column.
     */
    public final int[] focusPositions = new int[]{-1, -1};
    public ArrayList categories = new ArrayList();
    public t0_2 seriesResults = null;
    public ArrayList orderNames = new ArrayList();
    public int categoryIndex = 0;
    public int categoryScroll = 0;
    public int seriesScroll = 0;
    public int focusedColumn = -1;
    public ArrayList backdropUrls = new ArrayList();
    public String filterText = "";
    public final String query = "";

    @Override
    public final void reloadSeries() {
        loadSeriesResults(new androidx.activity.d_2(5, this));
    }

    @Override
    public final boolean restoreFocus() {
        View view;
        int n;
        // Returns true whenever a saved position exists, even if no view matches the column.
        if (this.focusedColumn != -1 && (n = this.focusPositions[this.focusedColumn]) != -1) {
            View noView = null;
            switch (this.focusedColumn) {
                case 0: {
                    view = this.binding.categoryRecycler;
                    break;
                }
                case 1: {
                    view = this.binding.seriesRecycler;
                    break;
                }
                default: {
                    view = noView;
                }
            }
            if (view != null) {
                view.postDelayed(new DispatchRunnable(this, view, n, 0), 100L);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void loadLabels() {
        this.words = AppHelper.loadWords(this.j());
        this.binding.titleLabel.setText(this.words.getSeries());
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == 0) {
            int keyCode = keyEvent.getKeyCode();
            // 89 and 90 page the focused list back and forward by ten items.
            if (keyCode != 89) {
                if (keyCode != 90) {
                    // 19 to 22 are the d-pad directions up, down, left and right.
                    switch (keyCode) {
                        case 19:
                            // The grid has 5 columns, so a position below 5 is the top row. Up
                            // from there moves to the sort spinner.
                            if (this.binding.seriesRecycler.hasFocus() && this.seriesScroll < 5) {
                                this.binding.sortSpinner.requestFocus();
                                return true;
                            }
                            break;
                        case 20:
                            if (this.binding.sortSpinner.hasFocus()) {
                                this.binding.seriesRecycler.requestFocus();
                                return true;
                            }
                            break;
                        case 21:
                            // Position % 5 == 0 is the first column, e.g. 0, 5 or 10. Left from
                            // there, or from the spinner, moves to the categories.
                            if (this.binding.seriesRecycler.hasFocus() && this.seriesScroll % 5 == 0 || this.binding.sortSpinner.hasFocus()) {
                                this.binding.categoryRecycler.requestFocus();
                                return true;
                            }
                            break;
                        case 22:
                            if (this.binding.categoryRecycler.hasFocus()) {
                                // With an empty series grid, right goes to the sort spinner
                                // instead.
                                if (this.binding.seriesRecycler.getAdapter().a() > 0) {
                                    this.binding.seriesRecycler.requestFocus();
                                    return true;
                                }
                                this.binding.sortSpinner.requestFocus();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                } else if (this.binding.categoryRecycler.hasFocus()) {
                    // Paging forward needs at least 11 items ahead. With 30 categories, a position
                    // of 18 jumps to 28, while 19 stays put, so the target never passes the last
                    // index.
                    if (this.categoryScroll < this.categories.size() - 11) {
                        this.binding.categoryRecycler.setSelectedPosition(this.categoryScroll += 10);
                    }
                } else if (this.binding.seriesRecycler.hasFocus() && this.seriesScroll < this.seriesResults.size() - 11) {
                    this.binding.seriesRecycler.setSelectedPosition(this.seriesScroll += 10);
                }
            } else if (this.binding.categoryRecycler.hasFocus()) {
                // Paging back needs a position above 10, so 11 goes to 1 and the result never
                // drops below 1.
                if (this.categoryScroll > 10) {
                    this.binding.categoryRecycler.setSelectedPosition(this.categoryScroll -= 10);
                }
            } else if (this.binding.seriesRecycler.hasFocus()) {
                if (this.seriesScroll > 10) {
                    this.binding.seriesRecycler.setSelectedPosition(this.seriesScroll -= 10);
                }
            }
        }
        return false;
    }

    @Override
    public final void v(Bundle bundle) {
        super.v(bundle);
        if (this.v != null) {
            this.tag = this.v.getString("tag");
        }
    }

    public final void fetchSeriesInfo(String seriesId, ValueCallback callback) {
        try {
            ApiClient.create(this.settings.getServerUrl()).getSeriesInfo(this.settings.getUsername(), this.settings.getPassword(), seriesId).enqueue(new InfoCallback(callback, 0));
        }
        catch (Exception exception) {
            callback.invoke(null);
        }
    }

    // Selects the first category after index 0 that holds any series, then loads its series.
    public final void findFirstNonEmptyCategory() {
        this.resetCategories();
        if (!this.categories.isEmpty()) {
            for (int i = 1; i < this.categories.size(); ++i) {
                long l = PrefsHelper.getInstance(this.j()).querySeries((CategoryModel) this.categories.get(i), "", this.settings.isFilterEnabled(), 0).b();
                // If no category after index 0 has series, categoryIndex keeps its previous value.
                if (l <= 0L) continue;
                this.categoryIndex = i;
                break;
            }
        }
        this.loadSeriesResults(new androidx.activity.d_2(5, this));
    }

    @Override
    public final View w(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // An existing binding is reused, so the view tree and its adapters are not rebuilt.
        if (this.binding != null) {
            return this.binding.D;
        }
        // Static reads that trigger the binding classes' initialisation.
        int bindingInit = SeriesDetailBinding2.e0;
        DataBinderMapperImpl dataBinderMapper = androidx.databinding.b_2.a;
        this.binding = (SeriesDetailBinding2) androidx.databinding.e_2.e0(layoutInflater, iptv.smarters.player.R.layout.fragment_series, viewGroup, false, null);
        this.loadLabels();
        if (AppHelper.isTvDevice(this.j())) {
            this.binding.categoryRecycler.setNumColumns(1);
            this.binding.categoryRecycler.setLoop(false);
            this.binding.categoryRecycler.setPreserveFocusAfterLayout(true);
            // Both layouts use 5 columns; the row and column checks in onKeyEvent rely on that
            // width.
            this.binding.seriesRecycler.setNumColumns(5);
            this.binding.seriesRecycler.setLoop(false);
            this.binding.seriesRecycler.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.categoryRecycler.setLayoutManager(new LinearLayoutManager(1));
            this.binding.seriesRecycler.setLayoutManager(new GridLayoutManager(5));
        }
        // Must run before the adapters are built, because it sets categoryIndex and seriesResults,
        // which are read just below.
        this.findFirstNonEmptyCategory();
        Context context = this.j();
        ArrayList arrayList = this.categories;
        int n = this.categoryIndex;
        boolean bl = this.settings.isFilterEnabled();
        ActionHandler actionHandler = new ActionHandler(1, this);
        this.categoryAdapter = new CategoryAdapter(context, arrayList, n, bl, false, actionHandler);
        this.binding.categoryRecycler.setAdapter(this.categoryAdapter);
        this.binding.categoryRecycler.setSelectedPosition(this.categoryIndex);
        this.binding.categoryRecycler.requestFocus();
        Context context2 = this.j();
        t0_2 results = this.seriesResults;
        RealmVodAdapter realmVodAdapter = new RealmVodAdapter(results, 0);
        realmVodAdapter.selectedPosition = -1;
        realmVodAdapter.context = context2;
        this.seriesAdapter = realmVodAdapter;
        this.seriesAdapter.host = new CallbackAdapter(15, this);
        this.binding.seriesRecycler.setAdapter(this.seriesAdapter);
        this.orderNames = AppHelper.getSortOptions(this.words);
        SortAdapter sortAdapter = new SortAdapter(this.j(), this.orderNames);
        this.binding.sortSpinner.setAdapter(sortAdapter);
        // The stored order is selected before the listener is attached. The listener also ignores
        // a position equal to the stored one.
        this.binding.sortSpinner.setSelection(((SharedPreferences) this.settings.preferences).getInt("series_order", 1));
        this.binding.sortSpinner.setOnItemSelectedListener(new OrderSelectionListener(0, this));
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.post(new androidx.activity.i_2(14, this));
        return this.binding.D;
    }

    @Override
    public final void C() {
        this.S = true;
        // Categories are only reloaded when their count has changed since the last reset.
        if (allSeries.size() != MyApp.seriesCategories.size()) {
            this.findFirstNonEmptyCategory();
        }
        this.categoryAdapter.e(0);
        this.categoryAdapter.e(2);
        this.binding.seriesRecycler.setFocusable(true);
        // 131072 is FOCUS_AFTER_DESCENDANTS, which lets the items take focus again.
        this.binding.seriesRecycler.setDescendantFocusability(131072);
        this.binding.categoryRecycler.setFocusable(true);
        this.binding.categoryRecycler.setDescendantFocusability(131072);
        this.restoreFocus();
    }

    @Override
    public final void B() {
        this.S = true;
        this.binding.seriesRecycler.setFocusable(false);
        // 393216 is FOCUS_BLOCK_DESCENDANTS, which keeps d-pad focus out of both lists while they
        // are blocked.
        this.binding.seriesRecycler.setDescendantFocusability(393216);
        this.binding.categoryRecycler.setFocusable(false);
        this.binding.categoryRecycler.setDescendantFocusability(393216);
    }

    public final void resetCategories() {
        allSeries = MyApp.seriesCategories;
        // A copy, so changes to this fragment's list leave the shared MyApp list as it is.
        this.categories = new ArrayList(allSeries);
        CategoryAdapter categoryAdapter = this.categoryAdapter;
        if (categoryAdapter != null) {
            categoryAdapter.items = this.categories;
            categoryAdapter.d();
        }
    }

    public final void loadSeriesResults(androidx.activity.d_2 onLoaded) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this.j());
        // categoryIndex must be a valid index into categories.
        CategoryModel categoryModel = (CategoryModel) this.categories.get(this.categoryIndex);
        boolean bl = this.settings.isFilterEnabled();
        int n = ((SharedPreferences) this.settings.preferences).getInt("series_order", 1);
        this.seriesResults = prefsHelper.querySeries(categoryModel, this.query, bl, n).g();
        // The results are handed to the adapter by ResultsUpdater, which then runs onLoaded.
        this.seriesResults.b(new ResultsUpdater(this, onLoaded, 0));
    }

    public final void bindSeriesDetails(InfoSerie infoSerie, SeriesModel seriesModel) {
        ArrayList arrayList = new ArrayList();
        if (seriesModel != null) {
            if (infoSerie != null) {
                arrayList.addAll(infoSerie.getInfo().getBackdrop_path());
            }
            if (arrayList.isEmpty()) {
                if (seriesModel.getImage() != null && !seriesModel.getImage().isEmpty()) {
                    arrayList.add(seriesModel.getImage());
                } else if (seriesModel.getStream_icon() != null && !seriesModel.getStream_icon().isEmpty()) {
                    arrayList.add(seriesModel.getStream_icon());
                }
            }
        }
        this.backdropUrls = arrayList;
        if (this.j() != null) {
            if (!arrayList.isEmpty()) {
                // Only the first backdrop URL is loaded. Without any URL the splash drawable is
                // shown.
                com.bumptech.glide.b_2.d(this.j()).n((String) arrayList.get(0)).z(this.binding.backgroundImage);
            } else {
                this.binding.backgroundImage.setImageResource(iptv.smarters.player.R.drawable.background_splash);
            }
        }
        // The placeholder is hidden before the null check, so it goes away even when there is no
        // series to show.
        this.binding.placeholder.setVisibility(8);
        if (seriesModel == null) {
            return;
        }
        if (seriesModel.isIs_favorite()) {
            this.binding.favImage.setVisibility(0);
        } else {
            this.binding.favImage.setVisibility(8);
        }
        this.binding.titleText.setText(seriesModel.getName());
        this.binding.descriptionText.setText(seriesModel.getPlot());
        if (seriesModel.getGenre().isEmpty()) {
            this.binding.genreLayout.setVisibility(8);
        } else {
            this.binding.genreLayout.setVisibility(0);
            this.binding.genreText.setText(seriesModel.getGenre());
        }
        this.binding.releaseText.setText(seriesModel.getReleaseDate() != null && !seriesModel.getReleaseDate().split("-")[0].isEmpty() ? android.support.v4.media.session.a_2.u(new StringBuilder(), seriesModel.getReleaseDate().split("-")[0], " \u2022") : "");
        if (infoSerie != null && infoSerie.getSeasons() != null && !infoSerie.getSeasons().isEmpty()) {
            this.binding.seasonDurationText.setVisibility(0);
            this.binding.seasonDurationText.setText(PlayerUtils.formatCount(" " + this.words.getSeason(), infoSerie.getSeasons().size(), " " + this.words.getSeasons()));
        } else {
            this.binding.seasonDurationText.setVisibility(0);
            this.binding.seasonDurationText.setText("1 " + this.words.getSeason());
        }
        this.binding.codecText.setText("HD");
        SeriesFragment.setTextOrHide(this.binding.ageText, seriesModel.getAge());
        SeriesFragment.setTextOrHide(this.binding.rateText, String.valueOf(seriesModel.getRating()));
        SeriesFragment.setTextOrHide(this.binding.actorText, seriesModel.getCast());
        SeriesFragment.setTextOrHide(this.binding.directorText, seriesModel.getDirector());
    }

    public static void setTextOrHide(TextView textView, String string) {
        // Null and "" both hide the view, and any other text shows it again.
        if (!TextUtils.isEmpty(string)) {
            textView.setText(string);
            textView.setVisibility(0);
        } else {
            textView.setVisibility(8);
        }
    }
}
