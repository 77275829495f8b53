/*
 * Declares the movie info screen's view fields without finding any views itself: a subclass
 * locates the views and passes them in, and the constructor only stores each argument in its
 * matching field. It adds no executeBindings or pending state of its own, so the subclass supplies
 * those.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import iptv.smarters.player.base.view.LiveHorizontalGridView;

/**
 * Holds twenty-four views of the movie info screen (fragment_movie_info) as final fields. Each is
 * assigned once, in the constructor.
 */
public abstract class FragmentMovieInfoBinding extends ViewDataBinding {

    /**
     * Used only as the third argument to the ViewDataBinding constructor, where it is the count of
     * observable local fields.
     */
    public static final int NO_ID = 0;

    @NonNull
    public final TextView actorText;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final AppCompatButton favButton;

    @NonNull
    public final AppCompatButton playButton;

    @NonNull
    public final AppCompatButton trailerButton;

    @NonNull
    public final TextView castTitle;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView directorText;

    @NonNull
    public final TextView genreText;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView certificateImage;

    @NonNull
    public final ImageView clockImage;

    @NonNull
    public final ImageView genreImage;

    @NonNull
    public final ImageView gradientImage;

    @NonNull
    public final LinearLayout layoutGenre;

    /**
     * Typed as LiveHorizontalGridView, so whoever builds this binding must supply that class or a
     * subclass of it, not a plain RecyclerView.
     */
    @NonNull
    public final LiveHorizontalGridView castRecycler;

    @NonNull
    public final ScrollView descriptionScroll;

    /**
     * Distinct from titleTextView: the subclass fills this one from the title id and that one from
     * tv_title.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView codecText;

    /**
     * The subclass fills this from tv_duration_count_season.
     */
    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final TextView releaseText;

    @NonNull
    public final TextView titleTextView;

    /**
     * Parameters are positional and fill the fields in the order listed. They include twelve
     * TextViews, five ImageViews and three AppCompatButtons. Reordering arguments of the same type
     * compiles without error but binds each field to a different view.
     */
    public FragmentMovieInfoBinding(
            View view,
            TextView actorText,
            ImageButton backButton,
            AppCompatButton favButton,
            AppCompatButton playButton,
            AppCompatButton trailerButton,
            TextView castTitle,
            TextView descriptionText,
            TextView directorText,
            TextView genreText,
            ImageView backgroundImage,
            ImageView certificateImage,
            ImageView clockImage,
            ImageView genreImage,
            ImageView gradientImage,
            LinearLayout layoutGenre,
            LiveHorizontalGridView castRecycler,
            ScrollView descriptionScroll,
            TextView titleText,
            TextView ageText,
            TextView codecText,
            TextView durationText,
            TextView rateText,
            TextView releaseText,
            TextView titleTextView
    ) {
        // No binding component is passed. The third argument, 0, leaves this binding with no
        // observable local fields.
        super(null, view, NO_ID);
        // Each argument is stored as given; the views are not inspected or changed here.
        this.actorText = actorText;
        this.backButton = backButton;
        this.favButton = favButton;
        this.playButton = playButton;
        this.trailerButton = trailerButton;
        this.castTitle = castTitle;
        this.descriptionText = descriptionText;
        this.directorText = directorText;
        this.genreText = genreText;
        this.backgroundImage = backgroundImage;
        this.certificateImage = certificateImage;
        this.clockImage = clockImage;
        this.genreImage = genreImage;
        this.gradientImage = gradientImage;
        this.layoutGenre = layoutGenre;
        this.castRecycler = castRecycler;
        this.descriptionScroll = descriptionScroll;
        this.titleText = titleText;
        this.ageText = ageText;
        this.codecText = codecText;
        this.durationText = durationText;
        this.rateText = rateText;
        this.releaseText = releaseText;
        // Since the fields are final, a re-inflated layout needs a new binding object rather than
        // an update to this one.
        this.titleTextView = titleTextView;
    }
}
