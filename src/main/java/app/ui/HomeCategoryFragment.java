/*
 * Shows a single-choice list of VOD or series categories so the user can pick the one Home shows.
 * onCreateView takes MyApp's shared list for categoryType, reads the saved position from
 * PrefsHelper and checks only that row. On OK the current selectedIndex is stored under a per-type
 * key, a refresh result is posted through the callback's fragment, and the dialog closes; Cancel
 * only closes it. context, categoryType and callback must be set before the dialog is shown.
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

import adapters.MixedItemAdapter;
import app.settings.CategoryCallback;
import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryFragment extends DialogFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public TextView headerView;
    public List<CategoryModel> categories;
    public Button okButton, cancelButton;
    /**
     * Read in onCreateView for PrefsHelper and the word models, so it has to be assigned before
     * the view is created.
     */
    public Context context;
    public MixedItemAdapter categoryAdapter;
    /**
     * Must be set before OK is pressed, since OK reads its fragment and type.
     */
    public CategoryCallback callback;
    public String[] categoryNames;
    public String[] categoryIds;
    public boolean[] checkedStates;
    public Button allButton;
    /**
     * 1 selects VOD categories and 2 series; any other value leaves the switch below without
     * picking a list.
     */
    public int categoryType;
    public PrefsHelper prefsHelper;
    /**
     * Position in the list Home shows (MyApp's, hidden categories removed, in the chosen order);
     * no offset is applied here.
     */
    public int selectedIndex;
    public WordModels wordModels = new WordModels();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hide_categories, viewGroup, false);
        headerView = rootView.findViewById(R.id.txt_header);
        recyclerView = rootView.findViewById(R.id.recyclerGroups);
        okButton = rootView.findViewById(R.id.btn_ok);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        allButton = rootView.findViewById(R.id.btn_all);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allButton.setOnClickListener(this);

        prefsHelper = new PrefsHelper(context, 0);
        wordModels = AppHelper.getWordModels(context);

        headerView.setText(wordModels.getSelect_category_you_want_to_show_in_home_page());
        okButton.setText(wordModels.getOk());
        // Hidden, and onClick has no branch for btn_all, so its listener does nothing.
        allButton.setVisibility(View.GONE);
        cancelButton.setText(wordModels.getCancel());

        switch (categoryType) {
            case 1:
                // The new list is replaced at once by the one Home indexes.
                categories = new ArrayList<>();
                categories = MyApp.vodCategories;
                selectedIndex = prefsHelper.getHomeVodCategory();
                break;
            case 2:
                categories = new ArrayList<>();
                categories = MyApp.seriesCategories;
                selectedIndex = prefsHelper.getHomeSeriesCategory();
                break;
        }

        // Parallel arrays indexed like categories: row i shows categoryNames[i] and starts checked
        // only if i equals selectedIndex, so a saved index of 2 checks just the third row and an
        // index outside 0..size-1 checks none.
        categoryNames = new String[categories.size()];
        categoryIds = new String[categories.size()];
        checkedStates = new boolean[categoryNames.length];

        for (int i = 0; i < categories.size(); i++) {
            CategoryModel model = categories.get(i);
            categoryNames[i] = model.getName();
            categoryIds[i] = model.getId();
            checkedStates[i] = selectedIndex == i;
        }

        // The adapter gets the names and checked states; the SwitchFunction here and the
        // KeyNavigationListener below both get this fragment and kind 5.
        categoryAdapter = new MixedItemAdapter(categoryNames, checkedStates, new SwitchFunction(5, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);

        getDialog().setOnKeyListener(new KeyNavigationListener(this, 5));

        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            if (categoryType == 1) {
                // Writes straight into the helper's SharedPreferences under the type name plus
                // getProfileKey(), so a different profile key stores to a different entry; apply()
                // updates memory now and disk in the background.
                SharedPreferences.Editor editor = ((SharedPreferences) prefsHelper.preferences).edit();
                editor.putInt("home_vod_category" + prefsHelper.getProfileKey(), selectedIndex);
                editor.apply();
            } else if (categoryType == 2) {
                SharedPreferences.Editor editor = ((SharedPreferences) prefsHelper.preferences).edit();
                editor.putInt("home_series_category" + prefsHelper.getProfileKey(), selectedIndex);
                editor.apply();
            }

            // Posted to callback.fragment's parent fragment manager under
            // CategoryCallback.REQUEST_KEY with callback.type and refresh=true, before dismiss().
            CategoryCallback callback = this.callback;
            Fragment fragment = callback.fragment;
            int value = callback.type;
            Bundle bundle = new Bundle();
            bundle.putInt("type", value);
            bundle.putBoolean("refresh", true);
            fragment.getParentFragmentManager().setFragmentResult(CategoryCallback.REQUEST_KEY, bundle);

            dismiss();

        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

}
