/*
 * Lists the episodes of one season in the series player, in two row styles chosen by kind. Kind 0
 * uses EpisodeViewHolder with a play icon and a focus listener. Other kinds use
 * EpisodeListViewHolder and mark the current episode with a left play drawable and a selected
 * background. Both styles label rows by season and episode number counted from 1, pick the
 * thumbnail URL according to the is_m3u preference, and load it rounded through ImageLoader.
 * context, episodes, season, selectedPosition and listener are public fields the caller sets. A
 * null episodes list yields zero rows.
 */
package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iptv.smarters.player.R;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.pages.series.SeriesPlayerActivity;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class PlayerEpisodeAdapter extends RecyclerView.Adapter {
    public Context context;
    public List episodes;
    public int season,selectedPosition;
    public Object listener;
    public final int kind;



    public PlayerEpisodeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        switch (kind) {
            case 0: {
                return episodes == null ? 0 : episodes.size();
            }
            default: {
                return episodes == null ? 0 : episodes.size();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (kind) {
            case 0: {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_play, parent, false);
                var holder = new EpisodeViewHolder(view);
                holder.titleView = view.findViewById(R.id.txt_name);
                holder.imageView = view.findViewById(R.id.image_episode);
                holder.playView = view.findViewById(R.id.image_play);
                return holder;
            }
            default: {
                var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_play, parent, false);
                var holder = new EpisodeListViewHolder(view);
                holder.titleView = view.findViewById(R.id.txt_name);
                holder.imageView = view.findViewById(R.id.image_episode);
                return holder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (kind) {
            case 0: {
                var episodeHolder = (EpisodeViewHolder) holder;
                var item = (EpisodeModel) episodes.get(position);
                var titleView = episodeHolder.titleView;
                var playView = episodeHolder.playView;
                var itemView = episodeHolder.itemView;

                // season and position are zero-based, so season 0 at position 2 reads "S1 .E3".
                // The episode number comes from the row position, not from the model.
                // String.format uses the default locale, which decides the digits shown.
                titleView.setText(String.format("S%d .E%d", season + 1, position + 1));

                // Kind 0 requires context to be a SeriesPlayerActivity, or this cast throws
                // ClassCastException.
                Context activity = (SeriesPlayerActivity) context;
                new com.google.gson.Gson();
                // The PREF file is opened with mode 0, which is Context.MODE_PRIVATE.
                SharedPreferences preferences = activity.getSharedPreferences("PREF", 0);
                boolean isM3u = false;
                try {
                    // getBoolean throws ClassCastException if is_m3u was stored with another type.
                    // The catch then leaves isM3u false.
                    isM3u = preferences.getBoolean("is_m3u", false);
                } catch (Exception ignored) {

                }
                // M3U sources always use stream_icon. Other sources prefer the info's movie_image
                // and fall back to stream_icon when info is null.
                var url = isM3u ? item.getStream_icon() : item.getInfo() != null ? item.getInfo().getMovie_image() : item.getStream_icon();

                android.support.v4.media.session.ImageLoader.loadRounded((SeriesPlayerActivity) context, episodeHolder.imageView, url,
                        R.drawable.episode_error_bg,
                        R.drawable.episode_error_bg,
                        1100,
                        550,
                        60);
                itemView.setOnClickListener(new ClickListener(this, item, position, 3));
                itemView.setOnFocusChangeListener(new FocusListener(this, item, position, episodeHolder, 2));
                // The selected episode takes focus as it binds and shows the play icon. Other rows
                // get GONE explicitly so a recycled holder does not keep a stale icon.
                if (selectedPosition == position) {
                    itemView.requestFocus();
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }
            }
            break;

            default: {
                var listHolder = (EpisodeListViewHolder) holder;
                var item = (EpisodeModel) episodes.get(position);
                var titleView = listHolder.titleView;
                var itemView = listHolder.itemView;

                titleView.setText(String.format("S%d .E%d", season + 1, position + 1));
                Context activity = context;
                new com.google.gson.Gson();
                SharedPreferences preferences = activity.getSharedPreferences("PREF", 0);
                boolean isM3u = false;
                try {
                    isM3u = preferences.getBoolean("is_m3u", false);
                } catch (Exception ignored) {

                }
                var url = isM3u ? item.getStream_icon() : item.getInfo() != null ? item.getInfo().getMovie_image() : item.getStream_icon();

                android.support.v4.media.session.ImageLoader.loadRounded(context, listHolder.imageView, url,
                        R.drawable.episode_error_bg,
                        R.drawable.episode_error_bg,
                        1100,
                        550,
                        60);
                // This style attaches only a click listener. The selected row's highlight comes
                // solely from selectedPosition at bind time.
                itemView.setOnClickListener(new ClickListener(this, item, position, 5));

                // Both the drawable and the background are reset on the unselected branch so a
                // recycled row loses a previous selection's icon and highlight.
                if (selectedPosition == position) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
                    itemView.requestFocus();
                    itemView.setBackgroundResource(R.drawable.video_selected_bg);
                } else {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    itemView.setBackgroundResource(R.drawable.video_bg);
                }
            }
            break;
        }
    }
}
