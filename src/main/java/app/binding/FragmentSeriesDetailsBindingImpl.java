/*
 * Concrete binding for the series details screen. Its constructor forwards all twenty-four views,
 * unchanged and in order, to FragmentSeriesDetailsBinding, so the caller must already hold each
 * one. A static table numbers thirty layout ids from 1 to 30. executeBindings and
 * hasPendingBindings share mDirtyFlags under this object's lock. No step in this class sets a bit
 * or schedules a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import iptv.smarters.player.R;
import iptv.smarters.player.base.view.LiveHorizontalGridView;

/**
 * Unlike the movies and series bindings, this one receives every view as a constructor argument
 * rather than looking it up by id.
 */
public final class FragmentSeriesDetailsBindingImpl extends FragmentSeriesDetailsBinding {

    /**
     * Slots 1 to 30 follow this layout's own order, which differs from the movies and series
     * tables: for example, R.id.tv_title is 6 here but 5 there, so slot numbers from one table
     * cannot be used with another.
     */
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Nothing in this class sets a bit, so it starts at 0 and hasPendingBindings reports false
     * until the value is written elsewhere.
     */
    public long mDirtyFlags;

    // Resets the dirty flags.
    @Override
    public final void executeBindings() {
        // The class computes no view values, so this call only resets the flags.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    // Reports whether any dirty flag is still set.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The value is read while holding the lock that executeBindings uses for its write.
            return mDirtyFlags != 0L;
        }
    }

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        VIEW_ID_MAP = sparseArray;
        sparseArray.put(R.id.im_background, 1);
        VIEW_ID_MAP.put(R.id.im_gradient_vertical, 2);
        VIEW_ID_MAP.put(R.id.vertical_guideline_menuview, 3);
        VIEW_ID_MAP.put(R.id.lay_top, 4);
        VIEW_ID_MAP.put(R.id.btn_back, 5);
        VIEW_ID_MAP.put(R.id.tv_title, 6);
        VIEW_ID_MAP.put(R.id.horizontal_guideline_recyclerview, 7);
        VIEW_ID_MAP.put(R.id.image_logo, 8);
        VIEW_ID_MAP.put(R.id.title, 9);
        VIEW_ID_MAP.put(R.id.img_fav, 10);
        VIEW_ID_MAP.put(R.id.tv_release, 11);
        VIEW_ID_MAP.put(R.id.im_certificate, 12);
        VIEW_ID_MAP.put(R.id.im_clock, 13);
        VIEW_ID_MAP.put(R.id.tv_duration_count_season, 14);
        VIEW_ID_MAP.put(R.id.tv_codec, 15);
        VIEW_ID_MAP.put(R.id.tv_rate, 16);
        VIEW_ID_MAP.put(R.id.tv_age, 17);
        VIEW_ID_MAP.put(R.id.scrollview_description, 18);
        VIEW_ID_MAP.put(R.id.description, 19);
        VIEW_ID_MAP.put(R.id.lay_genre, 20);
        VIEW_ID_MAP.put(R.id.im_genre, 21);
        VIEW_ID_MAP.put(R.id.genre, 22);
        VIEW_ID_MAP.put(R.id.actor, 23);
        VIEW_ID_MAP.put(R.id.director, 24);
        VIEW_ID_MAP.put(R.id.lay_btn_vod, 25);
        VIEW_ID_MAP.put(R.id.btn_play, 26);
        VIEW_ID_MAP.put(R.id.btn_trailer, 27);
        VIEW_ID_MAP.put(R.id.btn_fav, 28);
        // The season and episode grids take the last two slots, 29 and 30.
        VIEW_ID_MAP.put(R.id.recycler_seasons, 29);
        VIEW_ID_MAP.put(R.id.recycler_episodes, 30);
    }

    /**
     * The parameter list mirrors the base constructor exactly. This constructor calls neither
     * setRootTag nor requestRebind, so after construction mDirtyFlags stays 0.
     */
    public FragmentSeriesDetailsBindingImpl(View view, TextView titleLabel, ImageButton backButton, AppCompatButton playButton,
                                    AppCompatButton trailerButton, AppCompatButton favButton,
                                    TextView actorText, TextView directorText, TextView genreText,
                                    ImageView backgroundImage, ImageView gradientImage, ImageView logoImage,
                                    ImageView favImage, ImageView genreImage,
                                    LinearLayout genreLayout,
                                    LiveHorizontalGridView seasonRecycler, LiveHorizontalGridView episodeRecycler,
                                    ScrollView descriptionScroll,
                                    TextView titleText, TextView releaseText, TextView durationText, TextView codecText,
                                    TextView rateText, TextView ageText, TextView descriptionText) {

        // Passes every view straight through; changing the order here would move views between
        // fields.
        super(view, titleLabel, backButton, playButton, trailerButton, favButton, actorText, directorText, genreText, backgroundImage, gradientImage, logoImage,
                favImage, genreImage, genreLayout, seasonRecycler, episodeRecycler, descriptionScroll, titleText, releaseText, durationText, codecText,
                rateText, ageText, descriptionText);

    }
}
