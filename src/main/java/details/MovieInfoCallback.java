package details;

import android.view.View;

import api.ApiClient;
import api.CreditsResponse;

import callbacks.ValueCallback;

import com.bumptech.glide.Glide;

import common.CallbackWrapper;

import home.HomeFragment;

import iptv.smarters.player.R;
import iptv.smarters.player.base.AppConfig;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.MovieInfo;
import iptv.smarters.player.models.MovieInfoResponse;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.pages.MainActivity;
import iptv.smarters.player.pages.movie.MovieCreditActivity;

import java.util.ArrayList;

import iptv.smarters.player.pages.movie.MovieInfoFragment;
import iptv.smarters.player.pages.movie.MoviesFragment;

import util.PlayerUtils;

/**
 * One ValueCallback for the movie screens, chosen by kind; target is cast per kind.
 * 4 HomeFragment: the Boolean "the first poster of a row has focus" goes to MainActivity.sideLocked,
 * so LEFT there opens the side menu.
 * 5 MovieInfoFragment: the VOD info reply (null on failure) fills the details and asks TMDB for the
 * movie's cast.
 * 6 MoviesFragment: the VOD info reply of the first movie fills the info pane.
 * 7 MovieInfoFragment: TMDB's credits reply (null on failure) fills the cast row.
 * 8 MovieCreditActivity: TMDB's person credits reply (null on failure) fills the movie row.
 */
public final class MovieInfoCallback implements ValueCallback {
    public final int kind;
    public final Object target;

    public MovieInfoCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 4: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                if (homeFragment.callback instanceof MainActivity) {
                    ((MainActivity) homeFragment.callback).sideLocked = ((Boolean) value).booleanValue();
                }
                return null;
            }
            case 5: {
                MovieInfoFragment fragment = (MovieInfoFragment) this.target;
                MovieInfoResponse response = (MovieInfoResponse) value;
                if (fragment.getContext() == null || fragment.binding == null) {
                    return null;
                }
                // Without info the fields stay blank, as in M3U mode; the trailer button then says so.
                if (response == null || response.getInfo() == null) {
                    fragment.clearMovieDetails();
                    fragment.binding.titleText.setText(fragment.movie.getName());
                    return null;
                }
                fragment.movieInfo = response;
                MovieInfo info = response.getInfo();
                fragment.tmdbId = info.getTmdbId() == null ? "" : info.getTmdbId();
                bindInfo(fragment, info, fragment.movie);
                // The cast row comes from TMDB by the movie's TMDB id; without an id or key it stays hidden.
                AppInfoModel appInfo = fragment.preferences.getAppInfo();
                if (!fragment.tmdbId.isEmpty() && appInfo != null && appInfo.getTmdbKey() != null && !appInfo.getTmdbKey().isEmpty()) {
                    try {
                        ApiClient.getService(AppConfig.tmdbBaseUrl).getMovieCredits(fragment.tmdbId, appInfo.getTmdbKey())
                                .enqueue(new CallbackWrapper(12, new MovieInfoCallback(7, fragment)));
                    } catch (Exception e) {
                        MovieInfoFragment.setMovieList(fragment, new ArrayList());
                    }
                } else {
                    MovieInfoFragment.setMovieList(fragment, new ArrayList());
                }
                return null;
            }
            case 6: {
                MoviesFragment moviesFragment = (MoviesFragment) this.target;
                MovieInfoResponse response = (MovieInfoResponse) value;
                // The grid may have been emptied or the view destroyed while the request ran.
                if (moviesFragment.binding == null || moviesFragment.movieResults == null || moviesFragment.movieResults.isEmpty()) {
                    return null;
                }
                moviesFragment.bindMovieDetails(response == null ? null : response.getInfo(), (MovieModel) moviesFragment.movieResults.get(0));
                return null;
            }
            case 7: {
                MovieInfoFragment fragment = (MovieInfoFragment) this.target;
                CreditsResponse credits = (CreditsResponse) value;
                if (fragment.getContext() == null || fragment.binding == null) {
                    return null;
                }
                MovieInfoFragment.setMovieList(fragment, credits == null || credits.getCast() == null ? new ArrayList() : new ArrayList(credits.getCast()));
                return null;
            }
            case 8: {
                MovieCreditActivity activity = (MovieCreditActivity) this.target;
                if (!activity.isFinishing()) {
                    activity.showCredits((CreditsResponse) value);
                }
                return null;
            }
            default:
                return null;
        }
    }

    /** The details screen's fields, filled the way MoviesFragment.bindMovieDetails fills its pane. */
    public static void bindInfo(MovieInfoFragment fragment, MovieInfo info, MovieModel movie) {
        ArrayList urls = new ArrayList();
        if (info.getBackdropPath() != null && !info.getBackdropPath().isEmpty()) {
            urls.addAll(info.getBackdropPath());
        } else if (info.getCoverBig() != null && !info.getCoverBig().isEmpty()) {
            urls.add(info.getCoverBig());
        } else if (info.getMovieImage() != null && !info.getMovieImage().isEmpty()) {
            urls.add(info.getMovieImage());
        } else if (movie.getStreamIcon() != null && !movie.getStreamIcon().isEmpty()) {
            urls.add(movie.getStreamIcon());
        }
        if (!urls.isEmpty()) {
            Glide.with(fragment.getContext()).load((String) urls.get(0)).into(fragment.binding.backgroundImage);
        } else {
            fragment.binding.backgroundImage.setImageResource(R.drawable.background_splash);
        }
        fragment.binding.titleText.setText(movie.getName());
        fragment.binding.descriptionText.setText(info.getPlot());
        if (info.getGenre() == null || info.getGenre().isEmpty()) {
            fragment.binding.layoutGenre.setVisibility(View.GONE);
        } else {
            fragment.binding.layoutGenre.setVisibility(View.VISIBLE);
            fragment.binding.genreText.setText(info.getGenre());
        }
        // The year is the part before the first dash: "2019-05-03" shows "2019".
        if (info.getReleasedate() == null || info.getReleasedate().split("-")[0].isEmpty()) {
            fragment.binding.releaseText.setText("");
        } else {
            fragment.binding.releaseText.setText(info.getReleasedate().split("-")[0]);
        }
        // "01:52:30" shows "1h 52m"; other forms are shown as they came.
        String duration = info.getDuration();
        String[] parts = duration == null ? new String[0] : duration.split(":");
        String shown = duration;
        if (parts.length > 2) {
            try {
                shown = Integer.parseInt(parts[0].trim()) + "h " + Integer.parseInt(parts[1].trim()) + "m";
            } catch (NumberFormatException e) {
                shown = duration;
            }
        }
        MoviesFragment.setTextOrHide(fragment.binding.durationText, shown);
        fragment.binding.clockImage.setVisibility(shown == null || shown.isEmpty() ? View.GONE : View.VISIBLE);
        MoviesFragment.setTextOrHide(fragment.binding.ageText, info.getAge());
        MoviesFragment.setTextOrHide(fragment.binding.rateText, info.getRating());
        MoviesFragment.setTextOrHide(fragment.binding.actorText, info.getActors());
        MoviesFragment.setTextOrHide(fragment.binding.directorText, info.getDirector());
        if (info.getRatingMpaa() == null || info.getRatingMpaa().isEmpty()) {
            fragment.binding.certificateImage.setVisibility(View.GONE);
        } else {
            fragment.binding.certificateImage.setImageResource(PlayerUtils.getRatingIcon(info.getRatingMpaa()));
            fragment.binding.certificateImage.setVisibility(View.VISIBLE);
        }
    }
}
