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

    @NonNull
    public final LiveHorizontalGridView castRecycler;

    @NonNull
    public final ScrollView descriptionScroll;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView ageText;

    @NonNull
    public final TextView codecText;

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
            TextView textView,
            ImageButton imageButton,
            AppCompatButton appCompatButton,
            AppCompatButton appCompatButton2,
            AppCompatButton appCompatButton3,
            TextView textView2,
            TextView textView3,
            TextView textView4,
            TextView textView5,
            ImageView imageView,
            ImageView imageView2,
            ImageView imageView3,
            ImageView imageView4,
            ImageView imageView5,
            LinearLayout linearLayout,
            LiveHorizontalGridView liveHorizontalGridView,
            ScrollView scrollView,
            TextView textView6,
            TextView textView7,
            TextView textView8,
            TextView textView9,
            TextView textView10,
            TextView textView11,
            TextView textView12
    ) {
        // No binding component is passed. The third argument, 0, leaves this binding with no
        // observable local fields.
        super(null, view, NO_ID);
        this.actorText = textView;
        this.backButton = imageButton;
        this.favButton = appCompatButton;
        this.playButton = appCompatButton2;
        this.trailerButton = appCompatButton3;
        this.castTitle = textView2;
        this.descriptionText = textView3;
        this.directorText = textView4;
        this.genreText = textView5;
        this.backgroundImage = imageView;
        this.certificateImage = imageView2;
        this.clockImage = imageView3;
        this.genreImage = imageView4;
        this.gradientImage = imageView5;
        this.layoutGenre = linearLayout;
        this.castRecycler = liveHorizontalGridView;
        this.descriptionScroll = scrollView;
        this.titleText = textView6;
        this.ageText = textView7;
        this.codecText = textView8;
        this.durationText = textView9;
        this.rateText = textView10;
        this.releaseText = textView11;
        this.titleTextView = textView12;
    }
}
