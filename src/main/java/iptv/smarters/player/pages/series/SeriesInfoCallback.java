package iptv.smarters.player.pages.series;

import handlers.ResponseHandler;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.InfoSerie;
import iptv.smarters.player.models.Season;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The portal's get_series_info reply for SeriesDetailsFragment. Episodes arrive keyed by season
 * number; a number the season list lacks becomes a season of its own (findSeason), so every
 * episode is reachable. The seasons, in number order, then fill the page. A failed request or an
 * empty reply goes to the error handler.
 */
public final class SeriesInfoCallback implements Callback<InfoSerie> {
    public final SeriesDetailsFragment fragment;
    public final ResponseHandler errorHandler;

    public SeriesInfoCallback(SeriesDetailsFragment fragment, ResponseHandler errorHandler) {
        this.fragment = fragment;
        this.errorHandler = errorHandler;
    }

    @Override
    public void onResponse(Call<InfoSerie> call, Response<InfoSerie> response) {
        InfoSerie info = response.isSuccessful() ? response.body() : null;
        if (info == null) {
            this.errorHandler.onError(new IllegalStateException("series info: HTTP " + response.code()));
            return;
        }
        ArrayList<Season> seasons = info.getSeasons();
        Map<String, List<EpisodeModel>> episodes = info.getEpisodes();
        if (episodes != null) {
            for (Map.Entry<String, List<EpisodeModel>> entry : episodes.entrySet()) {
                Season season = SeriesDetailsFragment.findSeason(this.fragment, seasons, entry.getKey());
                // A listed season gets its episodes as well as a new one.
                season.setEpisodeModels(entry.getValue());
                if (!seasons.contains(season)) {
                    seasons.add(season);
                }
            }
        }
        seasons.sort(Comparator.comparingInt(Season::getSeason_number));
        info.setSeasons(seasons);
        this.fragment.seriesInfo = info;
        if (this.fragment.binding != null) {
            this.fragment.loadSeasons();
        }
    }

    @Override
    public void onFailure(Call<InfoSerie> call, Throwable throwable) {
        this.errorHandler.onError(throwable);
    }
}
