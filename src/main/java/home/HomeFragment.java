/*
 * Shows the home screen as a vertical list of category rows, and HomeCategoryAdapter builds each
 * row as a horizontal strip of posters. loadCategories builds the row list in onCreate, onResume
 * and onReload, but only onReload gives the new list to the adapter. A result under
 * CategoryCallback.REQUEST_KEY on the parent FragmentManager goes to a CompletionHandler bound to
 * this fragment. onPause saves the selected row and column, and onResume scrolls back to them
 * through a delayed DispatchRunnable.
 */
package home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ViewRefreshTask;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentHomeBinding;
import app.settings.CategoryCallback;

import com.bumptech.glide.Glide;

import events.SelectCallback;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;
import iptv.smarters.player.pages.series.DispatchRunnable;

import java.util.ArrayList;

import details.MovieInfoCallback;

public class HomeFragment extends BaseFragment {
    public FragmentHomeBinding binding;
    public MainActivity activity;

    /**
     * restoreFocus and handleKeyEvent read selectedRow and selectedColumn. A -1 in either makes
     * scrollToSelection do nothing.
     */
    public int selectedRow = 0;
    public int selectedColumn = 0;
    /**
     * Copied from the selection in onPause. refreshTexts treats a savedRow of -1 as unset and uses
     * selectedRow instead.
     */
    public int savedRow = 0;
    public int savedColumn = 0;

    public ArrayList categories = new ArrayList();
    public String label = "";

    /**
     * The last URL list given to loadBackground, kept even when no view exists to show it.
     */
    public ArrayList imageUrls = new ArrayList();
    public Handler handler;
    public Runnable delayedTask;

    public HomeCategoryAdapter categoryAdapter;
    /**
     * The ViewRefreshTask posted on each resume. It is removed on pause and again before the next
     * resume posts a new one, so only one stays queued.
     */
    public ViewRefreshTask refreshRunnable;

    /**
     * Categories are built before any view exists, so onCreateView can hand the list to the adapter.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, fragmentTag keeps its inherited value.
            this.fragmentTag = arguments.getString("tag");
        }
        this.categories = loadCategories();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // An existing binding returns its current root, keeping the same adapter and rows.
        // onDestroyView clears the binding, which forces a new inflate.
        if (this.binding != null) {
            return this.binding.getRoot();
        }

        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_home, viewGroup, false);

        RecyclerView categoryList = this.binding.categoryRecycler;
        requireContext();
        categoryList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        CatchupActionHandler catchupActionHandler = new CatchupActionHandler(2, this);
        MovieInfoCallback movieInfoCallback = new MovieInfoCallback(4, this);
        SelectCallback selectCallback = new SelectCallback(2);

        HomeCategoryAdapter homeCategoryAdapter = new HomeCategoryAdapter(this, getContext(), this.categories, catchupActionHandler, movieInfoCallback, selectCallback);
        this.categoryAdapter = homeCategoryAdapter;

        this.binding.categoryRecycler.setAdapter(homeCategoryAdapter);
        // The fragment is the lifecycle owner, so the listener lasts only as long as the fragment.
        // Registering again for the same key replaces the earlier listener, so repeated inflates
        // do not add more handlers.
        getParentFragmentManager().setFragmentResultListener(CategoryCallback.REQUEST_KEY, this, new androidx.media3.datasource.CompletionHandler(20, this));

        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // With binding null, loadBackground() and scrollToSelection() skip view work until
        // onCreateView inflates again.
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the queued refresh and saves the selection that onResume scrolls back to.
        if (this.handler != null && this.refreshRunnable != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
        }
        this.savedRow = this.selectedRow;
        this.savedColumn = this.selectedColumn;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.handler != null && this.refreshRunnable != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
        }
        this.handler = new Handler(Looper.getMainLooper());
        this.handler.post(this.refreshRunnable = new ViewRefreshTask(20, this));
        // Only the field is reassigned here. categoryAdapter keeps its previous list until
        // onReload() runs.
        this.categories = loadCategories();
        refreshTexts();
        // Restores what onPause saved. scrollToSelection turns a row past the end into 0.
        scrollToSelection(this.savedRow, this.savedColumn);
    }

    @Override
    public final void refreshTexts() {
        wordModels = AppHelper.getWordModels(getContext());
        // Example: savedRow -1 and selectedRow 1 give row 1, so the header names the second
        // category.
        int row = this.savedRow == -1 ? this.selectedRow : this.savedRow;
        updateTitleFor(row);
    }

    @Override
    public final boolean restoreFocus() {
        return scrollToSelection(this.selectedRow, this.selectedColumn);
    }

    @Override
    public final void onReload() {
        this.categories = loadCategories();
        HomeCategoryAdapter homeCategoryAdapter = this.categoryAdapter;
        // Before onCreateView there is no adapter, so only the field changes. onCreateView then
        // gives that list to the new adapter.
        if (homeCategoryAdapter != null) {
            homeCategoryAdapter.items = this.categories;
            homeCategoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns at most two rows, VOD first and then series, each taken from the global category
     * list at the index stored in preferences. Example: with 3 VOD categories, a VOD index of 3 or
     * 5 skips the VOD row, so the series row becomes row 0.
     */
    public final ArrayList loadCategories() {
        ArrayList rows = new ArrayList();
        int vodIndex = preferences.getHomeVodCategory();

        int seriesIndex = preferences.getHomeSeriesCategory();
        if (MyApp.vodCategories.size() > vodIndex) {
            rows.add((CategoryModel) MyApp.vodCategories.get(vodIndex));
        }

        if (MyApp.seriesCategories.size() > seriesIndex) {
            rows.add((CategoryModel) MyApp.seriesCategories.get(seriesIndex));
        }
        return rows;
    }

