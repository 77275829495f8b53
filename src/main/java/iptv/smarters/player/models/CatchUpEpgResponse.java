package iptv.smarters.player.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's EPG reply (get_short_epg and get_simple_data_table): {"epg_listings": [...]}.
 */
public class CatchUpEpgResponse {
    private List<CatchUpEpg> epg_listings;

    /** Never null: a reply without listings gives an empty list. */
    public List<CatchUpEpg> getEpg_listings() {
        if (epg_listings == null) {
            epg_listings = new ArrayList<>();
        }
        return epg_listings;
    }
}
