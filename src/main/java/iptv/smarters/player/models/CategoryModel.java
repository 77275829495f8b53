package iptv.smarters.player.models;

import iptv.smarters.player.base.CategoryType;

import java.io.Serializable;

/**
 * A category row. Gson reads the portal's category list into it (category_id, category_name), and
 * the app keeps its category lists in the preferences as JSON. The built-in rows use the ids
 * "all_id", "fav_id", "lock_id" and "resume_id".
 */
public class CategoryModel implements Serializable {
    private String category_id;
    private String category_name;
    private CategoryType type;

    public CategoryModel(String id, String name, CategoryType type) {
        this.category_id = id;
        this.category_name = name;
        this.type = type;
    }

    public String getId() {
        return category_id;
    }

    public String getName() {
        return category_name;
    }

    public CategoryType getType() {
        return type;
    }
}
