package movie.player.callbacks;

import android.content.SharedPreferences;
import android.os.BaseBundle;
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.CategoryAdapter;
import adapters.RealmVodAdapter;
import adapters.SortAdapter;

import api.ApiClient;

import app.binding.MovieDetailBinding;

import com.bumptech.glide.Glide;

import details.MovieInfoCallback;

import dialogs.DialogBuilder;
import dialogs.DialogParams;

import functions.DoneCallback;
import functions.ValueCallback;

import holders.CallbackHolder;

import io.realm.t0_2;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.MovieInfo;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.catchup.CancelDialogListener;
import iptv.smarters.player.pages.catchup.ExternalPlayerDialogListener;
import iptv.smarters.player.pages.series.DispatchRunnable;
import iptv.smarters.player.pages.series.InfoCallback;
import iptv.smarters.player.pages.series.OrderSelectionListener;
import iptv.smarters.player.pages.series.ResultsUpdater;

import queries.QueryCallback;

import utils.PlayerUtils;

import java.util.ArrayList;

/**
 * Movie browser with a category list, a five-column movie grid, a sort spinner and a detail pane
 * for the selected movie.
 */
public class MoviesFragment extends BaseFragment {
    /**
     * This field is static, so every instance shares it. refreshMovieList points it at
     * MyApp.movieCategories.
     */
    public static ArrayList allMovies = new ArrayList();
    public CategoryAdapter categoryAdapter;
    public ArrayList backdropUrls = new ArrayList();
    public MovieDetailBinding binding;
    public ArrayList categoryList = new ArrayList();
    public final String filterText;
    public Handler handler;
    public MainActivity mainActivity;
    public RealmVodAdapter movieAdapter;
    public t0_2 movieResults = null;
    public ArrayList sortOptions = new ArrayList();
    public int categoryIndex = 0;
    public int categoryPosition = 0;
    public int moviePosition = 0;
    public androidx.media3.common.n_2 player;
    /**
     * This indexes selectedPositions: 0 is the category list, 1 is the movie grid and -1 means
     * nothing to restore.
     */
    public int focusedList = -1;
    public final int[] selectedPositions = {-1, -1};
    public String tag = "";

    public MoviesFragment() {
        filterText = "";
    }

    public static void showDetailFragment(MoviesFragment moviesFragment, MovieModel movie) {
        MovieInfoFragment newInstance = MovieInfoFragment.newInstance(movie.getName(), movie.getStream_id(), moviesFragment.prefs.hasCategoryNames() ? movie.getCategory_name() : PlayerUtils.getCategoryName(movie.getCategory_id()), moviesFragment.mainActivity);
        FragmentManager supportFragmentManager = moviesFragment.l();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
        transaction.i(R.id.frameLayout, newInstance, null);
        transaction.c((String) null);
        transaction.e(false);
    }

