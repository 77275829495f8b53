/*
 * Tests one item against a fixed query string. The kind chosen at construction decides both how
 * the item is cast and how its name is compared.
 */
package iptv.smarters.player.pages.series;

import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.ResumeModel;

import java.util.function.Predicate;

import org.apache.hc.core5.http.NameValuePair;

/**
 * Predicate whose meaning depends on kind. 0 is an exact resume-entry name match, 1 a category
 * name search, and 2 to 4 are URIBuilder's query-parameter name matches.
 */
public final class NameFilter implements Predicate {
    public final int kind;
    public final String query;

    public NameFilter(String query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        int kind = this.kind;
        String query = this.query;
        // An item whose type does not suit the kind throws ClassCastException at the cast.
        switch (kind) {
            case 0:
                ResumeModel resumeModel = (ResumeModel) item;
                return resumeModel.getName().equals(query);
            case 1:
                CategoryModel categoryModel = (CategoryModel) item;
                // Only the name is lowercased, so the query must already be lowercase: "Drama"
                // matches "dra" but not "Dra".
                return categoryModel.getName().toLowerCase().contains(query);
            case 2:
                return ((NameValuePair) item).getName().equals(query);
            case 3:
                return ((NameValuePair) item).getName().equals(query);
            default:
                // Kind 4 and every other value land here, and the comparison runs from the query
                // side, unlike kinds 2 and 3.
                return query.equals(((NameValuePair) item).getName());
        }
    }
}
