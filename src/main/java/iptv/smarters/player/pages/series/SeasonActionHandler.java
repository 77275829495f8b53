package iptv.smarters.player.pages.series;

import kotlin.jvm.functions.Function3;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.models.Season;

import java.util.ArrayList;

/**
 * The season row's item callback in SeriesDetailsFragment (MultiTypeAdapter kind 3 listener).
 * Clicking or focusing a season shows its episodes, with each one's progress, in the episode row.
 */
public final class SeasonActionHandler implements Function3 {
    public final SeriesDetailsFragment fragment;

    public SeasonActionHandler(SeriesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object item, Object index, Object isClick) {
        Season season = (Season) item;
        int position = (Integer) index;
        boolean clicked = (Boolean) isClick;
        SeriesDetailsFragment fragment = this.fragment;
        // Focus that stays on the season already shown leaves the episode row as it is.
        if (!clicked && position == fragment.seasonPos && fragment.episodeAdapter.episodes == season.getEpisodeModels()) {
            return null;
        }
        // Progress keys join series name, season name and episode title, as in loadSeasons.
        ArrayList<Integer> progressList = new ArrayList<>();
        for (EpisodeModel episode : season.getEpisodeModels()) {
            progressList.add(fragment.getWatchedPercent(fragment.series.getName() + season.getName() + episode.getTitle()));
        }
        fragment.episodeAdapter.episodes = season.getEpisodeModels();
        fragment.episodeAdapter.seasonIndex = position;
        fragment.episodeAdapter.progresses = progressList;
        fragment.episodeAdapter.notifyDataSetChanged();
        fragment.selectSeason(season, position);
        return null;
    }
}
