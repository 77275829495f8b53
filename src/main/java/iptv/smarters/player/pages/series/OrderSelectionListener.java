/*
 * A Spinner selection listener with three behaviours chosen by kind. Kind 0 stores the series sort
 * order and reloads the series grid. Kind 1 lets a drop-down list show its selection again. Any
 * other kind stores the VOD sort order and reloads movies. Both orders live in SharedPreferences
 * with a default of 1, and a reload happens only when the picked position differs from the stored
 * one.
 */
package iptv.smarters.player.pages.series;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;


import iptv.smarters.player.pages.movie.MoviesFragment;

import widget.DropDownList;
import widget.ListPopup;

public final class OrderSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * 0 expects a SeriesFragment, 1 a ListPopup, and any other value a MoviesFragment as target.
     */
    public final int kind;
    public final Object target;

    public OrderSelectionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                this.selectSeriesOrder(adapterView, view, position, id);
                break;
            case 1:
                this.showDropDownSelection(adapterView, view, position, id);
                break;
            default:
                this.selectVodOrder(adapterView, view, position, id);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    private void selectSeriesOrder(AdapterView adapterView, View view, int position, long id) {
        SeriesFragment fragment = (SeriesFragment) this.target;
        // Comparing with the stored value skips a reload when the spinner reports the order it
        // already holds, for example after setSelection during view setup.
        if (((SharedPreferences) fragment.preferences.preferences).getInt("series_order", 1) != position) {
            SharedPreferences.Editor editor = ((SharedPreferences) fragment.preferences.preferences).edit();
            editor.putInt("series_order", position);
            // apply() writes to disk in the background but updates the in-memory value at once, so
            // loadSeriesResults already reads the new order.
            editor.apply();
            fragment.loadSeriesResults(new androidx.activity.ShowFirstResultAction(5, fragment));
        }
    }

    private void selectVodOrder(AdapterView adapterView, View view, int position, long id) {
        MoviesFragment fragment = (MoviesFragment) this.target;
        if (((SharedPreferences) fragment.preferences.preferences).getInt("vod_order", 1) != position) {
            SharedPreferences.Editor editor = ((SharedPreferences) fragment.preferences.preferences).edit();
            editor.putInt("vod_order", position);
            editor.apply();
            // Unlike the series branch, movies reload with a null callback.
            fragment.loadMovies(null);
        }
    }

    /**
     * A null dropDownList is ignored, and INVALID_POSITION changes nothing.
     */
    private void showDropDownSelection(AdapterView adapterView, View view, int position, long id) {
        // The list only leaves its hidden-selection state for a real position.
        if (position != AdapterView.INVALID_POSITION) {
            DropDownList dropDownList = ((ListPopup) this.target).dropDownList;
            if (dropDownList != null) {
                dropDownList.setListSelectionHidden(false);
            }
        }
    }
}
