package iptv.smarters.player.pages.series;

import kotlin.jvm.functions.Function3;
import iptv.smarters.player.models.EpisodeModel;

/**
 * The episode row's item callback in SeriesDetailsFragment (EpisodeAdapter.clickListener). A click
 * plays the episode; focus only records it as the episode the play button starts.
 */
public final class EpisodeCallback implements Function3 {
    public final SeriesDetailsFragment fragment;

    public EpisodeCallback(SeriesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object episode, Object position, Object clicked) {
        SeriesDetailsFragment fragment = this.fragment;
        if ((Boolean) clicked) {
            fragment.playEpisode((Integer) position, (EpisodeModel) episode);
        } else {
            fragment.episodePos = (Integer) position;
        }
        return null;
    }
}