    public static void setTextOrHide(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public final void B() {
        this.S = true;
        this.binding.movieRecycler.setFocusable(false);
        // 393216 is FOCUS_BLOCK_DESCENDANTS, so neither list can take focus until C() sets 131072
        // (FOCUS_AFTER_DESCENDANTS) again.
        this.binding.movieRecycler.setDescendantFocusability(393216);
        this.binding.categoryRecycler.setFocusable(false);
        this.binding.categoryRecycler.setDescendantFocusability(393216);
    }

    @Override
    public final void C() {
        this.S = true;
        // allMovies is the same list object as MyApp.movieCategories, so the sizes only differ
        // once that field holds a different list.
        if (allMovies.size() != MyApp.movieCategories.size()) {
            selectFirstNonEmptyCategory();
        }
        this.categoryAdapter.e(0);
        this.categoryAdapter.e(2);
        this.binding.movieRecycler.setFocusable(true);
        this.binding.movieRecycler.setDescendantFocusability(131072);
        this.binding.categoryRecycler.setFocusable(true);
        this.binding.categoryRecycler.setDescendantFocusability(131072);
        restoreFocus();
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down (action 0) is handled. Key-up events always return false.
        if (keyEvent.getAction() != 0) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        // 89 and 90 page the focused list by ten items without consuming the key
        if (keyCode != 89) {
            if (keyCode != 90) {
                if (keyCode != 19) {
                    if (keyCode != 20) {
                        if (keyCode != 21) {
                            if (keyCode != 22) {
                                return false;
                            }
                            // DPAD_RIGHT from the categories goes to the grid when it has items,
                            // otherwise to the sort spinner.
                            if (this.binding.categoryRecycler.hasFocus()) {
                                if (this.binding.movieRecycler.getAdapter().a() > 0) {
                                    this.binding.movieRecycler.requestFocus();
                                } else {
                                    this.binding.sortSpinner.requestFocus();
                                }
                                return true;
                            }
                            return false;
                        } else if ((this.binding.movieRecycler.hasFocus() && this.moviePosition % 5 == 0) || this.binding.sortSpinner.hasFocus()) {
                            this.binding.categoryRecycler.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    } else if (this.binding.sortSpinner.hasFocus()) {
                        this.binding.movieRecycler.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                } else if (!this.binding.movieRecycler.hasFocus() || this.moviePosition >= 5) {
                    return false;
                } else {
                    this.binding.sortSpinner.requestFocus();
                    return true;
                }
            }
            if (this.binding.categoryRecycler.hasFocus()) {
                // Paging forward stops ten short of the end. With 30 categories, position 18 moves
                // to 28 but 19 stays.
                if (this.categoryPosition >= this.categoryList.size() - 11) {
                    return false;
                }
                this.categoryPosition += 10;
                this.binding.categoryRecycler.setSelectedPosition(this.categoryPosition);
                return false;
            } else if (!this.binding.movieRecycler.hasFocus() || this.moviePosition >= this.movieResults.size() - 11) {
                return false;
            } else {
                this.moviePosition += 10;
                this.binding.movieRecycler.setSelectedPosition(this.moviePosition);
                return false;
            }
        } else if (this.binding.categoryRecycler.hasFocus()) {
            int position = this.categoryPosition;
            // Paging back needs a position above 10. Position 15 moves to 5, but position 10 stays
            // put rather than reaching 0.
            if (position <= 10) {
                return false;
            }
            this.categoryPosition = position - 10;
            this.binding.categoryRecycler.setSelectedPosition(this.categoryPosition);
            return false;
        } else if (!this.binding.movieRecycler.hasFocus()) {
            return false;
        } else {
            int position = this.moviePosition;
            if (position <= 10) {
                return false;
            }
            this.moviePosition = position - 10;
            this.binding.movieRecycler.setSelectedPosition(this.moviePosition);
            return false;
        }
    }

    @Override
    public final void refresh() {
        loadMovies(null);
    }

    @Override
    public final boolean restoreFocus() {
        View view;
        // selectedPositions has two slots, so focusedList may only be -1, 0 or 1. Any other value
        // returns true without posting anything.
        int list = this.focusedList;
        if (list == -1) {
            return false;
        }
        int position = this.selectedPositions[list];
        if (position == -1) {
            return false;
        }
        if (list == 0) {
            view = this.binding.categoryRecycler;
        } else if (list != 1) {
            view = null;
        } else {
            view = this.binding.movieRecycler;
        }
        if (view != null) {
            view.postDelayed(new DispatchRunnable(this, view, position, 3), 100);
        }
        return true;
    }

    @Override
    public final void bindLabels() {
        WordModels models = AppHelper.getWords(j());
        this.words = models;
        this.binding.titleLabel.setText(models.getMovies());
    }

    /**
     * An exception while building or queueing the request reaches the callback as null, so callers
     * must accept a null info.
     */
    public final void fetchMovieInfo(String streamId, ValueCallback callback) {
        try {
            ApiClient.create(this.prefs.getBaseUrl()).getVodInfo(this.prefs.getUsername(), this.prefs.getPassword(), streamId).enqueue(new InfoCallback(callback, 1));
        } catch (Exception e) {
            callback.invoke(null);
        }
    }

    /**
     * movieResults must be non-null. An empty result clears every detail field and shows the
     * splash background.
     */
    public final void showFirstMovie() {
        if (!this.movieResults.isEmpty()) {
            fetchMovieInfo(((MovieModel) this.movieResults.get(0)).getStream_id(), new MovieInfoCallback(6, this));
            this.binding.movieRecycler.setSelectedPosition(0);
            return;
        }
        this.binding.backgroundImage.setImageResource(R.drawable.background_splash);
        this.binding.infoLayout.setVisibility(8);
        this.binding.titleText.setText("");
        this.binding.descriptionText.setText("");
        this.binding.genreLayout.setVisibility(8);
        this.binding.releaseText.setText("");
        this.binding.codecText.setText("");
        this.binding.seasonDurationText.setText("");
        this.binding.ageText.setText("");
        this.binding.rateText.setText("");
        this.binding.actorText.setText("");
        this.binding.directorText.setText("");
        this.binding.certificateImage.setVisibility(8);
    }

    public final void showExternalPlayerDialog(int position) {
        DialogBuilder builder = new DialogBuilder(j());
        builder.setTitle(this.words.getInstall_external_player());
        String want_external_player = this.words.getWant_external_player();
        DialogParams params = builder.params;
        params.message = want_external_player;
        params.cancelable = false;
        ExternalPlayerDialogListener okListener = new ExternalPlayerDialogListener(this, position, 4);
        params.positiveText = this.words.getOk();
        params.positiveListener = okListener;
        CancelDialogListener cancelListener = new CancelDialogListener(4);
        params.negativeText = this.words.getCancel();
        params.negativeListener = cancelListener;
        builder.create().show();
    }

    public final void bindMovieDetails(MovieInfo info, MovieModel movie) {
        // Backdrop priority is the backdrop list, then the big cover, then the movie image.
        // Without info, the stream icon is the single entry.
        ArrayList urls = new ArrayList();
        if (info != null) {
            if (info.getBackdropPath() != null && !info.getBackdropPath().isEmpty()) {
                urls.addAll(info.getBackdropPath());
            } else if (info.getCoverBig() != null && !info.getCoverBig().isEmpty()) {
                urls.add(info.getCoverBig());
            } else if (info.getMovieImage() != null && !info.getMovieImage().isEmpty()) {
                urls.add(info.getMovieImage());
            }
        } else {
            urls.add(movie.getStreamIcon());
        }
        this.backdropUrls = urls;
        // Glide is only called when j() is non-null. An empty url list falls back to the splash
        // image.
        if (j() != null) {
            if (!urls.isEmpty()) {
                Glide.with(j()).load((String) urls.get(0)).into(this.binding.backgroundImage);
            } else {
                this.binding.backgroundImage.setImageResource(R.drawable.background_splash);
            }
        }
        if (movie.isIs_favorite()) {
            this.binding.favImage.setVisibility(View.VISIBLE);
        } else {
            this.binding.favImage.setVisibility(View.GONE);
        }
        this.binding.infoLayout.setVisibility(View.VISIBLE);
        this.binding.titleText.setText(movie.getName());
        if (info != null) {
            this.binding.descriptionText.setText(info.getPlot());
            if (info.getGenre().isEmpty()) {
                this.binding.genreLayout.setVisibility(View.GONE);
            } else {
                this.binding.genreLayout.setVisibility(View.VISIBLE);
                this.binding.genreText.setText(info.getGenre());
            }
            // The year is the part before the first dash, so "2019-05-03" shows "2019".
            if (info.getReleasedate() == null || info.getReleasedate().split("-")[0].isEmpty()) {
                this.binding.releaseText.setText("");
            } else {
                this.binding.releaseText.setText(info.getReleasedate().split("-")[0]);
            }
            String[] s = new String[0];
            if (info.getDuration() != null) {
                s = info.getDuration().split(":");
            }
            // "01:52:30" becomes "1h 52m", with seconds dropped. Shorter values are shown
            // unchanged. A non-numeric hour or minute makes parseInt throw.
            if (s.length > 2) {
                setTextOrHide(this.binding.seasonDurationText, Integer.parseInt(s[0]) + "h " + Integer.parseInt(s[1]) + "m");
            } else {
                setTextOrHide(this.binding.seasonDurationText, info.getDuration());
            }
            setTextOrHide(this.binding.ageText, info.getAge());
            // String.valueOf never returns an empty string, so the rating view is never hidden by
            // setTextOrHide.
            setTextOrHide(this.binding.rateText, String.valueOf(info.getRating()));
            setTextOrHide(this.binding.actorText, info.getActors());
            setTextOrHide(this.binding.directorText, info.getDirector());
            if (info.getRatingMpaa() == null) {
                this.binding.certificateImage.setVisibility(View.GONE);
            } else {
                this.binding.certificateImage.setImageResource(PlayerUtils.getRatingIcon(info.getRatingMpaa()));
            }
        }
    }

    public final void refreshMovieList() {
        allMovies = MyApp.movieCategories;
        CategoryAdapter adapter;
        ArrayList categories;
        // categoryList is a fresh copy, so the adapter's list does not change when the shared list
        // is changed elsewhere.
        categories = this.categoryList = new ArrayList(allMovies);
        adapter = this.categoryAdapter;
        if (adapter != null) {
            adapter.items = categories;
            adapter.d();
        }
    }

    public final void loadMovies(DoneCallback doneCallback) {
        queryMovies(new QueryCallback(this, 3, doneCallback));
    }

    public final void queryMovies(QueryCallback callback) {
        // categoryIndex must be a valid index into categoryList; an empty list throws here. The
        // sort order comes from "vod_order", default 1.
        t0_2 results = PrefsHelper.getInstance(j()).getMovies((CategoryModel) this.categoryList.get(this.categoryIndex), this.filterText, this.prefs.hasCategoryNames(), ((SharedPreferences) this.prefs.sharedPreferences).getInt("vod_order", 1)).g();
        this.movieResults = results;
        results.b(new ResultsUpdater(this, callback, 1));
    }

    public final void selectFirstNonEmptyCategory() {
        refreshMovieList();
        if (!this.categoryList.isEmpty()) {
            // The scan starts at index 1, skipping the first entry. If no later category has
            // movies, categoryIndex keeps its previous value.
            for (int index = 1; index < this.categoryList.size(); index++) {
                // Only the count matters here, so an empty filter and order 0 are used.
                if (PrefsHelper.getInstance(j()).getMovies((CategoryModel) this.categoryList.get(index), "", this.prefs.hasCategoryNames(), 0).b() > 0L) {
                    this.categoryIndex = index;
                    break;
                }
            }
        }
        loadMovies(null);
    }

    @Override
    public final void v(Bundle bundle) {
        super.v(bundle);
        BaseBundle arguments = this.v;
        if (arguments != null) {
            this.fragmentTag = arguments.getString("tag");
        }
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept between calls, so a second call returns the same root view without
        // rebuilding the adapters.
        if (this.binding != null) {
            return this.binding.D;
        }
        int bindingFlag = MovieDetailBinding.e0;
        DataBinderMapperImpl mapper = androidx.databinding.b_2.a;
        this.binding = (MovieDetailBinding) androidx.databinding.e_2.e0(inflater, R.layout.fragment_movies, container, false, null);
        bindLabels();

        // Both branches give the grid five columns, which the modulo-5 and below-5 checks in
        // handleKeyEvent depend on.
        if (AppHelper.isTvDevice(j())) {
            this.binding.categoryRecycler.setNumColumns(1);
            this.binding.categoryRecycler.setLoop(false);
            this.binding.categoryRecycler.setPreserveFocusAfterLayout(true);
            this.binding.movieRecycler.setNumColumns(5);
            this.binding.movieRecycler.setLoop(false);
            this.binding.movieRecycler.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.categoryRecycler.setLayoutManager(new LinearLayoutManager(1));
            this.binding.movieRecycler.setLayoutManager(new GridLayoutManager(5));
        }
        // This must run before the adapters are built so that categoryIndex and movieResults are
        // set for them.
        selectFirstNonEmptyCategory();
        CategoryAdapter adapter = new CategoryAdapter(j(), this.categoryList, this.categoryIndex, this.prefs.hasCategoryNames(), true, new ActionHandler(6, this));
        this.categoryAdapter = adapter;
        this.binding.categoryRecycler.setAdapter(adapter);
        this.binding.categoryRecycler.setSelectedPosition(this.categoryIndex);
        this.binding.categoryRecycler.requestFocus();
        RealmVodAdapter adapter2 = new RealmVodAdapter(this.movieResults, 1);
        adapter2.selectedPosition = -1;
        adapter2.context = j();
        this.movieAdapter = adapter2;
        adapter2.itemHandler = new CallbackHolder(13, this);
        this.binding.movieRecycler.setAdapter(adapter2);
        this.sortOptions = AppHelper.getSortOptions(this.words);
        SortAdapter adapter3 = new SortAdapter(j(), this.sortOptions);
        this.binding.sortSpinner.setAdapter(adapter3);
        // The spinner position is the stored order value itself, so the order of sortOptions must
        // match the order codes passed to getMovies.
        this.binding.sortSpinner.setSelection(((SharedPreferences) this.prefs.sharedPreferences).getInt("vod_order", 1));
        this.binding.sortSpinner.setOnItemSelectedListener(new OrderSelectionListener(2, this));
        this.handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper defers this work until after the view has been returned.
        this.handler.post(new androidx.activity.i_2(28, this));
        return this.binding.D;
    }
}
