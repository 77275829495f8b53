/*
 * Listens for Realm query results and reacts in one of two ways, chosen by kind. Kind 0 treats the
 * payload as the full live category list and rebuilds MyApp.liveCategoriesWithChannels from the
 * channels in the results. Any other kind treats the payload as a ChannelsLoadedCallback, runs it
 * once and then detaches every listener from the results.
 */
package iptv.smarters.player.base;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import app.live.ChannelsLoadedCallback;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Kind 0 keeps its listener attached, so it runs again on every later change to the results and
 * rebuilds the list each time.
 */
public final class CategoryLoadCallback implements RealmChangeListener {
    public final int kind;
    public final Object payload;

    public CategoryLoadCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onChange(Object obj) {
        switch (this.kind) {
            case 0:
                List categories = (List) this.payload;

                RealmResults results = (RealmResults) obj;

                // Keep only the categories that have at least one archived channel.
                MyApp.liveCategoriesWithChannels = new ArrayList();
                // Keyed by category id. The first channel seen for an id creates the entry and
                // later channels of that id are skipped. Only the keys are read afterwards.
                Map unique = new HashMap();
                Iterator it = results.iterator();
                while (it.hasNext()) {
                    EPGChannel next = (EPGChannel) it.next();
                    CategoryModel categoryModel = new CategoryModel(next.getCategory_id(), next.getCategory_name(), CategoryType.LIVE);
                    if (!unique.containsKey(categoryModel.getId())) {
                        unique.put(categoryModel.getId(), categoryModel);
                    }
                }

                // The built-in rows (recent, all, favourites, locked) lead the list as in Live TV.
                for (int i = 0; i < categories.size(); i++) {
                    CategoryModel category = (CategoryModel) categories.get(i);
                    // Example with liveCategoryCount 4 and channels only in categories "7" and
                    // "9": entries 0 to 3 are kept, then only ids 7 and 9. If no channel matched,
                    // unique is empty and even the leading rows are dropped, so the list ends up
                    // empty.
                    if ((i < MyApp.liveCategoryCount && !unique.isEmpty()) || unique.containsKey(category.getId())) {
                        MyApp.liveCategoriesWithChannels.add(category);
                    }
                }
                break;
            default:
                ChannelsLoadedCallback task = (ChannelsLoadedCallback) this.payload;

                RealmResults otherResults = (RealmResults) obj;

                task.invoke();
                // Removing the listeners after invoke means the task runs only for the first
                // delivered result.
                otherResults.removeAllChangeListeners();
                break;
        }
    }
}
