/*
 * Shows a movie browser: a category list beside a five-column movie grid, with a sort spinner
 * above the grid and a detail pane for the focused movie. Categories are copied from
 * MyApp.vodCategories. The grid is fed by an asynchronous Realm query built from the chosen
 * category, filterText, the M3U flag and the stored "vod_order". The focused movie's details come
 * from a getVodInfo request and are shown by bindMovieDetails. onCreateView has to run first,
 * because it picks the starting category and creates the adapters that the later methods use,
 * while remote-control keys move focus among the three views and page through the lists.
 */
package iptv.smarters.player.pages.movie;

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

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryAdapter;
import adapters.RealmVodAdapter;
import adapters.SortAdapter;

import api.ApiClient;

import app.binding.FragmentMoviesBinding;

import com.bumptech.glide.Glide;

import details.MovieInfoCallback;

import callbacks.DoneCallback;
import callbacks.ValueCallback;

import io.realm.RealmResults;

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

import holders.CallbackHolder;

import queries.QueryCallback;

import util.PlayerUtils;

import java.util.ArrayList;

public class MoviesFragment extends BaseFragment {
    /**
     * This field is static, so every instance shares it. refreshMovieList points it at
     * MyApp.vodCategories.
     */
    public static ArrayList allMovies = new ArrayList();
    public CategoryAdapter categoryAdapter;
    public ArrayList backdropUrls = new ArrayList();
    public FragmentMoviesBinding binding;
    public ArrayList categoryList = new ArrayList();
    /**
     * Always empty, since the only constructor sets it to ""; queryMovies passes it as the search
     * text.
     */
    public final String filterText;
    public Handler handler;
    public MainActivity mainActivity;
    public RealmVodAdapter movieAdapter;
    /**
     * Null until queryMovies runs, then the async Realm results for the current category, which
     * may still be loading when read.
     */
    public RealmResults movieResults = null;
    public ArrayList sortOptions = new ArrayList();
    /**
     * Index into categoryList of the category whose movies the grid shows; set by
     * selectFirstNonEmptyCategory.
     */
    public int categoryIndex = 0;
    public int categoryPosition = 0;
    /**
     * Position in the movie grid; with five columns, position % 5 == 0 is the left column and
     * position < 5 is the top row, which handleKeyEvent checks.
     */
    public int moviePosition = 0;
    /** The info-pane load posted when a movie gets focus (FocusChangeListener), until it runs. */
    public androidx.media3.common.FocusedTileTask pendingInfoTask;
    /**
     * Which list restoreFocus returns to: 0 for the category list, 1 for the movie grid, -1 for
     * none.
     */
    public int focusedList = -1;
    /**
     * Last selected position per list, indexed by focusedList; -1 means there is nothing to
     * restore for that list.
     */
    public final int[] selectedPositions = {-1, -1};
    public String tag = "";

    public MoviesFragment() {
        filterText = "";
    }

