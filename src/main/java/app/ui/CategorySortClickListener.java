package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.CheckableAdapter;
import app.settings.PlayerSelectListener;
import callbacks.ItemCallback;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import sort.SwitchComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * kind 0 stores the chosen order and then opens the custom editor or finishes. Any other kind only
 * calls Q(false, false).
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
                int order = fragment.savedOrder;
                // apply() writes asynchronously. The value is queued before any reload starts.
                SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
                editor.putInt("live_category_order", order);
                editor.apply();
                if (fragment.savedOrder != 3) {
                    CategoryLoader.loadLiveCategories(fragment.prefs.getCategorySource(), fragment.context, fragment.prefs);
                }
                // Order 3 is the custom order, which is edited in this dialog
                if (fragment.savedOrder == 3) {
                    fragment.actionButtons.setVisibility(View.VISIBLE);
                    String label = fragment.words.getLiveCategorySort();
                    String value = fragment.words.getCustom();
                    fragment.headerView.setText(label + ": " + value);
                    fragment.offset = MyApp.categoryOffset;
                    List categories = fragment.prefs.getLiveCategories();
                    // Only categories from MyApp.categoryOffset onward are editable. For example,
                    // with offset 2 and 10 categories, items covers positions 2 to 9. subList is a
                    // view, so sorting or swapping items also reorders the backing list.
                    fragment.items = categories.subList(fragment.offset, categories.size());
                    fragment.customIds = fragment.prefs.getLiveCustomCategoryIds();
                    // IDs are reconciled only when the counts differ. An empty list is seeded in
                    // category order. Otherwise, IDs not yet saved are appended after the saved
                    // ones. For example, saved [b, a] with categories a, b, c gives [b, a, c].
                    if (fragment.customIds.size() != fragment.items.size()) {
                        if (fragment.customIds.isEmpty()) {
                            for (int index = 0; index < fragment.items.size(); index++) {
                                fragment.customIds.add(((CategoryModel) fragment.items.get(index)).getId());
                            }
                        } else {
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
                    // Sorted before the names are read, so names follows the comparator's order.
                    Collections.sort(fragment.items, new SwitchComparator(1, fragment));
                    String[] names = new String[fragment.items.size()];
                    for (int index = 0; index < fragment.items.size(); index++) {
                        names[index] = ((CategoryModel) fragment.items.get(index)).getName();
                    }
                    fragment.adapter = new CheckableAdapter(fragment.j(), names, new ItemCallback(1));
                    fragment.recyclerView.setLayoutManager(new LinearLayoutManager(1));
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.okButton.setOnClickListener(fragment);
                    fragment.cancelButton.setOnClickListener(fragment);
                    // The key listener receives the same names array and uses its length to find
                    // the last row.
                    fragment.v0.setOnKeyListener(new CategoryKeyListener(fragment, names));
                } else {
                    PlayerSelectListener callback = fragment.saveCallback;
                    callback.onSelected();
                    fragment.Q(false, false);
                }
                break;
            }
            default: {
                this.owner.Q(false, false);
                break;
            }
        }
    }
}
