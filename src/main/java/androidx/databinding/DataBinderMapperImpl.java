/*
 * Turns an inflated layout's root view into its generated binding, picking the binding class by
 * comparing the layout id with each known layout in turn. Four layouts are built straight from the
 * view, and fragment_catch_up also receives the binding component. Three layouts go through static
 * helpers. Each helper collects the tagged views into an array with mapBindings, casts each needed
 * slot and passes it in constructor order. Any layout not listed yields null.
 */
package androidx.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.binding.FragmentSeriesDetailsBindingImpl;
import app.binding.FragmentCatchUpBinding;
import app.binding.LiveTvAltBindingImpl;
import app.binding.LiveTvBindingImpl;
import app.binding.FragmentMoviesBindingImpl;
import app.binding.FragmentMovieInfoBindingImpl;
import app.binding.FragmentSeriesBindingImpl;
import app.binding.SettingsBindingImpl;
import app.binding.FragmentHomeBindingImpl;

import iptv.smarters.player.R;
import iptv.smarters.player.base.view.LiveHorizontalGridView;
import iptv.smarters.player.base.view.LiveVerticalGridView;

/**
 * The app's layout id -> binding mapper, which DataBindingUtil loads by name. Bindings with a (View)
 * constructor find their views themselves; for the others (live screen, series details, settings) the
 * views are looked up here with mapBindings and the slots of their Impl's id map, and passed in the
 * base constructor's order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Holds no state, and loading it by name needs this public no-argument constructor.
     */
    public DataBinderMapperImpl() {
    }

    /**
     * Each call builds a new binding around view, which must be the inflated root of layoutId.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_home) {
            return new FragmentHomeBindingImpl(view);
        } else if (layoutId == R.layout.fragment_movies) {
            return new FragmentMoviesBindingImpl(view);
        } else if (layoutId == R.layout.fragment_series) {
            return new FragmentSeriesBindingImpl(view);
        } else if (layoutId == R.layout.fragment_movie_info) {
            return new FragmentMovieInfoBindingImpl(view);
        } else if (layoutId == R.layout.fragment_series_details) {
            return bindSeriesDetails(view);
        } else if (layoutId == R.layout.fragment_settings) {
            return bindSettings(view);
        } else if (layoutId == R.layout.fragment_live) {
            return bindLiveTv(view);
        } else if (layoutId == R.layout.fragment_catch_up) {
            return new FragmentCatchUpBinding(bindingComponent, view);
        }
        // Layouts outside this list get no binding from this mapper.
        return null;
    }

    /** fragment_series_details: slots of FragmentSeriesDetailsBindingImpl.VIEW_ID_MAP (1-30, root 0). */
    public static FragmentSeriesDetailsBindingImpl bindSeriesDetails(View view) {
        // The array size is one more than the highest slot: slot 30 needs 31 entries, and slot 0
        // is the root. No binding component and no included-layout info are passed.
        Object[] b = ViewDataBinding.mapBindings(null, view, 31, null, FragmentSeriesDetailsBindingImpl.VIEW_ID_MAP);
        // Arguments follow the constructor's parameter order, not slot order; for example, slot 6
        // comes before slot 5. A slot missing from the inflated layout is passed as null, since
        // casting null never throws, but a view of the wrong type throws ClassCastException.
        return new FragmentSeriesDetailsBindingImpl(view, (TextView) b[6], (ImageButton) b[5], (AppCompatButton) b[26],
                (AppCompatButton) b[27], (AppCompatButton) b[28],
                (TextView) b[23], (TextView) b[24], (TextView) b[22],
                (ImageView) b[1], (ImageView) b[2], (ImageView) b[8],
                (ImageView) b[10], (ImageView) b[21],
                (LinearLayout) b[20],
                (LiveHorizontalGridView) b[29], (LiveHorizontalGridView) b[30],
                (ScrollView) b[18],
                (TextView) b[9], (TextView) b[11], (TextView) b[14], (TextView) b[15],
                (TextView) b[16], (TextView) b[17], (TextView) b[19]);
    }

    /** fragment_settings: slots of SettingsBindingImpl.VIEW_ID_MAP (1-11, root 0). */
    public static SettingsBindingImpl bindSettings(View view) {
        // Slots 0-11 fit in 12 entries. Only slots 4 and 6-10 are passed; the others are looked up
        // but go nowhere.
        Object[] b = ViewDataBinding.mapBindings(null, view, 12, null, SettingsBindingImpl.VIEW_ID_MAP);
        return new SettingsBindingImpl(view, (AppCompatButton) b[6], (AppCompatButton) b[7],
                (RecyclerView) b[10], (TextView) b[8], (TextView) b[9], (TextView) b[4]);
    }

    /**
     * fragment_live: slots of LiveTvBindingImpl.sViewsWithIds (2-28, root 0). The View slot is the
     * included fragment_live_info overlay (2).
     */
    public static LiveTvBindingImpl bindLiveTv(View view) {
        // The include's root sits in slot 2 and is passed as a plain View, so any view type there
        // is accepted.
        Object[] b = ViewDataBinding.mapBindings(null, view, 29, null, LiveTvBindingImpl.sViewsWithIds);
        return new LiveTvBindingImpl(view, (AppCompatButton) b[26], (AppCompatButton) b[27],
                (EditText) b[12], (EditText) b[16], (View) b[2], (ConstraintLayout) b[10],
                (ImageView) b[19], (ImageView) b[23], (ConstraintLayout) b[14],
                (StyledPlayerView) b[18], (LiveVerticalGridView) b[13], (LiveVerticalGridView) b[17],
                (RecyclerView) b[24], (TextView) b[22], (TextView) b[20], (TextView) b[9]);
    }

    /** The same layout (fragment_live) bound as LiveTvAltBinding: slots of LiveTvAltBindingImpl.sViewsWithIds. */
    public static LiveTvAltBindingImpl bindLiveTvAlt(View view) {
        // This reuses bindLiveTv's slot numbers, which holds only while both Impl classes map the
        // same views to the same slots; if either map changes, this cast list must change with it.
        Object[] b = ViewDataBinding.mapBindings(null, view, 29, null, LiveTvAltBindingImpl.sViewsWithIds);
        return new LiveTvAltBindingImpl(view, (AppCompatButton) b[26], (AppCompatButton) b[27],
                (EditText) b[12], (EditText) b[16], (View) b[2], (ConstraintLayout) b[10],
                (ImageView) b[19], (ImageView) b[23], (ConstraintLayout) b[14],
                (StyledPlayerView) b[18], (LiveVerticalGridView) b[13], (LiveVerticalGridView) b[17],
                (RecyclerView) b[24], (TextView) b[22], (TextView) b[20], (TextView) b[9]);
    }
}
