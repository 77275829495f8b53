/*
 * Handles the OK and Cancel buttons of CategorySortFragment's first screen, reading and writing
 * that fragment's public fields directly. OK stores savedOrder under live_category_order. Any
 * order but 3 then reloads the live categories, calls saveCallback and closes. Order 3 instead
 * turns the same dialog into the custom-order editor: it shows the move buttons, builds items as
 * the editable tail of the stored categories, reconciles customIds with it and sorts items. It
 * then rebinds the list, OK, Cancel and key handling, so later clicks go to
 * CategorySortFragment.onClick.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CheckableAdapter;
import app.settings.SettingChoiceListener;
import callbacks.ItemCallback;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.base.CategoryOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * kind 0 stores the chosen order and then opens the custom editor or finishes. Any other kind only
 * calls dismiss().
 */
public final class CategorySortClickListener implements View.OnClickListener {

    public final CategorySortFragment owner;
    public final int kind;

    public CategorySortClickListener(CategorySortFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                CategorySortFragment fragment = owner;
                PrefsHelper prefs = fragment.prefs;
                // savedOrder is a row index of the four-row list built in onCreateView: 0 default,
                // 1 A to Z, 2 Z to A, 3 custom.
                int order = fragment.savedOrder;
                SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
                editor.putInt("live_category_order", order);
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the loader below already sees the new order.
                editor.apply();
                if (fragment.savedOrder != 3) {
                    CategoryLoader.loadLiveCategories(fragment.prefs.getHiddenLiveCategoryIds(), fragment.context, fragment.prefs);
                }
                // Order 3 is the custom order, which is edited in this dialog
                if (fragment.savedOrder == 3) {
                    fragment.actionButtons.setVisibility(View.VISIBLE);
                    String label = fragment.words.getLiveCategorySort();
                    String value = fragment.words.getCustom();
                    fragment.headerView.setText(label + ": " + value);
                    fragment.offset = MyApp.liveCategoryCount;
                    List categories = fragment.prefs.getLiveCategories();
                    // Only categories from MyApp.liveCategoryCount onward are editable. For
                    // example, with offset 2 and 10 categories, items covers positions 2 to 9.
                    // subList is a view, so sorting or moving items also reorders the backing list.
                    fragment.items = categories.subList(fragment.offset, categories.size());
                    // The fragment's initial empty list is replaced by the stored custom ID list.
                    fragment.customIds = fragment.prefs.getLiveCategoryIds();
                    // Ids of categories the portal no longer sends are dropped first, so customIds
                    // and items stay index-aligned.
                    List<String> shownIds = new ArrayList<>();
                    for (CategoryModel model : (List<CategoryModel>) fragment.items) shownIds.add(model.getId());
                    fragment.customIds.retainAll(shownIds);
                    // After retainAll, a size mismatch means some shown categories have no stored
                    // id. With none stored at all, the current item order becomes the id list.
                    if (fragment.customIds.size() != fragment.items.size()) {
                        if (fragment.customIds.isEmpty()) {
                            for (int index = 0; index < fragment.items.size(); index++) {
                                fragment.customIds.add(((CategoryModel) fragment.items.get(index)).getId());
                            }
                        } else {
                            // Otherwise the stored ids keep their order and each missing id is
                            // appended at the end. For example, stored [c, a] with items a, b, c
                            // gives [c, a, b].
                            List<String> merged = new ArrayList<>(fragment.customIds);
                            for (CategoryModel model : (List<CategoryModel>) fragment.items) {
                                String id = model.getId();
                                if (!fragment.customIds.contains(id)) {
                                    merged.add(model.getId());
                                }
                            }
                            fragment.customIds = merged;
                        }
                    }
                    // Sorting against customIds brings items into the same order as the id list,
                    // so the two start index-aligned for the move buttons.
                    Collections.sort(fragment.items, new CategoryOrderComparator(1, fragment.customIds));
                    // Row labels are the category names in sorted order. The same array sizes
                    // CategoryKeyListener's last-row check.
                    String[] names = new String[fragment.items.size()];
                    for (int index = 0; index < fragment.items.size(); index++) {
                        names[index] = ((CategoryModel) fragment.items.get(index)).getName();
                    }
                    // This replaces the four-row order list. onCreateView kept its adapter in a
                    // local variable, so fragment.adapter stays null until this line.
                    fragment.adapter = new CheckableAdapter(fragment.getContext(), names, new ItemCallback(1));
                    fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext(), RecyclerView.VERTICAL, false));
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    // OK and Cancel now go to the fragment's own onClick, so the next OK saves
                    // customIds instead of the order.
                    fragment.okButton.setOnClickListener(fragment);
                    fragment.cancelButton.setOnClickListener(fragment);
                    fragment.getDialog().setOnKeyListener(new CategoryKeyListener(fragment, names));
                } else {
                    // saveCallback must be set by the caller. It runs before the dialog closes.
                    SettingChoiceListener callback = fragment.saveCallback;
                    callback.onSelected();
                    fragment.dismiss();
                }
                break;
            }
            default: {
                // Cancel on the first screen closes without writing anything.
                this.owner.dismiss();
                break;
            }
        }
    }
}
