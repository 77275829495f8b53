/*
 * Lets the user pick which live (categoryType 0), VOD (1) or series (2) categories to hide.
 * onCreateView loads the category list and the saved hidden ids from PrefsHelper, skips the first
 * offset entries, and builds index-aligned name, id and checked arrays for the adapter.
 * SwitchFunction type 4 adds or removes a row's id in selectedIds as the row is checked or
 * unchecked. On OK, selectedIds is passed to CategoryLoader and saved as JSON under a per-profile
 * key, and a refresh result is posted for the fragment held by callback. The creator must set
 * context, categoryType and callback before these steps run.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import adapters.MixedItemAdapter;
import app.settings.CategoryCallback;
import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HideCategoriesFragment extends DialogFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView headerView;
    public List<CategoryModel> categories;
    /**
     * Ids of hidden categories; a checked row means its id is present. The list can also hold ids
     * of categories not shown in this dialog, and OK writes those back unchanged.
     */
    public List<String> selectedIds = new ArrayList<>();
    public Button okButton, cancelButton;
    public Context context;
    public MixedItemAdapter categoryAdapter;
    /**
     * Number of leading categories left out of the list, taken from MyApp for the chosen type.
     */
    public int offset = 0;
    public CategoryCallback callback;
    public String[] categoryNames;
    public String[] categoryIds;
    public boolean[] checkedStates;
    public Button allBtn;
    public int categoryType;
    public PrefsHelper prefsHelper;
    public WordModels wordModels = new WordModels();


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_hide_categories, viewGroup, false);
        headerView = rootView.findViewById(R.id.txt_header);
        recyclerView = rootView.findViewById(R.id.recyclerGroups);
        okButton = rootView.findViewById(R.id.btn_ok);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        allBtn = rootView.findViewById(R.id.btn_all);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allBtn.setOnClickListener(this);

        // Initialize the helper with your context
        prefsHelper = new PrefsHelper(context, 0);

        wordModels = AppHelper.getWordModels(context);
        headerView.setText(wordModels.getSelect_categories_you_want_to_hide());
        okButton.setText(wordModels.getOk());
        allBtn.setText(wordModels.getSelect_all());
        cancelButton.setText(wordModels.getCancel());

        // Only values 0 to 2 assign categories, and the array-building loop below needs categories
        // to be set.
        switch (categoryType) {
            case 0:
                offset = MyApp.liveCategoryCount;
                categories = prefsHelper.getLiveCategories();
                // subList returns a view backed by the list PrefsHelper returned. An offset larger
                // than that list's size throws IndexOutOfBoundsException. For example, 10
                // categories with offset 2 shows entries 2 to 9.
                categories = categories.subList(offset, categories.size());
                selectedIds = prefsHelper.getHiddenLiveCategoryIds();
                break;
            case 1:
                offset = MyApp.vodCategoryCount;
                categories = prefsHelper.getVodCategories();
                categories = categories.subList(offset, categories.size());
                selectedIds = prefsHelper.getHiddenVodCategoryIds();
                break;
            case 2:
                offset = MyApp.seriesCategoryCount;
                categories = prefsHelper.getSeriesCategories();
                categories = categories.subList(offset, categories.size());
                selectedIds = prefsHelper.getHiddenSeriesCategoryIds();
                break;
        }
        categoryNames = new String[categories.size()];
        categoryIds = new String[categories.size()];
        checkedStates = new boolean[categoryNames.length];
        // Fills the three arrays in the same order, so row position i maps to categoryNames[i] and
        // categoryIds[i]. A row starts checked when its id is already in the saved hidden set.
        for (int i = 0; i < categories.size(); i++) {
            CategoryModel model = categories.get(i);
            categoryNames[i] = model.getName();
            categoryIds[i] = model.getId();
            checkedStates[i] = selectedIds.contains(model.getId());
        }

        // SwitchFunction type 4 looks up categoryIds by row position to keep selectedIds in step
        // with row toggles.
        categoryAdapter = new MixedItemAdapter(categoryNames, checkedStates, new SwitchFunction(4, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);

        getDialog().setOnKeyListener(new KeyNavigationListener(this, 4));


        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_all) {
            // Select-all checks every shown row unless all of them are already hidden; then it
            // clears them.
            if (!selectedIds.containsAll(Arrays.asList(categoryIds))) {
                categoryAdapter.setAllChecked(true);
                // Calling removeAll before addAll keeps each shown id exactly once, even if
                // selectedIds held duplicates. For example, [a, a, x] with shown ids [a, b]
                // becomes [x, a, b].
                selectedIds.removeAll(Arrays.asList(categoryIds));
                selectedIds.addAll(Arrays.asList(categoryIds));
            } else {
                categoryAdapter.setAllChecked(false);
                // Clearing removes the shown ids only; saved ids of categories skipped by offset
                // stay.
                selectedIds.removeAll(Arrays.asList(categoryIds));
            }
        } else if (view.getId() == R.id.btn_ok) {
            // CategoryLoader receives the new hidden ids first. The same list is then written as
            // JSON under the type's key plus getProfileKey(), so each profile keeps its own set,
            // and apply() commits to disk in the background without blocking.
            switch (categoryType) {
                case 0:
                    CategoryLoader.loadLiveCategories(selectedIds, context, prefsHelper);
                    SharedPreferences.Editor liveEditor = ((SharedPreferences) prefsHelper.preferences).edit();
                    liveEditor.putString("invisible_live_categories" + prefsHelper.getProfileKey(), ((Gson) prefsHelper.gson).toJson(selectedIds));
                    liveEditor.apply();
                    break;
                case 1:
                    CategoryLoader.loadVodCategories(selectedIds, prefsHelper);
                    SharedPreferences.Editor vodEditor = ((SharedPreferences) prefsHelper.preferences).edit();
                    vodEditor.putString("invisible_vod_categories" + prefsHelper.getProfileKey(), ((Gson) prefsHelper.gson).toJson(selectedIds));
                    vodEditor.apply();
                    break;
                case 2:
                    CategoryLoader.loadSeriesCategories(selectedIds, prefsHelper);
                    SharedPreferences.Editor seriesEditor = ((SharedPreferences) prefsHelper.preferences).edit();
                    seriesEditor.putString("invisible_series_categories" + prefsHelper.getProfileKey(), ((Gson) prefsHelper.gson).toJson(selectedIds));
                    seriesEditor.apply();
                    break;
            }

            // The result Bundle carries the callback's type and refresh set to true. It goes to
            // callback.fragment's parent FragmentManager under CategoryCallback.REQUEST_KEY, and
            // the dialog is dismissed only after the result is posted.
            CategoryCallback callback = this.callback;
            Fragment fragment = callback.fragment;
            int value = callback.type;
            Bundle bundle = new Bundle();
            bundle.putInt("type", value);
            bundle.putBoolean("refresh", true);
            fragment.getParentFragmentManager().setFragmentResult(CategoryCallback.REQUEST_KEY, bundle);

            dismiss();

        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel dismisses without calling CategoryLoader or writing preferences.
            dismiss();
        }
    }

}
