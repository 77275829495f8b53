/*
 * Delays an episode poster load until just before the poster view draws, so the image request can
 * use the view's measured width and height. The listener removes itself on its first call, so each
 * bind triggers at most one attempt. Returning true lets that draw go ahead.
 */
package adapters;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import iptv.smarters.player.R;

public final class PosterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EpisodeAdapter adapter;
    public final EpisodeHolder holder;
    public final String imageUrl;

    public PosterPreDrawListener(EpisodeAdapter episodeAdapter, EpisodeHolder episodeHolder, String imageUrl) {
        this.adapter = episodeAdapter;
        this.holder = episodeHolder;
        this.imageUrl = imageUrl;
    }

    @Override
    public final boolean onPreDraw() {
        EpisodeHolder episodeHolder = this.holder;
        episodeHolder.poster.getViewTreeObserver().removeOnPreDrawListener(this);
        // Load only once the poster view has been measured
        if (episodeHolder.poster.getWidth() > 0 && episodeHolder.poster.getHeight() > 0) {
            Context context = this.adapter.context;
            ImageView poster = episodeHolder.poster;
            int width = poster.getWidth();
            int height = episodeHolder.poster.getHeight();
            android.support.v4.media.session.ImageLoader.loadRounded(context, poster, this.imageUrl, R.drawable.episode_error_bg, R.drawable.episode_error_bg, width, height, 12);
        }
        return true;
    }
}
