/*
 * Dialog for choosing how live categories are ordered, with a second mode for editing a custom
 * order. onCreateView lists four choices, preselects the stored live_category_order and wires OK
 * and Cancel to CategorySortClickListener. Choosing custom and pressing OK makes that listener
 * switch the same views into an editor. It also routes OK, Cancel and the four move buttons to
 * onClick here. onClick moves the selected row in items and customIds together. Its OK saves
 * customIds as JSON, reloads the categories and notifies saveCallback. The caller sets context and
 * saveCallback before showing the dialog.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CheckableAdapter;
import app.settings.SettingChoiceListener;
import iptv.smarters.player.R;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategorySortFragment extends DialogFragment implements View.OnClickListener {
    public TextView headerView;
    public RecyclerView recyclerView;
    public Button okButton;
    public Button cancelButton;
    public LinearLayout actionButtons;
    public ImageView moveTopButton, moveUpButton, moveDownButton, moveBottomButton;
    /**
     * Null until the custom editor opens, because onCreateView only builds a local adapter.
     */
    public CheckableAdapter adapter;
    public PrefsHelper prefs;
    public Context context;
    /**
     * customIds and items must stay index-aligned. Every move changes both lists at the same
     * positions, so the saved ID order matches what is shown.
     */
    public List customIds = new ArrayList();
    public WordModels words = new WordModels();
    /**
     * Set by the click listener to a subList view of the stored categories, starting at offset.
     */
    public List items;
    /**
     * Count of leading categories kept out of editing, copied from MyApp.liveCategoryCount.
     */
    public int offset = 0;
    /**
     * Chosen order row, 0 to 3. It starts as the stored value and is what OK persists.
     */
    public int savedOrder;
    public SettingChoiceListener saveCallback;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_sort_categories, container, false);
        headerView = view.findViewById(R.id.txt_header);
        recyclerView = view.findViewById(R.id.recyclerGroups);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        moveTopButton = view.findViewById(R.id.btn_move_top);
        moveUpButton = view.findViewById(R.id.btn_move_up);
        moveDownButton = view.findViewById(R.id.btn_move_down);
        moveBottomButton = view.findViewById(R.id.btn_move_bottom);
        actionButtons = view.findViewById(R.id.ly_action_buttons);
        moveTopButton.setOnClickListener(this);
        moveUpButton.setOnClickListener(this);
        moveDownButton.setOnClickListener(this);
        moveBottomButton.setOnClickListener(this);
        // prefs must exist before savedOrder is read from it below.
        this.prefs = new PrefsHelper(context, 0);
        words = AppHelper.getWordModels(context);
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
       // The move buttons stay hidden until the custom editor opens. Until then, the move branches
       // of onClick cannot run while adapter is null.
       actionButtons.setVisibility(View.GONE);
        ArrayList<String> items = new ArrayList<>();
        items.add(words.getStringDefault());
        items.add(words.getSort_a_z());
        items.add(words.getSort_z_a());
        items.add(words.getCustom());
        String title = words.getLiveCategorySort();
         // Falls back to 0, the default-order row, when nothing is stored.
         savedOrder = ((SharedPreferences) prefs.preferences).getInt("live_category_order", 0);
        headerView.setText(title);

        CheckableAdapter adapter = new CheckableAdapter(getContext(), items, savedOrder,new SwitchFunction(1,this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Brings the stored choice into view, animated.
        recyclerView.smoothScrollToPosition(savedOrder);
        recyclerView.requestFocus();
        okButton.setOnClickListener(new CategorySortClickListener(this,0));
        cancelButton.setOnClickListener(new CategorySortClickListener(this,1));
        return view;
    }


    @Override
    public void onClick(View view) {
        // This fragment only receives OK and Cancel clicks after CategorySortClickListener rebinds
        // them in the custom editor.
        if (view.getId() == R.id.btn_ok) {
            SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
            // The ID list is stored as JSON under a key ending in prefs.getProfileKey(). Categories
            // are reloaded before the callback runs.
            editor.putString("live_custom_categories_ids" + prefs.getProfileKey(), ((com.google.gson.Gson) prefs.gson).toJson(customIds));
            editor.apply();
            CategoryLoader.loadLiveCategories(prefs.getHiddenLiveCategoryIds(), context,prefs);
            saveCallback.onSelected();
            dismiss();

        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }else if (view.getId() == R.id.btn_move_top){
            int index = adapter.selectedIndex;
            // -1 means no row is selected, and row 0 is already on top.
            if (index == -1 ||  index == 0) {
                return;
            }
            // Move-to-top shifts the rows above down by one. For example, row 3 in [a, b, c, d]
            // gives [d, a, b, c].
            customIds.add(0, customIds.remove(index));
            items.add(0, items.remove(index));
            adapter.setItems(items);
            // Scroll and selection follow the moved row, so repeated presses keep acting on the
            // same category.
            recyclerView.scrollToPosition(0);
            adapter.setSelectedIndex(0);
        } else if (view.getId() == R.id.btn_move_up) {


            int index = adapter.selectedIndex;
            // index <= 0 covers both no selection (-1) and the top row.
            if (index <=0 ) {
                return;
            }
            // Swaps with the row above. For example, row 2 in [a, b, c] gives [a, c, b].
            int target = index - 1;
            Collections.swap(customIds, index, target);
            Collections.swap(items, index, target);
            adapter.setItems(items);
            recyclerView.scrollToPosition(target);
            adapter.setSelectedIndex(target);


        } else if (view.getId() == R.id.btn_move_down) {

            int index = adapter.selectedIndex;
            // With no selection or on the last row, there is nothing below to swap with.
            if (index == -1 || index >= items.size() - 1) {
                return;
            }
            int target = index + 1;
            Collections.swap(customIds, index, target);
            Collections.swap(items, index, target);
            adapter.setItems(items);
            recyclerView.scrollToPosition(target);
            adapter.setSelectedIndex(target);
        }else if (view.getId() == R.id.btn_move_bottom){


            int index = adapter.selectedIndex;
            if (index == -1 || index == items.size() - 1) {
                return;
            }
            // Move-to-bottom also shifts. For example, row 0 in [a, b, c, d] gives [b, c, d, a].
            customIds.add(customIds.remove(index));
            items.add(items.remove(index));
            adapter.setItems(items);
            // The moved row now sits at the last index, size - 1, and selection follows it there.
            recyclerView.scrollToPosition(items.size() - 1);
            adapter.setSelectedIndex(items.size() - 1);
        }
    };

}
