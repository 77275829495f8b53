/*
 * Builds the category lists that MyApp holds for live TV, series and movies from the lists stored
 * in PrefsHelper. Each loader keeps the leading built-in entries in place, sorts the rest by a
 * stored order setting, appends them and then removes the hidden ids. The live and movie loaders
 * also record categories whose names look adult in static sets, and isBlockedCategory consults the
 * live set. The live loader ends by starting an asynchronous Realm query whose listener filters
 * the live list into MyApp.liveCategoriesWithChannels.
 */
package iptv.smarters.player.base;

import android.content.Context;
import android.content.SharedPreferences;

import io.realm.Realm;
import io.realm.RealmQuery;

import sorting.CategorySorter;
import util.StringDecoder;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CategoryLoader {
    public static final String encodedText1 = StringDecoder.decode(new byte[]{});
    public static final String encodedText2 = StringDecoder.decode(new byte[]{});
    public static final String encodedText3 = StringDecoder.decode(new byte[]{});
    public static final String encodedText4 = StringDecoder.decode(new byte[]{});
    public static final String encodedText5 = StringDecoder.decode(new byte[]{});
    public static final String encodedText6 = StringDecoder.decode(new byte[]{});
    public static final String encodedText7 = StringDecoder.decode(new byte[]{});
    public static final String encodedText8 = StringDecoder.decode(new byte[]{});
    public static final String encodedText9 = StringDecoder.decode(new byte[]{});
    public static final String encodedText10 = StringDecoder.decode(new byte[]{});
    public static final String encodedText11 = StringDecoder.decode(new byte[]{});
    public static final String encodedText12 = StringDecoder.decode(new byte[]{});
    public static final String encodedText13 = StringDecoder.decode(new byte[]{});
    public static final String encodedText14 = StringDecoder.decode(new byte[]{});
    public static final String encodedText15 = StringDecoder.decode(new byte[]{});
    public static final String encodedText16 = StringDecoder.decode(new byte[]{});
    // The app backend's login for the app-info request (MainActivity); hidden like the texts above.
    public static final String apiUsername = StringDecoder.decode(new byte[]{});
    public static final String apiPassword = StringDecoder.decode(new byte[]{});
    public static final String apiEndpoint = StringDecoder.decode(new byte[]{});
    public static final String apiToken = StringDecoder.decode(new byte[]{});
    /** TMDB's TV API base (".../3/tv/", beside AppConfig's movie base): series trailers resolve against it. */
    public static final String tmdbTvBaseUrl = java.net.URI.create(AppConfig.tmdbBaseUrl).resolve("../tv/").toString();
    /** Base of TMDB's profile images; callers append the profile path. */
    public static final String profileImageBaseUrl = Constants.imageBaseUrl;

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Ids of live categories that need the parental PIN. Ids are only ever added in this class,
     * never removed, so they persist across reloads.
     */
    public static final ArrayList blockedLiveIds = new ArrayList<>();
    /**
     * Movie counterpart of blockedLiveIds, filled by loadVodCategories.
     */
    public static final ArrayList blockedVodIds = new ArrayList<>();

    /**
     * hiddenIds are matched against category ids ignoring case. The stored list must hold at least
     * liveCategoryCount entries, or subList throws IndexOutOfBoundsException.
     */
    public static void loadLiveCategories(List hiddenIds, Context context, PrefsHelper prefsHelper) {
        MyApp.liveCategories = new ArrayList();
        List categories = prefsHelper.getLiveCategories();
        MyApp.liveCategories.addAll(categories.subList(0, MyApp.liveCategoryCount));
        // 0 or any unknown value keeps the stored order. 1 and 2 use CategorySorter with codes 15
        // and 16. 3 uses the saved custom id order.
        int order = ((SharedPreferences) prefsHelper.preferences).getInt("live_category_order", 0);
        List liveCategoryIds = prefsHelper.getLiveCategoryIds();
        // A view onto categories, so sorting it reorders the tail of that same list. The hidden-id
        // loop below therefore walks the sorted order.
        List<CategoryModel> subList = categories.subList(MyApp.liveCategoryCount, categories.size());
        if (order != 1) {
            if (order != 2) {
                if (order == 3) {
                    Collections.sort(subList, new CategoryOrderComparator(1, liveCategoryIds));
                }
            } else {
                Collections.sort(subList, new CategorySorter(16));
            }
        } else {
            Collections.sort(subList, new CategorySorter(15));
        }
        MyApp.liveCategories.addAll(subList);
        // Adult live categories (by name) ask for the parental PIN before they open: blockedLiveIds.
        for (CategoryModel category : subList) {
            // Names are lowercased first, so "XXX Movies" matches. A null name becomes "" and
            // never matches.
            String name = category.getName() == null ? "" : category.getName().toLowerCase();
            // The contains check stops repeated loads from adding the same id twice.
            if ((name.contains("adult") || name.contains("xxx") || name.contains("porn")) && !blockedLiveIds.contains(category.getId())) {
                blockedLiveIds.add(category.getId());
            }
        }
        // Adult ids are recorded before hidden ones are removed, so a hidden adult category still
        // ends up in blockedLiveIds. Hidden ids can remove built-in leading rows as well. remove
        // takes out the first element equal to the stored model.
        if (hiddenIds != null && !hiddenIds.isEmpty()) {
            for (int index = 0; index < categories.size(); index++) {
                CategoryModel categoryModel = (CategoryModel) categories.get(index);
                Iterator it = hiddenIds.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equalsIgnoreCase(categoryModel.getId())) {
                        MyApp.liveCategories.remove(categoryModel);
                    }
                }
            }
        }
        // Asks for channels whose tv_archive is "1". The kind 0 listener receives the results when
        // they load and filters the same MyApp.liveCategories list object passed here.
        RealmQuery query = ((Realm) PrefsHelper.getInstance(context).preferences).where(EPGChannel.class);
        query.equalTo("tv_archive", "1");
        query.findAllAsync().addChangeListener(new CategoryLoadCallback(0, MyApp.liveCategories));
    }

    /**
     * Same steps as the live loader, with codes 17 and 18 and custom mode 2. It does no adult-name
     * check and starts no archive query.
     */
    public static void loadSeriesCategories(List hiddenIds, PrefsHelper prefsHelper) {
        MyApp.seriesCategories = new ArrayList();
        List categories = prefsHelper.getSeriesCategories();
        MyApp.seriesCategories.addAll(categories.subList(0, MyApp.seriesCategoryCount));
        int order = ((SharedPreferences) prefsHelper.preferences).getInt("series_category_order", 0);
        List<String> seriesCategoryIds = prefsHelper.getSeriesCategoryIds();
        List<CategoryModel> subList = categories.subList(MyApp.seriesCategoryCount, categories.size());
        if (order != 1) {
            if (order != 2) {
                if (order == 3) {
                    Collections.sort(subList, new CategoryOrderComparator(2, seriesCategoryIds));
                }
            } else {
                Collections.sort(subList, new CategorySorter(18));
            }
        } else {
            Collections.sort(subList, new CategorySorter(17));
        }
        MyApp.seriesCategories.addAll(subList);
        if (hiddenIds != null && !hiddenIds.isEmpty()) {
            for (int index = 0; index < categories.size(); index++) {
                CategoryModel categoryModel = (CategoryModel) categories.get(index);
                Iterator it = hiddenIds.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equalsIgnoreCase(categoryModel.getId())) {
                        MyApp.seriesCategories.remove(categoryModel);
                    }
                }
            }
        }
    }

    /**
     * Same steps as the live loader, with codes 13 and 14 and custom mode 0, recording adult names
     * into blockedVodIds. It starts no archive query.
     */
    public static void loadVodCategories(List hiddenIds, PrefsHelper prefsHelper) {
        MyApp.vodCategories = new ArrayList();
        List categories = prefsHelper.getVodCategories();
        MyApp.vodCategories.addAll(categories.subList(0, MyApp.vodCategoryCount));
        int order = ((SharedPreferences) prefsHelper.preferences).getInt("vod_category_order", 0);
        List<String> vodCategoryIds = prefsHelper.getVodCategoryIds();
        List<CategoryModel> subList = categories.subList(MyApp.vodCategoryCount, categories.size());
        if (order != 1) {
            if (order != 2) {
                if (order == 3) {
                    Collections.sort(subList, new CategoryOrderComparator(0, vodCategoryIds));
                }
            } else {
                Collections.sort(subList, new CategorySorter(14));
            }
        } else {
            Collections.sort(subList, new CategorySorter(13));
        }
        MyApp.vodCategories.addAll(subList);
        // Adult movie categories (by name) ask for the parental PIN before they open: blockedVodIds.
        for (CategoryModel category : subList) {
            String name = category.getName() == null ? "" : category.getName().toLowerCase();
            if ((name.contains("adult") || name.contains("xxx") || name.contains("porn")) && !blockedVodIds.contains(category.getId())) {
                blockedVodIds.add(category.getId());
            }
        }
        if (hiddenIds != null && !hiddenIds.isEmpty()) {
            for (int index = 0; index < categories.size(); index++) {
                CategoryModel categoryModel = (CategoryModel) categories.get(index);
                Iterator it = hiddenIds.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equalsIgnoreCase(categoryModel.getId())) {
                        MyApp.vodCategories.remove(categoryModel);
                    }
                }
            }
        }
    }

    /**
     * For M3U playlists the decision rests on the name alone, and categoryName must be non-null.
     * For example, "Adult Cinema" gives true and "Kids" gives false. Otherwise only blockedLiveIds
     * is checked.
     */
    public static boolean isBlockedCategory(PrefsHelper prefsHelper, String categoryId, String categoryName) {
        if (prefsHelper.isM3u()) {
            categoryName = categoryName.toLowerCase();
            if (!categoryName.contains("adult") && !categoryName.contains("xxx") && !categoryName.contains("porn")) {
                return false;
            }
            return true;
        }
        return blockedLiveIds.contains(categoryId);
    }
}
