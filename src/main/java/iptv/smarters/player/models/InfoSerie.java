package iptv.smarters.player.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The portal's series info: {"seasons": [...], "info": {...}, "episodes": {"1": [...], ...}}.
 * The episodes arrive apart from the seasons, keyed by season number; getSeasons gives each season
 * read from the reply its episode list. Seasons that only appear as a key of "episodes" are left
 * to the caller (getEpisodes), which names them.
 */
public class InfoSerie {
    private ArrayList<Season> seasons;
    private Info info;
    private Map<String, List<EpisodeModel>> episodes;

    /** Never null. A season with no entry in "episodes" gets an empty list. */
    public ArrayList<Season> getSeasons() {
        if (seasons == null) {
            seasons = new ArrayList<>();
        }
        for (Season season : seasons) {
            if (!season.hasEpisodeModels()) {
                List<EpisodeModel> list = episodes == null ? null : episodes.get(String.valueOf(season.getSeason_number()));
                season.setEpisodeModels(list == null ? new ArrayList<>() : list);
            }
        }
        return seasons;
    }

    public void setSeasons(ArrayList<Season> seasons) {
        this.seasons = seasons;
    }

    public Info getInfo() {
        return info;
    }

    /** The episode lists keyed by season number ("1", "2", ...), as read from the reply. */
    public Map<String, List<EpisodeModel>> getEpisodes() {
        return episodes;
    }

    /** The series' "info" object. */
    public static class Info {
        private List<String> backdrop_path;

        /** Never null: a reply without backdrops gives an empty list. */
        public List<String> getBackdrop_path() {
            if (backdrop_path == null) {
                backdrop_path = new ArrayList<>();
            }
            return backdrop_path;
        }
    }
}
