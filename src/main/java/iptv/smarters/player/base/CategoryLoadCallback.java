package iptv.smarters.player.base;

import io.realm.i0_2;
import io.realm.internal.u_2;
import io.realm.s_2;
import io.realm.t0_2;

import app.live.LivePlayerFragment;
import app.live.Task;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CategoryLoadCallback implements i0_2 {
    public final int kind;
    public final Object payload;

    public CategoryLoadCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                List categories = (List) this.payload;

                t0_2 results = (t0_2) obj;

                // Keep only the categories that have at least one archived channel.
                MyApp.liveCategoriesWithChannels = new ArrayList();
                Map unique = new HashMap();
                u_2 it = new s_2(results);
                while (it.hasNext()) {
                    EPGChannel next = (EPGChannel) it.next();
                    CategoryModel categoryModel = new CategoryModel(next.getCategory_id(), next.getCategory_name(), CategoryType.LIVE);
                    if (!unique.containsKey(categoryModel.getId())) {
                        unique.put(categoryModel.getId(), categoryModel);
                    }
                }

                Iterator it2 = categories.iterator();
                while (it2.hasNext()) {
                    CategoryModel categoryModel2 = (CategoryModel) it2.next();
                    if (unique.containsKey(categoryModel2.getId())) {
                        MyApp.liveCategoriesWithChannels.add(categoryModel2);
                    }
                }
                break;
            default:
                Task task = (Task) this.payload;

                t0_2 otherResults = (t0_2) obj;

                ArrayList channels = LivePlayerFragment.allChannels;
                task.execute();
                otherResults.e();
                break;
        }
    }
}
