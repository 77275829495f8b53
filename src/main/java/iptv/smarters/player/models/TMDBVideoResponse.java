package iptv.smarters.player.models;

import java.util.ArrayList;
import java.util.List;

/**
 * TMDB's videos reply for a movie or series: {"results": [...]}.
 */
public class TMDBVideoResponse {
    private List<TMDBVideoModel> results;

    /** Never null: a reply without results gives an empty list. */
    public List<TMDBVideoModel> getResults() {
        if (results == null) {
            results = new ArrayList<>();
        }
        return results;
    }
}
