/*
 * Gives the rest of the app direct, final references to nineteen views of the movies screen, so
 * they need not be searched for in the view tree again. A subclass locates the views and calls the
 * single constructor. The constructor hands the root to ViewDataBinding and copies each argument
 * into the field of matching type. No setters exist, so which views the binding refers to cannot
 * change once construction ends.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import iptv.smarters.player.base.view.CustomSpinner;
import iptv.smarters.player.base.view.LiveVerticalGridView;

/**
 * Keeps direct references to the movies screen's views (fragment_movies) so callers avoid repeated
 * lookups. Every field is final and set exactly once, in the constructor.
 */
public abstract class FragmentMoviesBinding extends androidx.databinding.ViewDataBinding {

    public final TextView actor;
    public final TextView description;
    public final TextView director;
    public final TextView genre;
    public final ImageView imBackground;
    public final ImageView imCertificate;
    public final ImageView imClock;
    public final ImageView imgFav;
    public final LinearLayout layGenre;
    public final LiveVerticalGridView recyclerCategory;
    /**
     * Both grids are LiveVerticalGridView and adjacent in the constructor, so swapping the two
     * arguments still compiles but makes recyclerCategory and recyclerMovie point at each other's
     * view.
     */
    public final LiveVerticalGridView recyclerMovie;
    public final CustomSpinner sortSpinner;
    public final TextView title;
    public final TextView tvAge;
    public final TextView tvCodec;
    public final TextView tvDurationCountSeason;
    public final TextView tvRate;
    public final TextView tvRelease;
    public final TextView tvTitle;

    public static final int UNBOUND_FLAG = 0;

    /**
     * Views are matched to fields by position, not by id. Eleven of the parameters are TextView,
     * so a call with two of them out of order compiles and silently stores a view under the wrong
     * field.
     */
    public FragmentMoviesBinding(
            View root,
            TextView actor,
            TextView description,
            TextView director,
            TextView genre,
            ImageView imBackground,
            ImageView imCertificate,
            ImageView imClock,
            ImageView imgFav,
            LinearLayout layGenre,
            LiveVerticalGridView recyclerCategory,
            LiveVerticalGridView recyclerMovie,
            CustomSpinner sortSpinner,
            TextView title,
            TextView tvAge,
            TextView tvCodec,
            TextView tvDuration,
            TextView tvRate,
            TextView tvRelease,
            TextView tvTitle) {
        // Passes no binding component and 0 as the count of observed local fields, because nothing
        // this class holds is observable data.
        super(null, root, 0);
        this.actor = actor;
        this.description = description;
        this.director = director;
        this.genre = genre;
        this.imBackground = imBackground;
        this.imCertificate = imCertificate;
        this.imClock = imClock;
        this.imgFav = imgFav;
        this.layGenre = layGenre;
        this.recyclerCategory = recyclerCategory;
        this.recyclerMovie = recyclerMovie;
        this.sortSpinner = sortSpinner;
        this.title = title;
        this.tvAge = tvAge;
        this.tvCodec = tvCodec;
        // The tvDuration parameter is stored in tvDurationCountSeason; callers must pass the
        // duration/season-count view in that position.
        this.tvDurationCountSeason = tvDuration;
        this.tvRate = tvRate;
        this.tvRelease = tvRelease;
        this.tvTitle = tvTitle;
    }

}