    public final void loadBackground(ArrayList urls) {
        this.imageUrls = urls;
        if (getContext() == null || this.binding == null) {
            return;
        }
        // Only the first URL is shown. An empty list shows the splash drawable instead.
        if (!urls.isEmpty()) {
            Glide.with(getContext()).load((String) urls.get(0)).into(this.binding.backgroundImage);
        } else {
            this.binding.backgroundImage.setImageResource(R.drawable.background_splash);
        }
    }

    public final void updateTitleFor(int row) {
        // A row past the end leaves the header unchanged, and so does any type ordinal other than
        // 0, 1 or 2.
        if (row >= this.categories.size()) {
            return;
        }
        switch (((CategoryModel) this.categories.get(row)).getType().ordinal()) {
            case 1:
                int vodIndex = preferences.getHomeVodCategory();
                // Index 1 uses the generic lowercased word for movies. Any other index uses that
                // category's own name, so index 3 gives the latest word, a space, then the name of
                // vodCategories entry 3.
                this.binding.headerText.setText(wordModels.getLatest() + " " + (vodIndex == 1 ? wordModels.getMovies().toLowerCase() : ((CategoryModel) MyApp.vodCategories.get(vodIndex)).getName()));
                break;
            case 2:
                int seriesIndex = preferences.getHomeSeriesCategory();
                this.binding.headerText.setText(wordModels.getLatest() + " " + (seriesIndex == 1 ? wordModels.getSeries().toLowerCase() : ((CategoryModel) MyApp.seriesCategories.get(seriesIndex)).getName()));
                break;
            case 0:
                this.binding.headerText.setText(wordModels.getLatest() + " " + wordModels.getChannels().toLowerCase());
                break;
        }
    }

    public final boolean scrollToSelection(int row, int column) {
        // A -1 in row or column means nothing to restore and returns false. A missing binding also
        // returns false.
        if (row != -1 && column != -1) {
            if (this.categories.size() <= row) {
                row = 0;
            }

            int[] positions = {column};
            FragmentHomeBinding homeBinding = this.binding;
            if (homeBinding != null) {
                // The scroll runs 100 ms later, and the result is whether postDelayed queued it.
                // Example: row 5 with 2 categories scrolls to row 0 with the column kept.
                return homeBinding.categoryRecycler.postDelayed(new DispatchRunnable(this, row, positions, 1), 100);
            }
        }

        return false;
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down counts. True is returned for UP on the first row and DOWN on
        // the last row. With no categories, size - 1 is -1, so DOWN never matches.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return this.selectedRow == 0;
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            return this.selectedRow == this.categories.size() - 1;
        }

        return false;
    }
}
