package iptv.smarters.player.pages.series;

/**
 * What the in-player episode list (EpisodeListFragment.playerHost) needs of its host: the mobile
 * series player it plays in. SeriesMobileActionListener is the one kind of host.
 */
public abstract class EpisodePlayerHost {
    public final SeriesMobilePlayerActivity activity;

    protected EpisodePlayerHost(SeriesMobilePlayerActivity activity) {
        this.activity = activity;
    }
}
