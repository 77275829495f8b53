package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.CategoryModel;

import java.util.List;

class CategoryListTypeTokenSecond extends com.google.gson.reflect.TypeToken<List<CategoryModel>> {
    /**
     * Subclassing fixes List<CategoryModel> as a type argument, which stays readable at runtime.
     */
    public CategoryListTypeTokenSecond() {}
}
