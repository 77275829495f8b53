package api;

import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.CastModel;
import iptv.smarters.player.models.CatchUpEpgResponse;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.InfoSerie;
import iptv.smarters.player.models.LoginModel;
import iptv.smarters.player.models.MovieCreditModel;
import iptv.smarters.player.models.MovieInfoResponse;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.SeriesModel;
import iptv.smarters.player.models.TMDBVideoResponse;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's HTTP calls, one Retrofit interface for every base it talks to: the playlist portal
 * (Xtream player_api.php, M3U files), TMDB, and the maker's backend (app info).
 */
public interface ApiService {

    // ---- playlist portal (Xtream player_api.php) ----

    /** The account and server info; user_info.auth is 1 for valid credentials. */
    @GET("player_api.php")
    Call<LoginModel> login(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_categories")
    Call<List<CategoryModel>> getLiveCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_categories")
    Call<List<CategoryModel>> getVodCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series_categories")
    Call<List<CategoryModel>> getSeriesCategories(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_live_streams")
    Call<List<EPGChannel>> getLiveStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieModel>> getVodStreams(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesModel>> getSeries(@Query("username") String username, @Query("password") String password);

    /** The current and next programmes of a live channel (titles Base64-encoded). */
    @GET("player_api.php?action=get_short_epg")
    Call<CatchUpEpgResponse> getShortEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    /** A channel's whole programme table, with the archived (catch-up) programmes. */
    @GET("player_api.php?action=get_simple_data_table")
    Call<CatchUpEpgResponse> getCatchUpEpg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String streamId);

    @GET("player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("vod_id") String vodId);

    @GET("player_api.php?action=get_series_info")
    Call<InfoSerie> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);

    /** An M3U list (or any file) by its full address. */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /** Whether a server answers at all: a GET of the given address. */
    @GET
    Call<ResponseBody> checkUrl(@Url String url);

    // ---- TMDB (base AppConfig.tmdbBaseUrl ".../3/movie/", or tmdbPersonBaseUrl ".../3/person/") ----

    /** path is "{tmdbId}/videos?api_key=KEY". */
    @GET
    Call<TMDBVideoResponse> getTmdbVideos(@Url String path);

    /** The cast of a movie. */
    @GET("{id}/credits")
    Call<CreditsResponse<CastModel>> getMovieCredits(@Path("id") String tmdbId, @Query("api_key") String apiKey);

    /** The movies a person played in; on a service for AppConfig.tmdbPersonBaseUrl. */
    @GET("{id}/movie_credits")
    Call<CreditsResponse<MovieCreditModel>> getPersonCredits(@Path("id") int personId, @Query("api_key") String apiKey);

    // ---- the maker's backend (a licence server) ----

    /** Posts the JSON body {username, password}; the answer is the app info. */
    @POST
    Call<AppInfoModel> requestAppInfo(@Url String endpoint, @Body RequestBody body, @Header("Authorization") String token, @Header("User-Agent") String userAgent);
}
