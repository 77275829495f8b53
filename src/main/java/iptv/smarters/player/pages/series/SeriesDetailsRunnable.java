/*
 * Runs the fragment's deferred UI steps on its handler. Every run first checks that the binding
 * and the context still exist, so a post that fires after the view is gone does nothing.
 */
package iptv.smarters.player.pages.series;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;

import iptv.smarters.player.R;
import iptv.smarters.player.models.SeriesModel;

/**
 * Steps SeriesDetailsFragment posts to its handler. kind 0 (posted once the view exists) fills the
 * header from the stored series: backdrop, title, plot, genre, year, rating, age, cast, director
 * and the favourite state. kind 1 gives the play button the focus.
 */
public final class SeriesDetailsRunnable implements Runnable {
    public final SeriesDetailsFragment fragment;
    public final int kind;

    public SeriesDetailsRunnable(SeriesDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SeriesDetailsFragment fragment = this.fragment;
        // Both are checked because the step may run after the view has been destroyed or the
        // fragment detached.
        if (fragment.binding == null || fragment.getContext() == null) {
            return;
        }
        switch (this.kind) {
            case 0: {
                SeriesModel series = fragment.series;
                // Without a series, the header is left untouched, including the favourite state.
                if (series == null) {
                    return;
                }
                fragment.isFavorite = series.isIs_favorite();
                fragment.updateFavoriteButton();
                // TextUtils.isEmpty treats a null image the same as "", so either one falls back
                // to the splash drawable.
                if (!TextUtils.isEmpty(series.getImage())) {
                    Glide.with(fragment.getContext()).load(series.getImage()).into(fragment.binding.backgroundImage);
                } else {
                    fragment.binding.backgroundImage.setImageResource(R.drawable.background_splash);
                }
                fragment.binding.titleText.setText(series.getName());
                fragment.binding.descriptionText.setText(series.getPlot());
                // A missing genre hides the whole genre layout, not just the text view.
                if (TextUtils.isEmpty(series.getGenre())) {
                    fragment.binding.genreLayout.setVisibility(View.GONE);
                } else {
                    fragment.binding.genreLayout.setVisibility(View.VISIBLE);
                    fragment.binding.genreText.setText(series.getGenre());
                }
                // "2019-05-01" shows "2019".
                String year = series.getReleaseDate() == null ? "" : series.getReleaseDate().split("-")[0];
                // A date with no dash is shown whole, so "2019" stays "2019"; a null date shows an
                // empty string.
                fragment.binding.releaseText.setText(year);
                SeriesFragment.setTextOrHide(fragment.binding.rateText, series.getRating());
                SeriesFragment.setTextOrHide(fragment.binding.ageText, series.getAge());
                SeriesFragment.setTextOrHide(fragment.binding.actorText, series.getCast());
                SeriesFragment.setTextOrHide(fragment.binding.directorText, series.getDirector());
                return;
            }
            // Every kind other than 0 ends up here, not only 1.
            default:
                fragment.binding.playButton.requestFocus();
        }
    }
}
