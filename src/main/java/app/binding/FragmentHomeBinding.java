package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the home screen (fragment_home); FragmentHomeBindingImpl finds the views. Fields are
 * listed in the constructor's order, which is the order FragmentHomeBindingImpl passes them.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /** actor */
    public final TextView actorText;
    /** cat_title: the row header ("Latest ...") */
    public final TextView headerText;
    /** description */
    public final TextView descriptionText;
    /** director */
    public final TextView directorText;
    /** genre */
    public final TextView genreText;
    /** im_background: the backdrop of the focused item */
    public final ImageView backgroundImage;
    /** im_certificate: the age-rating icon */
    public final ImageView mpaaImage;
    /** im_clock: shown for movies only */
    public final ImageView movieOnlyLayout;
    /** img_fav */
    public final ImageView favImage;
    /** lay_genre */
    public final LinearLayout genreLayout;
    /** title: the focused item's name */
    public final TextView titleText;
    /** tv_age */
    public final TextView ageText;
    /** tv_codec */
    public final TextView codecText;
    /** tv_duration_count_season: duration of a movie, season count of a series */
    public final TextView seasonDurationText;
    /** tv_rate */
    public final TextView rateText;
    /** tv_release */
    public final TextView releaseText;
    /** video_recyclerview: the category rows (twins categoryList, contentLayout) */
    public final RecyclerView categoryRecycler;

    public FragmentHomeBinding(View root, TextView actorText, TextView headerText, TextView descriptionText,
            TextView directorText, TextView genreText, ImageView backgroundImage, ImageView mpaaImage,
            ImageView movieOnlyLayout, ImageView favImage, LinearLayout genreLayout, TextView titleText,
            TextView ageText, TextView codecText, TextView seasonDurationText, TextView rateText,
            TextView releaseText, RecyclerView categoryRecycler) {
        // No binding component; no observable local fields.
        super(null, root, 0);
        this.actorText = actorText;
        this.headerText = headerText;
        this.descriptionText = descriptionText;
        this.directorText = directorText;
        this.genreText = genreText;
        this.backgroundImage = backgroundImage;
        this.mpaaImage = mpaaImage;
        this.movieOnlyLayout = movieOnlyLayout;
        this.favImage = favImage;
        this.genreLayout = genreLayout;
        this.titleText = titleText;
        this.ageText = ageText;
        this.codecText = codecText;
        this.seasonDurationText = seasonDurationText;
        this.rateText = rateText;
        this.releaseText = releaseText;
        this.categoryRecycler = categoryRecycler;
    }
}
