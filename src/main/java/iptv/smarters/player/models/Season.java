package iptv.smarters.player.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One season of a series. Gson fills the portal's fields from the "seasons" list of the series
 * info; episodeModels is the app's own and holds the season's episodes (InfoSerie.getSeasons
 * attaches them by season_number).
 */
public class Season implements Serializable {
    private String name;
    private int season_number;
    private String cover;
    private ArrayList<EpisodeModel> episodeModels;

    public Season(String name, int season_number, String cover) {
        this.name = name;
        this.season_number = season_number;
        this.cover = cover;
        this.episodeModels = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public int getSeason_number() {
        return season_number;
    }

    /** Never null: a season read without episodes gets an empty list. */
    public ArrayList<EpisodeModel> getEpisodeModels() {
        if (episodeModels == null) {
            episodeModels = new ArrayList<>();
        }
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels instanceof ArrayList ? (ArrayList<EpisodeModel>) episodeModels : new ArrayList<>(episodeModels);
    }

    boolean hasEpisodeModels() {
        return episodeModels != null;
    }
}
