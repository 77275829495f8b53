/*
 * Fills a grid with the episodes of one season: a one-based season and episode label, the title, a
 * readable duration, a watch-progress bar and a rounded poster. The class declares no constructor,
 * so the caller sets the public fields before binding. context is needed for preferences and image
 * loading, and progresses is read by the same index as episodes. Poster loading goes to
 * PosterPreDrawListener so it can wait for the view's size. Clicks and focus changes go to
 * ClickListener and FocusListener with the episode and its position.
 */
package adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.pages.series.EpisodeCallback;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    public Context context;
    public EpisodeCallback clickListener;
    public List episodes;
    /**
     * Watch percentages as Integer values, one per episode index. The list may be null or shorter
     * than episodes; rows without an entry hide the bar.
     */
    public ArrayList progresses;
    /**
     * The row at this position requests focus and shows the play icon each time it is bound.
     */
    public int selectedPosition;
    /**
     * Zero-based; the label adds one.
     */
    public int seasonIndex;

    @Override
    public final int getItemCount() {
        List list = this.episodes;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EpisodeHolder episodeHolder = (EpisodeHolder) holder;
        EpisodeModel episodeModel = (EpisodeModel) this.episodes.get(position);
        TextView numberView = episodeHolder.numberText;
        ImageView playIcon = episodeHolder.playIcon;
        String duration;
        View view = episodeHolder.itemView;
        TextView durationView = episodeHolder.durationText;
        ProgressBar progressBar = episodeHolder.progressBar;
        // Both numbers are shown one-based: seasonIndex 0 and position 4 give "S1 .E5".
        numberView.setText(String.format("S%d .E%d", Integer.valueOf(this.seasonIndex + 1), Integer.valueOf(position + 1)));
        episodeHolder.nameText.setText(episodeModel.getTitle());

        // The duration comes as "h:m:s", "h:m" or "m"
        if (episodeModel.getInfo() == null || episodeModel.getInfo().getDuration() == null) {
            duration = "0h 0m";
        } else {
            // "01:25:07" splits into three parts and becomes "1h 25m 7s", since parseInt drops the
            // leading zeros. "45" has one part and becomes "45m".
            String[] parts = episodeModel.getInfo().getDuration().split(":");
            try {
                if (parts.length == 3) {
                    duration = Integer.parseInt(parts[0]) + "h " + Integer.parseInt(parts[1]) + "m " + Integer.parseInt(parts[2]) + "s";
                } else if (parts.length == 2) {
                    duration = Integer.parseInt(parts[0]) + "h " + Integer.parseInt(parts[1]) + "m";
                } else if (parts.length == 1) {
                    duration = Integer.parseInt(parts[0]) + "m";
                } else {
                    duration = "0h 0m";
                }
            } catch (NumberFormatException e) {
                // A part that is not an integer, as in "1:xx", lands here and falls back to the
                // no-duration text.
                duration = "0h 0m";
            }
        }

        // "0h 0m" doubles as the no-duration marker, so a real "0:0" duration is hidden too, while
        // "0:0:0" becomes "0h 0m 0s" and is shown.
        if (duration.equals("0h 0m")) {
            durationView.setVisibility(View.GONE);
        } else {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(duration);
        }

        ArrayList progressList = this.progresses;
        // A missing list, or one too short to reach this position, removes the bar from the layout
        // (GONE).
        if (progressList == null || progressList.size() <= position) {
            progressBar.setVisibility(View.GONE);
        } else {
            double progress = ((Integer) this.progresses.get(position)).intValue();
            // A stored 37 shows the bar at 37 of 100. Zero or less hides it with INVISIBLE, so it
            // still takes its space.
            if (progress > 0.0d) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(100);
                progressBar.setProgress((int) progress);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        Context context = this.context;
        new com.google.gson.Gson();
        // Mode 0 is MODE_PRIVATE. The flag is read again on every bind rather than cached.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PREF", 0);
        boolean isM3u = false;
        try {
            isM3u = sharedPreferences.getBoolean("is_m3u", false);
        } catch (Exception e) {
            // A value stored under another type counts as false
        }
        // M3U mode always uses the stream icon. Otherwise the info's movie image is used, with the
        // stream icon as fallback when info is null.
        String posterUrl = isM3u ? episodeModel.getStream_icon()
                : episodeModel.getInfo() != null ? episodeModel.getInfo().getMovie_image() : episodeModel.getStream_icon();
        // The loader needs pixel sizes, so the load waits for PosterPreDrawListener, which runs
        // before the poster is next drawn.
        episodeHolder.poster.getViewTreeObserver().addOnPreDrawListener(new PosterPreDrawListener(this, episodeHolder, posterUrl));
        view.setOnClickListener(new ClickListener(this, episodeModel, position, 2));
        view.setOnFocusChangeListener(new FocusListener(this, episodeModel, position, episodeHolder, 1));
        // The early return skips the hide below, so only the selected row keeps its play icon
        // visible.
        if (this.selectedPosition == position) {
            view.requestFocus();
            playIcon.setVisibility(View.VISIBLE);
            return;
        }
        playIcon.setVisibility(View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode_grid, viewGroup, false);
        // EpisodeHolder looks up nothing itself, so each of its views is assigned right after
        // construction.
        EpisodeHolder episodeHolder = new EpisodeHolder(inflate);
        episodeHolder.nameText = (TextView) inflate.findViewById(R.id.txt_name);
        episodeHolder.numberText = (TextView) inflate.findViewById(R.id.txt_label);
        episodeHolder.playIcon = (ImageView) inflate.findViewById(R.id.image_play);
        episodeHolder.poster = (ImageView) inflate.findViewById(R.id.image_episode);
        episodeHolder.durationText = (TextView) inflate.findViewById(R.id.txt_duration);
        episodeHolder.progressBar = (ProgressBar) inflate.findViewById(R.id.seekBar);
        return episodeHolder;
    }
}