    /**
     * Opens the detail page for a movie in place of this fragment. In M3U mode the category name
     * comes from the movie itself, otherwise it is looked up by category id. Adding the
     * transaction to the back stack lets Back return here.
     */
    public static void showDetailFragment(MoviesFragment moviesFragment, MovieModel movie) {
        MovieInfoFragment newInstance = MovieInfoFragment.newInstance(movie.getName(), movie.getStream_id(), moviesFragment.preferences.isM3u() ? movie.getCategory_name() : PlayerUtils.getMovieCategoryName(movie.getCategory_id()), moviesFragment.callback);
        FragmentManager supportFragmentManager = moviesFragment.getParentFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, newInstance, null);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Null or empty text hides the view instead of leaving a blank line, since TextUtils.isEmpty
     * treats both alike.
     */
    public static void setTextOrHide(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.binding.recyclerMovie.setFocusable(false);
        // Neither list can take focus until onResume lets the items take it again.
        this.binding.recyclerMovie.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.binding.recyclerCategory.setFocusable(false);
        this.binding.recyclerCategory.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // allMovies is the same list object as MyApp.vodCategories, so the sizes only differ
        // once that field holds a different list.
        if (allMovies.size() != MyApp.vodCategories.size()) {
            selectFirstNonEmptyCategory();
        }
        this.categoryAdapter.notifyItemChanged(0);
        this.categoryAdapter.notifyItemChanged(2);
        this.binding.recyclerMovie.setFocusable(true);
        this.binding.recyclerMovie.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.binding.recyclerCategory.setFocusable(true);
        this.binding.recyclerCategory.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        restoreFocus();
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down is handled. Key-up events always return false.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        // Rewind and fast-forward page the focused list by ten items without consuming the key
        if (keyCode != KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                // Up from the grid's top row (moviePosition 0 to 4) moves focus to the sort
                // spinner and consumes the key; from position 7, in the second row, the key is
                // passed on to the grid.
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    // Down from the sort spinner returns focus to the grid.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Left goes to the category list from the spinner or from the grid's left
                        // column, where moviePosition % 5 == 0, such as 0, 5 or 10.
                        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return false;
                            }
                            // Right from the category list enters the grid, or the spinner when
                            // the current category has no movies.
                            if (this.binding.recyclerCategory.hasFocus()) {
                                if (this.binding.recyclerMovie.getAdapter().getItemCount() > 0) {
                                    this.binding.recyclerMovie.requestFocus();
                                } else {
                                    this.binding.sortSpinner.requestFocus();
                                }
                                return true;
                            }
                            return false;
                        } else if ((this.binding.recyclerMovie.hasFocus() && this.moviePosition % 5 == 0) || this.binding.sortSpinner.hasFocus()) {
                            this.binding.recyclerCategory.requestFocus();
                            return true;
                        } else {
                            return false;
                        }
                    } else if (this.binding.sortSpinner.hasFocus()) {
                        this.binding.recyclerMovie.requestFocus();
                        return true;
                    } else {
                        return false;
                    }
                } else if (!this.binding.recyclerMovie.hasFocus() || this.moviePosition >= 5) {
                    return false;
                } else {
                    this.binding.sortSpinner.requestFocus();
                    return true;
                }
            }
            // Fast forward moves only while at least eleven items lie ahead: with 30 categories,
            // position 18 goes to 28, while 19 stays because 19 >= 30 - 11.
            if (this.binding.recyclerCategory.hasFocus()) {
                if (this.categoryPosition >= this.categoryList.size() - 11) {
                    return false;
                }
                this.categoryPosition += 10;
                this.binding.recyclerCategory.setSelectedPosition(this.categoryPosition);
                return false;
            } else if (!this.binding.recyclerMovie.hasFocus() || this.moviePosition >= this.movieResults.size() - 11) {
                return false;
            } else {
                this.moviePosition += 10;
                this.binding.recyclerMovie.setSelectedPosition(this.moviePosition);
                return false;
            }
        } else if (this.binding.recyclerCategory.hasFocus()) {
            // Rewind steps back only from beyond 10: position 15 goes to 5, while position 10
            // stays.
            int position = this.categoryPosition;
            if (position <= 10) {
                return false;
            }
            this.categoryPosition = position - 10;
            this.binding.recyclerCategory.setSelectedPosition(this.categoryPosition);
            return false;
        } else if (!this.binding.recyclerMovie.hasFocus()) {
            return false;
        } else {
            int position = this.moviePosition;
            if (position <= 10) {
                return false;
            }
            this.moviePosition = position - 10;
            this.binding.recyclerMovie.setSelectedPosition(this.moviePosition);
            return false;
        }
    }

    @Override
    public final void onReload() {
        // Reloads the grid for the current category with no completion callback.
        loadMovies(null);
    }

    @Override
    public final boolean restoreFocus() {
        View view;
        // Uses the stored list and its stored position; returns false when either is -1, and true
        // once a position was found.
        int list = this.focusedList;
        if (list == -1) {
            return false;
        }
        int position = this.selectedPositions[list];
        if (position == -1) {
            return false;
        }
        if (list == 0) {
            view = this.binding.recyclerCategory;
        } else if (list != 1) {
            view = null;
        } else {
            view = this.binding.recyclerMovie;
        }
        if (view != null) {
            // The focus change is delayed by 100 ms through a DispatchRunnable that holds the view
            // and the stored position.
            view.postDelayed(new DispatchRunnable(this, view, position, 3), 100);
        }
        return true;
    }

    @Override
    public final void refreshTexts() {
        WordModels models = AppHelper.getWordModels(getContext());
        this.wordModels = models;
        this.binding.tvTitle.setText(models.getMovies());
    }

    public final void fetchMovieInfo(String streamId, ValueCallback callback) {
        try {
            // The request is enqueued asynchronously and answered through InfoCallback. If
            // building it throws, the callback is invoked at once with null, so the caller is
            // still called back.
            ApiClient.getService(this.preferences.getServerUrl()).getVodInfo(this.preferences.getUsername(), this.preferences.getPassword(), streamId).enqueue(new InfoCallback(callback, 1));
        } catch (Exception e) {
            callback.invoke(null);
        }
    }

    public final void showFirstMovie() {
        // With movies present, the first one is selected and its info is fetched for the detail
        // pane.
        if (!this.movieResults.isEmpty()) {
            fetchMovieInfo(((MovieModel) this.movieResults.get(0)).getStream_id(), new MovieInfoCallback(6, this));
            this.binding.recyclerMovie.setSelectedPosition(0);
            return;
        }
        // With no movies the pane is reset to the splash background and each text is emptied or
        // hidden, so nothing from the previous category stays visible.
        this.binding.imBackground.setImageResource(R.drawable.background_splash);
        ((View) this.binding.title.getParent()).setVisibility(View.GONE);
        this.binding.title.setText("");
        this.binding.description.setText("");
        this.binding.layGenre.setVisibility(View.GONE);
        this.binding.tvRelease.setText("");
        this.binding.tvCodec.setText("");
        this.binding.tvDurationCountSeason.setText("");
        this.binding.tvAge.setText("");
        this.binding.tvRate.setText("");
        this.binding.actor.setText("");
        this.binding.director.setText("");
        this.binding.imCertificate.setVisibility(View.GONE);
    }

    public final void showExternalPlayerDialog(int playerType) {
        // The dialog is not cancelable, so it closes only through OK or Cancel; OK passes
        // playerType to ExternalPlayerDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(this.wordModels.getInstall_external_player());
        builder.setMessage(this.wordModels.getWant_external_player());
        builder.setCancelable(false);
        ExternalPlayerDialogListener okListener = new ExternalPlayerDialogListener(this, playerType, 4);
        builder.setPositiveButton(this.wordModels.getOk(), okListener);
        CancelDialogListener cancelListener = new CancelDialogListener(4);
        builder.setNegativeButton(this.wordModels.getCancel(), cancelListener);
        builder.create().show();
    }

    public final void bindMovieDetails(MovieInfo info, MovieModel movie) {
        ArrayList urls = new ArrayList();
        // Background images are chosen in order of preference: the whole backdrop list, else
        // coverBig, else movieImage. Without any info only the stream icon is used. Info that has
        // none of the three leaves the list empty.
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
        // The full list is kept in backdropUrls; only its first url is loaded here.
        this.backdropUrls = urls;
        // Glide is only called when getContext() is non-null. An empty url list falls back to the splash
        // image.
        if (getContext() != null) {
            if (!urls.isEmpty()) {
                Glide.with(getContext()).load((String) urls.get(0)).into(this.binding.imBackground);
            } else {
                this.binding.imBackground.setImageResource(R.drawable.background_splash);
            }
        }
        if (movie.isIs_favorite()) {
            this.binding.imgFav.setVisibility(View.VISIBLE);
        } else {
            this.binding.imgFav.setVisibility(View.GONE);
        }
        ((View) this.binding.title.getParent()).setVisibility(View.VISIBLE);
        this.binding.title.setText(movie.getName());
        // Without info the fields below are emptied rather than left from the previous movie.
        if (info == null) info = new MovieInfo();
        this.binding.description.setText(info.getPlot());
        if (info.getGenre() == null || info.getGenre().isEmpty()) {
            this.binding.layGenre.setVisibility(View.GONE);
        } else {
            this.binding.layGenre.setVisibility(View.VISIBLE);
            this.binding.genre.setText(info.getGenre());
        }
        // Only the year is shown: "2019-05-01" splits into "2019".
        if (info.getReleasedate() == null || info.getReleasedate().split("-")[0].isEmpty()) {
            this.binding.tvRelease.setText("");
        } else {
            this.binding.tvRelease.setText(info.getReleasedate().split("-")[0]);
        }
        String[] s = new String[0];
        if (info.getDuration() != null) {
            s = info.getDuration().split(":");
        }
        // A three-part duration is shortened: "01:45:30" becomes "1h 45m", with leading zeros
        // dropped by parseInt and the seconds left out. Other forms, such as "95 min", are shown
        // as given, and null hides the view.
        if (s.length > 2) {
            setTextOrHide(this.binding.tvDurationCountSeason, Integer.parseInt(s[0]) + "h " + Integer.parseInt(s[1]) + "m");
        } else {
            setTextOrHide(this.binding.tvDurationCountSeason, info.getDuration());
        }
        setTextOrHide(this.binding.tvAge, info.getAge());
        // A missing rating hides the view (String.valueOf would have shown "null").
        setTextOrHide(this.binding.tvRate, info.getRating());
        setTextOrHide(this.binding.actor, info.getActors());
        setTextOrHide(this.binding.director, info.getDirector());
        // The MPAA rating picks a certificate icon through PlayerUtils; without a rating the icon
        // is hidden.
        if (info.getRatingMpaa() == null) {
            this.binding.imCertificate.setVisibility(View.GONE);
        } else {
            this.binding.imCertificate.setImageResource(PlayerUtils.getRatingIcon(info.getRatingMpaa()));
            this.binding.imCertificate.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshMovieList() {
        // allMovies shares the MyApp.vodCategories list, while categoryList is a new copy handed
        // to the adapter. The adapter is still null on the first call from onCreateView, which
        // then builds it from categoryList.
        allMovies = MyApp.vodCategories;
        ArrayList categories = this.categoryList = new ArrayList(allMovies);
        CategoryAdapter adapter = this.categoryAdapter;
        if (adapter != null) {
            adapter.items = categories;
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadMovies(DoneCallback doneCallback) {
        // Wraps the optional doneCallback in a QueryCallback and starts the query.
        queryMovies(new QueryCallback(this, 3, doneCallback));
    }

    public final void queryMovies(DoneCallback callback) {
        // categoryIndex must be a valid index of categoryList, or get throws. findAllAsync returns
        // at once with results that fill in later, and the ResultsUpdater listener is told when
        // they load or change. The order comes from "vod_order", default 1, the same key the sort
        // spinner starts from.
        RealmResults results = PrefsHelper.getInstance(getContext()).queryMovies((CategoryModel) this.categoryList.get(this.categoryIndex), this.filterText, this.preferences.isM3u(), ((SharedPreferences) this.preferences.preferences).getInt("vod_order", 1)).findAllAsync();
        this.movieResults = results;
        results.addChangeListener(new ResultsUpdater(this, callback, 1));
    }

    public final void selectFirstNonEmptyCategory() {
        refreshMovieList();
        if (!this.categoryList.isEmpty()) {
            // The scan starts at index 1, skipping the first entry. If no later category has
            // movies, categoryIndex keeps its previous value, or 0 when the list has shrunk below it.
            for (int index = 1; index < this.categoryList.size(); index++) {
                // Counts synchronously with an empty filter and order 0, because only whether a
                // category has any movies matters here.
                if (PrefsHelper.getInstance(getContext()).queryMovies((CategoryModel) this.categoryList.get(index), "", this.preferences.isM3u(), 0).count() > 0L) {
                    this.categoryIndex = index;
                    break;
                }
            }
        }
        // Keeps the index inside a list that has shrunk; for example, index 7 with 5 categories
        // becomes 0.
        if (this.categoryIndex >= this.categoryList.size()) this.categoryIndex = 0;
        loadMovies(null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stored in fragmentTag, inherited from BaseFragment; the local tag field is not set
            // here.
            this.fragmentTag = arguments.getString("tag");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept after the first inflate, so returning to the fragment reuses the
        // same views, adapters and selections instead of rebuilding them.
        if (this.binding != null) {
            return this.binding.getRoot();
        }
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_movies, container, false);
        refreshTexts();

        // TV devices use the lists' own column and loop settings, while other devices get standard
        // layout managers. Both setups give the grid five columns, which the % 5 and < 5 checks in
        // handleKeyEvent rely on.
        if (AppHelper.isTvDevice(getContext())) {
            this.binding.recyclerCategory.setNumColumns(1);
            this.binding.recyclerCategory.setLoop(false);
            this.binding.recyclerCategory.setPreserveFocusAfterLayout(true);
            this.binding.recyclerMovie.setNumColumns(5);
            this.binding.recyclerMovie.setLoop(false);
            this.binding.recyclerMovie.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.recyclerCategory.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            this.binding.recyclerMovie.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }
        // This has to run before the adapters are built, because it sets categoryIndex and
        // movieResults, which both adapters start from.
        selectFirstNonEmptyCategory();
        CategoryAdapter categoryListAdapter = new CategoryAdapter(getContext(), this.categoryList, this.categoryIndex, this.preferences.isM3u(), true, new ActionHandler(6, this));
        this.categoryAdapter = categoryListAdapter;
        this.binding.recyclerCategory.setAdapter(categoryListAdapter);
        this.binding.recyclerCategory.setSelectedPosition(this.categoryIndex);
        this.binding.recyclerCategory.requestFocus();
        RealmVodAdapter movieGridAdapter = new RealmVodAdapter(this.movieResults, 1);
        // -1 marks that no movie is selected yet.
        movieGridAdapter.selectedPosition = -1;
        movieGridAdapter.context = getContext();
        this.movieAdapter = movieGridAdapter;
        movieGridAdapter.host = new CallbackHolder(13, this);
        this.binding.recyclerMovie.setAdapter(movieGridAdapter);
        this.sortOptions = AppHelper.getSortOptions(this.wordModels);
        SortAdapter sortAdapter = new SortAdapter(getContext(), this.sortOptions);
        this.binding.sortSpinner.setAdapter(sortAdapter);
        // The spinner starts at the stored "vod_order", default 1, matching the order queryMovies
        // uses.
        this.binding.sortSpinner.setSelection(((SharedPreferences) this.preferences.preferences).getInt("vod_order", 1));
        this.binding.sortSpinner.setOnItemSelectedListener(new OrderSelectionListener(2, this));
        this.handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so ViewRefreshTask runs only after this method has returned
        // the view.
        this.handler.post(new androidx.activity.ViewRefreshTask(28, this));
        return this.binding.getRoot();
    }
}
