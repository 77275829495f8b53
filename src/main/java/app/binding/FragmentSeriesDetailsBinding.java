/*
 * Gives callers final references to twenty-four views of the series details screen. A subclass
 * supplies every view to the single constructor. The constructor forwards the root to
 * ViewDataBinding and copies each argument into its field. The fields are declared in a different
 * order from the constructor's parameters, so any call must follow the parameter list rather than
 * the field list.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import iptv.smarters.player.base.view.LiveHorizontalGridView;

/**
 * Keeps references to the series details views (fragment_series_details): a season grid and an
 * episode grid, the back, play, trailer and favourite buttons, and the text views for metadata.
 */
public abstract class FragmentSeriesDetailsBinding extends androidx.databinding.ViewDataBinding {

    public final TextView actorText;
    public final ImageButton backButton;
    /**
     * One of three AppCompatButtons; play, trailer and favourite are adjacent parameters 3 to 5,
     * so a swapped order compiles but wires the wrong button.
     */
    public final AppCompatButton favButton;
    public final ImageView favImage;
    public final ImageView backgroundImage;
    public final TextView ageText;
    public final TextView codecText;
    public final ScrollView descriptionScroll;
    public final TextView descriptionText;
    public final TextView directorText;
    public final TextView durationText;
    public final LinearLayout genreLayout;
    public final TextView genreText;
    public final ImageView genreImage;
    public final AppCompatButton playButton;
    public final TextView rateText;
    public final TextView releaseText;
    /**
     * seasonRecycler and episodeRecycler share the type LiveHorizontalGridView and sit next to
     * each other as parameters 15 and 16, so exchanging them goes unnoticed by the compiler.
     */
    public final LiveHorizontalGridView seasonRecycler;
    public final AppCompatButton trailerButton;
    /**
     * titleText and titleLabel are both TextView; titleLabel is the first parameter after root and
     * titleText the eighteenth, so they are easy to confuse.
     */
    public final TextView titleText;
    public final TextView titleLabel;
    public final LiveHorizontalGridView episodeRecycler;
    public final ImageView gradientImage;
    public final ImageView logoImage;


    public static final int UNBOUND_FLAG = 0;


    /**
     * Takes the root and then twenty-four views, all positional. For example, backgroundImage,
     * gradientImage, logoImage, favImage and genreImage are five ImageViews in a row, and any
     * reordering among them still compiles.
     */
    public FragmentSeriesDetailsBinding(View root,
                                TextView titleLabel, ImageButton backButton,
                                AppCompatButton playButton,
                                AppCompatButton trailerButton, AppCompatButton favButton,
                                TextView actorText, TextView directorText, TextView genreText,
                                ImageView backgroundImage, ImageView gradientImage, ImageView logoImage,
                                ImageView favImage, ImageView genreImage,
                                LinearLayout genreLayout,
                                LiveHorizontalGridView seasonRecycler, LiveHorizontalGridView episodeRecycler,
                                ScrollView descriptionScroll,
                                TextView titleText, TextView releaseText,
                                TextView durationText, TextView codecText, TextView rateText, TextView ageText, TextView descriptionText) {

        // No binding component and zero observed fields, since the fields hold views only.
        super(null, root, 0);
        this.titleLabel = titleLabel;
        this.backButton = backButton;
        this.playButton = playButton;
        this.trailerButton = trailerButton;
        this.favButton = favButton;
        this.actorText = actorText;
        this.directorText = directorText;
        this.genreText = genreText;
        this.backgroundImage = backgroundImage;
        this.gradientImage = gradientImage;
        this.logoImage = logoImage;
        this.favImage = favImage;
        this.genreImage = genreImage;
        this.genreLayout = genreLayout;
        this.seasonRecycler = seasonRecycler;
        this.episodeRecycler = episodeRecycler;
        this.descriptionScroll = descriptionScroll;
        this.titleText = titleText;
        this.releaseText = releaseText;
        this.durationText = durationText;
        this.codecText = codecText;
        this.rateText = rateText;
        this.ageText = ageText;
        this.descriptionText = descriptionText;
    }

}
