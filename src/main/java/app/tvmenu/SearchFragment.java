/*
 * Builds a search screen in code and runs three asynchronous Realm queries per search text, one
 * each for live channels, movies and series, with one SearchResultsListener per query filling its
 * row. onCreate reads the starting text, and onCreateView builds the views and adapters once and
 * then either searches or hides the rows. search() detaches the previous listeners, resets the
 * loaded flags and focusableLists, and starts the new queries. Each listener sets its flag and
 * calls onListLoaded, which shows the empty text only after all three have arrived. stopListening
 * runs before every new search and in onDestroy.
 */
package app.tvmenu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MixedItemAdapter;

import app.ui.TextChangeWatcher;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import iptv.smarters.player.R;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.CategoryType;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.MovieModel;

import java.util.ArrayList;
import java.util.List;

import iptv.smarters.player.pages.movie.MovieInfoFragment;
import util.PlayerUtils;

/**
 * The global search screen (tab "search"; args "tag" and "search_key", the text to search at
 * once, "" for none). A search field over three result rows, live channels, movies and series,
 * each shown only when it has results (SearchResultsListener kinds 0, 1, 2). Opening a result:
 * ContentClickCallback; focus on a row: SearchFocusListener and ContentClickCallback.
 */
public class SearchFragment extends BaseFragment {
    /** Movies and series are listed A to Z (PrefsHelper's order code 2). */
    private static final int ORDER_A_Z = 2;

    /** The views of the screen, built in code. */
    public static final class Binding {
        public LinearLayout root;
        public EditText searchField;
        public TextView emptyText;
        public TextView liveTitle;
        public RecyclerView liveList;
        public TextView movieTitle;
        public RecyclerView movieList;
        public TextView seriesTitle;
        public RecyclerView seriesList;
    }

    /**
     * Null until the first onCreateView and kept afterwards, so a view recreated later reuses the
     * same tree.
     */
    public Binding binding;
    public MixedItemAdapter liveAdapter;
    public MixedItemAdapter movieAdapter;
    public MixedItemAdapter seriesAdapter;
    /**
     * Each flag is reset by search() and set by its row's SearchResultsListener; onListLoaded acts
     * only when all three are true.
     */
    public boolean liveLoaded;
    public boolean moviesLoaded;
    public boolean seriesLoaded;
    /** The last focused position of each row: 0 live, 1 movies, 2 series. */
    public final int[] focusPositions = {0, 0, 0};
    /**
     * -1 matches no row, so restoreFocus falls back to the search field.
     */
    public int focusedRow = -1;
    /** The rows that have results, in the order they arrived. */
    public final List<View> focusableLists = new ArrayList<>();
    /**
     * An empty string means no search runs when the view is built.
     */
    public String searchQuery = "";
    /**
     * Kept so their change listeners can be removed before the next search and on destroy.
     */
    public RealmResults liveResults;
    public RealmResults movieResults;
    public RealmResults seriesResults;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments or a "search_key" value the query stays empty.
        if (args != null && args.getString("search_key") != null) {
            this.searchQuery = args.getString("search_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the existing root keeps its adapters and results, and no new search starts.
        if (this.binding != null) {
            return this.binding.root;
        }
        Binding views = new Binding();
        views.root = new LinearLayout(getContext());
        views.root.setOrientation(LinearLayout.VERTICAL);
        views.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_dark));
        // The dp values become pixels through the screen density: at density 2.0, 16 dp is 32 px,
        // the icon bar is 144 px and the left padding is 176 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        // The content starts right of the 72 dp icon bar, as the other tabs' (vertical_guideline_menuview).
        int iconBar = (int) (72 * getResources().getDisplayMetrics().density);
        views.root.setPadding(iconBar + padding, padding, padding, padding);
        views.searchField = new EditText(getContext());
        views.searchField.setSingleLine(true);
        views.searchField.setHint(this.wordModels.getSearch());
        views.searchField.setTextColor(Color.WHITE);
        // Kind 0 on the field and kind 1 on the rows both set the host's sideLocked when they gain
        // focus.
        views.searchField.setOnFocusChangeListener(new SearchFocusListener(this, 0));
        views.root.addView(views.searchField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        views.emptyText = addTitle(views.root, this.wordModels.getNo_information());
        views.liveTitle = addTitle(views.root, this.wordModels.getLive());
        views.liveList = addRow(views.root);
        views.movieTitle = addTitle(views.root, this.wordModels.getMovies());
        views.movieList = addRow(views.root);
        views.seriesTitle = addTitle(views.root, this.wordModels.getSeries());
        views.seriesList = addRow(views.root);
        this.binding = views;

        // The second argument is the row index shared with SearchResultsListener and
        // focusPositions: 0 live, 1 movies, 2 series.
        this.liveAdapter = newAdapter(2, 0);
        this.movieAdapter = newAdapter(4, 1);
        this.seriesAdapter = newAdapter(3, 2);
        views.liveList.setAdapter(this.liveAdapter);
        views.movieList.setAdapter(this.movieAdapter);
        views.seriesList.setAdapter(this.seriesAdapter);
        views.liveList.setOnFocusChangeListener(new SearchFocusListener(this, 1));
        views.movieList.setOnFocusChangeListener(new SearchFocusListener(this, 1));
        views.seriesList.setOnFocusChangeListener(new SearchFocusListener(this, 1));

        // The text is set before the watcher is added, so the initial text never reaches the
        // watcher, and the search is started explicitly below.
        views.searchField.setText(this.searchQuery);
        views.searchField.addTextChangedListener(new TextChangeWatcher(1, this));
        if (!this.searchQuery.isEmpty()) {
            search(this.searchQuery);
        } else {
            // With no query the rows and the empty text are hidden, and no flag is set, so
            // onListLoaded never shows the empty text.
            showRows(false);
        }
        return views.root;
    }

