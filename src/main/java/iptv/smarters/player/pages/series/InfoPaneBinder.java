/*
 * Routes a loaded value into the UI, chosen by kind. Kind 0 hands an InfoSerie to
 * SeriesFragment.bindSeriesDetails, 1 fills the HomeFragment info pane for a series, and 2 fills
 * it for a movie from a MovieInfoResponse. Kind 3 passes the movie info on to
 * MoviesFragment.bindMovieDetails, and any other kind cancels a posted runnable on a holder's
 * handler. target and argument are fixed when the object is built, while the value given to invoke
 * is the loaded reply and may be null. Only the default kind returns Unit.INSTANCE; the others
 * return null.
 */
package iptv.smarters.player.pages.series;

import android.view.View;

import callbacks.ValueCallback;

import kotlin.Unit;

import home.HomeFragment;

import iptv.smarters.player.models.InfoSerie;
import iptv.smarters.player.models.MovieInfo;
import iptv.smarters.player.models.MovieInfoResponse;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;

import java.util.ArrayList;

import iptv.smarters.player.pages.movie.MoviesFragment;

import app.crashhandler.PostedRunnableHolder;

import util.PlayerUtils;

public final class InfoPaneBinder implements ValueCallback {
    /**
     * Selects the branch in invoke. Each branch casts target and argument to its own types, so
     * pairing a kind with the wrong objects throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public InfoPaneBinder(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object object) {
        MovieModel vodModel;
        switch (this.kind) {
            // Kind 0: the series fragment binds its own pane, with argument as the SeriesModel and
            // object as the InfoSerie reply or null.
            case 0: {
                ((SeriesFragment) this.target).bindSeriesDetails((InfoSerie) object, (SeriesModel) this.argument);
                return null;
            }
            // Kind 1 follows the same rules as SeriesFragment.bindSeriesDetails but writes into
            // the home screen's binding and hands the URLs to loadBackground.
            case 1: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                SeriesModel series = (SeriesModel) this.argument;
                InfoSerie info = (InfoSerie) object;
                // Backdrop choice: every URL in the reply's backdrop_path, otherwise the series
                // image, otherwise its stream icon. The list stays empty when the series is null
                // or has none of these. For example, info with two backdrops yields two URLs and
                // the image is ignored.
                ArrayList urls = new ArrayList();
                if (series != null) {
                    if (info != null && info.getInfo() != null && info.getInfo().getBackdrop_path() != null) {
                        urls.addAll(info.getInfo().getBackdrop_path());
                    }
                    if (urls.isEmpty()) {
                        if (series.getImage() != null && !series.getImage().isEmpty()) {
                            urls.add(series.getImage());
                        } else if (series.getStream_icon() != null && !series.getStream_icon().isEmpty()) {
                            urls.add(series.getStream_icon());
                        }
                    }
                }
                // Called before the null check, so a null series still passes an empty list to
                // loadBackground before returning.
                homeFragment.loadBackground(urls);
                if (series == null) {
                    return null;
                }
                if (series.isIs_favorite()) {
                    homeFragment.binding.favImage.setVisibility(View.VISIBLE);
                } else {
                    homeFragment.binding.favImage.setVisibility(View.GONE);
                }
                // The movie-only block and the MPAA image are hidden for series and shown again
                // in kind 2, so switching between the two leaves no stale movie fields.
                homeFragment.binding.movieOnlyLayout.setVisibility(View.GONE);
                homeFragment.binding.mpaaImage.setVisibility(View.GONE);
                homeFragment.binding.titleText.setText(series.getName());
                homeFragment.binding.descriptionText.setText(series.getPlot());
                if (series.getGenre() == null || series.getGenre().isEmpty()) {
                    homeFragment.binding.genreLayout.setVisibility(View.GONE);
                } else {
                    homeFragment.binding.genreLayout.setVisibility(View.VISIBLE);
                    homeFragment.binding.genreText.setText(series.getGenre());
                }
                // The text before the first '-' is taken as the year and followed by a bullet, so
                // "2019-05-01" shows "2019 •". A null date, an empty one, or one starting with '-'
                // shows nothing.
                homeFragment.binding.releaseText.setText(series.getReleaseDate() != null && !series.getReleaseDate().split("-")[0].isEmpty() ? new StringBuilder().append(series.getReleaseDate().split("-")[0]).append(" \u2022").toString() : "");
                // With seasons present, PlayerUtils.formatCount gets the singular and plural words
                // and the season count. Without seasons the text falls back to one season and
                // stays visible.
                if (info != null && info.getSeasons() != null && !info.getSeasons().isEmpty()) {
                    homeFragment.binding.seasonDurationText.setVisibility(View.VISIBLE);
                    homeFragment.binding.seasonDurationText.setText(PlayerUtils.formatCount(" " + homeFragment.wordModels.getSeason(), info.getSeasons().size(), " " + homeFragment.wordModels.getSeasons()));
                } else {
                    homeFragment.binding.seasonDurationText.setVisibility(View.VISIBLE);
                    homeFragment.binding.seasonDurationText.setText("1 " + homeFragment.wordModels.getSeason());
                }
                // The codec label is fixed text and is not read from the reply.
                homeFragment.binding.codecText.setText("HD");
                // Age, rating, cast and director come from the SeriesModel, not from the info
                // reply.
                PlayerUtils.showTextOrHide(homeFragment.binding.ageText, series.getAge());
                PlayerUtils.showTextOrHide(homeFragment.binding.rateText, series.getRating());
                PlayerUtils.showTextOrHide(homeFragment.binding.actorText, series.getCast());
                PlayerUtils.showTextOrHide(homeFragment.binding.directorText, series.getDirector());
                return null;
            }
            // Kind 2 fills the pane for a movie. Nothing changes when the binding is null or the
            // MovieModel is null or reports itself not valid.
            case 2: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                vodModel = (MovieModel) this.argument;
                MovieInfoResponse movieInfoResponse = (MovieInfoResponse) object;
                if (homeFragment.binding != null) {
                    // A null reply and a reply without info both leave info null here.
                    MovieInfo info = movieInfoResponse == null ? null : movieInfoResponse.getInfo();
                    if (vodModel != null && vodModel.isValid()) {
                        // Backdrop order: the backdrop list, then the big cover, then the movie
                        // image. The stream icon is used only when there is no info at all, so an
                        // info holding none of the three gives an empty list.
                        ArrayList<String> urls = new ArrayList<String>();
                        if (info != null) {
                            if (info.getBackdropPath() != null && !info.getBackdropPath().isEmpty()) {
                                urls.addAll(info.getBackdropPath());
                            } else if (info.getCoverBig() != null && !info.getCoverBig().isEmpty()) {
                                urls.add(info.getCoverBig());
                            } else if (info.getMovieImage() != null && !info.getMovieImage().isEmpty()) {
                                urls.add(info.getMovieImage());
                            }
                        } else {
                            urls.add(vodModel.getStreamIcon());
                        }
                        homeFragment.loadBackground(urls);
                        if (vodModel.isIs_favorite()) {
                            homeFragment.binding.favImage.setVisibility(View.VISIBLE);
                        } else {
                            homeFragment.binding.favImage.setVisibility(View.GONE);
                        }
                        homeFragment.binding.movieOnlyLayout.setVisibility(View.VISIBLE);
                        homeFragment.binding.titleText.setText(vodModel.getName());
                        // A reply without info empties the fields below rather than leaving the
                        // previous item's.
                        if (info == null) info = new MovieInfo();
                        homeFragment.binding.descriptionText.setText(info.getPlot());
                        if (info.getGenre() == null || info.getGenre().isEmpty()) {
                            homeFragment.binding.genreLayout.setVisibility(View.GONE);
                        } else {
                            homeFragment.binding.genreLayout.setVisibility(View.VISIBLE);
                            homeFragment.binding.genreText.setText(info.getGenre());
                        }
                        // Same year rule as kind 1, but no bullet is appended.
                        homeFragment.binding.releaseText.setText(info.getReleasedate() != null && !info.getReleasedate().split("-")[0].isEmpty() ? info.getReleasedate().split("-")[0] : "");
                        // Starts empty, so a null duration goes to the else branch.
                        String[] split = new String[]{};
                        if (info.getDuration() != null) {
                            split = info.getDuration().split(":");
                        }
                        // Three or more ':' parts are read as hours, minutes and seconds, and
                        // shown as hours and minutes: "01:45:00" gives "1h 45m". Shorter values
                        // such as "95 min" are shown as received.
                        if (split.length > 2) {
                            PlayerUtils.showTextOrHide(homeFragment.binding.seasonDurationText, Integer.parseInt(split[0]) + "h " + Integer.parseInt(split[1]) + "m");
                        } else {
                            PlayerUtils.showTextOrHide(homeFragment.binding.seasonDurationText, info.getDuration());
                        }
                        PlayerUtils.showTextOrHide(homeFragment.binding.ageText, info.getAge());
                        PlayerUtils.showTextOrHide(homeFragment.binding.rateText, info.getRating());
                        PlayerUtils.showTextOrHide(homeFragment.binding.actorText, info.getActors());
                        PlayerUtils.showTextOrHide(homeFragment.binding.directorText, info.getDirector());
                        // The badge image comes from PlayerUtils.getRatingIcon for the MPAA value,
                        // and only a null value hides it.
                        if (info.getRatingMpaa() == null) {
                            homeFragment.binding.mpaaImage.setVisibility(View.GONE);
                        } else {
                            homeFragment.binding.mpaaImage.setVisibility(View.VISIBLE);
                            homeFragment.binding.mpaaImage.setImageResource(PlayerUtils.getRatingIcon(info.getRatingMpaa()));
                        }
                    }
                }
                return null;
            }
            // Kind 3 unwraps the movie info before handing it on; a null reply becomes null info.
            case 3: {
                ((MoviesFragment) this.target).bindMovieDetails(object == null ? null : ((MovieInfoResponse) object).getInfo(), (MovieModel) this.argument);
                return null;
            }
            // Any other kind: target holds the Handler, argument is the Runnable removed from it,
            // and Unit.INSTANCE is returned instead of null.
            default: {
                ((PostedRunnableHolder) this.target).handler.removeCallbacks((Runnable) this.argument);
                return Unit.INSTANCE;
            }
        }
    }
}
