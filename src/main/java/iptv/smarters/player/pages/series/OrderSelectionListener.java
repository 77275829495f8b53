package iptv.smarters.player.pages.series;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import iptv.smarters.player.pages.movie.MoviesFragment;

import widget.DropDownList;
import widget.ListPopup;

/**
 * kind 0 handles the series sort spinner, 1 handles the drop-down list popup, and any other value
 * handles the movie sort spinner.
 */
public final class OrderSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public OrderSelectionListener(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int n, long l) {
        switch (this.kind) {
            case 0:
                this.selectSeriesOrder(adapterView, view, n, l);
                break;
            case 1:
                this.showDropDownSelection(adapterView, view, n, l);
                break;
            default:
                this.selectVodOrder(adapterView, view, n, l);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    private final void ignoreFirstSelection(AdapterView adapterView) {
    }

    private final void ignoreSecondSelection(AdapterView adapterView) {
    }

    private final void ignoreThirdSelection(AdapterView adapterView) {
    }

    private void selectSeriesOrder(AdapterView adapterView, View view, int n, long l) {
        SeriesFragment fragment = (SeriesFragment) this.target;
        ArrayList categories = SeriesFragment.allSeries;
        // Nothing is written or reloaded when the chosen position equals the stored one. The
        // spinner's first callback after setSelection with the stored value is therefore a no-op.
        if (((SharedPreferences) fragment.preferences.preferences).getInt("series_order", 1) != n) {
            SharedPreferences.Editor editor = ((SharedPreferences) fragment.preferences.preferences).edit();
            editor.putInt("series_order", n);
            // apply() updates the in-memory preferences at once, so the loadSeriesResults call
            // below already reads the new order.
            editor.apply();
            fragment.loadSeriesResults(new androidx.activity.d_2(5, fragment));
        }
    }

    private void selectVodOrder(AdapterView adapterView, View view, int n, long l) {
        MoviesFragment fragment = (MoviesFragment) this.target;
        ArrayList movies = MoviesFragment.allMovies;
        if (((SharedPreferences) fragment.preferences.preferences).getInt("vod_order", 1) != n) {
            SharedPreferences.Editor editor = ((SharedPreferences) fragment.preferences.preferences).edit();
            editor.putInt("vod_order", n);
            editor.apply();
            // Unlike the series branch, the movie reload passes no completion callback.
            fragment.loadMovies(null);
        }
    }

    private void showDropDownSelection(AdapterView adapterView, View view, int n, long l) {
        // -1 is AdapterView.INVALID_POSITION; the list only leaves its hidden-selection state for
        // a real position.
        if (n != -1) {
            DropDownList dropDownList = ((ListPopup) this.target).dropDownList;
            if (dropDownList != null) {
                dropDownList.setListSelectionHidden(false);
            }
        }
    }
}