    private TextView addTitle(LinearLayout root, String text) {
        TextView title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(18f);
        title.setText(text);
        root.addView(title);
        return title;
    }

    private RecyclerView addRow(LinearLayout root) {
        RecyclerView row = new RecyclerView(requireContext());
        row.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** A result row's adapter: mode 2 channels, 3 series, 4 movies; clicks and focus go to ContentClickCallback(kind). */
    private MixedItemAdapter newAdapter(int mode, int kind) {
        MixedItemAdapter adapter = new MixedItemAdapter(mode);
        adapter.contextOrLabels = getContext();
        adapter.itemsOrListener = new ArrayList<>();
        adapter.checkedOrCallback = new ContentClickCallback(this, kind);
        return adapter;
    }

    /**
     * The empty text is hidden whatever visible is; only onListLoaded shows it.
     */
    private void showRows(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        this.binding.emptyText.setVisibility(View.GONE);
        this.binding.liveTitle.setVisibility(visibility);
        this.binding.liveList.setVisibility(visibility);
        this.binding.movieTitle.setVisibility(visibility);
        this.binding.movieList.setVisibility(visibility);
        this.binding.seriesTitle.setVisibility(visibility);
        this.binding.seriesList.setVisibility(visibility);
    }

    /** Searches the three lists for names containing text; each row fills when its query has loaded. */
    public final void search(String text) {
        this.searchQuery = text;
        // Detaching first stops an earlier query that finishes late from overwriting the rows of
        // this search.
        stopListening();
        this.liveLoaded = false;
        this.moviesLoaded = false;
        this.seriesLoaded = false;
        // Cleared so that onListLoaded judges emptiness only from rows this search has filled.
        this.focusableLists.clear();
        PrefsHelper database = PrefsHelper.getInstance(getContext());
        // For M3U playlists categories are matched by name rather than id, both in the queries and
        // in withoutHidden.
        boolean byName = this.preferences.isM3u();
        // The "all_id" category spans every channel; live keeps the user's sort mode while movies
        // and series use ORDER_A_Z.
        this.liveResults = withoutHidden(database.queryChannels(new CategoryModel("all_id", "", CategoryType.LIVE), text, byName, this.preferences.getLiveSortMode(), false), this.preferences.getHiddenLiveCategoryIds(), byName).findAllAsync();
        this.liveResults.addChangeListener(new SearchResultsListener(this, 0));
        this.movieResults = withoutHidden(database.queryMovies(new CategoryModel("all_id", "", CategoryType.VOD), text, byName, ORDER_A_Z), this.preferences.getHiddenVodCategoryIds(), byName).findAllAsync();
        this.movieResults.addChangeListener(new SearchResultsListener(this, 1));
        this.seriesResults = withoutHidden(database.querySeries(new CategoryModel("all_id", "", CategoryType.SERIES), text, byName, ORDER_A_Z), this.preferences.getHiddenSeriesCategoryIds(), byName).findAllAsync();
        this.seriesResults.addChangeListener(new SearchResultsListener(this, 2));
    }

    /** Leaves out the streams of the categories hidden in the settings (M3U groups are named by their ids). */
    private static RealmQuery withoutHidden(RealmQuery query, List<String> hiddenIds, boolean byName) {
        for (String id : hiddenIds) {
            // Each hidden id adds one more condition on the same query, so two hidden ids exclude
            // both categories; an empty list leaves the query unchanged.
            query.notEqualTo(byName ? "category_name" : "category_id", id);
        }
        return query;
    }

    /**
     * Each field is null until the first search, hence the checks.
     */
    private void stopListening() {
        if (this.liveResults != null) {
            this.liveResults.removeAllChangeListeners();
        }
        if (this.movieResults != null) {
            this.movieResults.removeAllChangeListeners();
        }
        if (this.seriesResults != null) {
            this.seriesResults.removeAllChangeListeners();
        }
    }

    /** Once all three rows have loaded, a search without any result says so. */
    public static void onListLoaded(SearchFragment fragment) {
        if (fragment.liveLoaded && fragment.moviesLoaded && fragment.seriesLoaded) {
            // For example, when live has results but movies and series have none, focusableLists
            // holds one row and the empty text stays gone.
            fragment.binding.emptyText.setVisibility(fragment.focusableLists.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the movie's details over the main content, as the movie screen does. */
    public final void openMovie(MovieModel movieModel) {
        // M3U movies carry their own category name; otherwise the name is looked up from the
        // category id.
        String categoryName = this.preferences.isM3u() ? movieModel.getCategory_name() : PlayerUtils.getMovieCategoryName(movieModel.getCategory_id());
        MovieInfoFragment details = MovieInfoFragment.newInstance(movieModel.getName(), movieModel.getStream_id(), categoryName, this.callback);
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Added to the back stack so Back returns to this fragment, where onResume restores focus.
        transaction.replace(R.id.frameLayout, details, null);
        transaction.addToBackStack(null);
        transaction.commit();
        // As when a live or series result opens.
        this.binding.liveList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.binding.seriesList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.binding.movieList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /** Back from a result's screen: focus returns to the result last focused. */
    @Override
    public void onResume() {
        super.onResume();
        restoreFocus();
    }

    /** Focus goes back to the last focused result, or to the search field. */
    @Override
    public boolean restoreFocus() {
        if (this.binding == null) {
            return false;
        }
        // Any focusedRow other than 0, 1 or 2 gives no row, and focus goes to the search field.
        RecyclerView row = this.focusedRow == 0 ? this.binding.liveList : this.focusedRow == 1 ? this.binding.movieList : this.focusedRow == 2 ? this.binding.seriesList : null;
        if (row != null && row.getVisibility() == View.VISIBLE) {
            // The holder is null when that position is not laid out, for example scrolled off, and
            // the field gets focus instead.
            RecyclerView.ViewHolder holder = row.findViewHolderForAdapterPosition(this.focusPositions[this.focusedRow]);
            if (holder != null) {
                return holder.itemView.requestFocus();
            }
        }
        return this.binding.searchField.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops results that arrive after destruction from touching the views.
        stopListening();
    }
}
