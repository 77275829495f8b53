package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import functions.TriFunction;
import iptv.smarters.player.R;
import iptv.smarters.player.models.CatchUpEpg;
import util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class CatchUpProgramAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final boolean tallItems;
    public List programs;
    public final TriFunction callback;
    /**
     * -1 matches no adapter position, so no row shows the live marker until a real position is
     * set.
     */
    public int livePosition = -1;

    public CatchUpProgramAdapter(Context context, boolean z, ArrayList arrayList, TriFunction favoriteCallback) {
        this.context = context;
        this.tallItems = z;
        this.programs = arrayList;
        this.callback = favoriteCallback;
    }

    @Override
    public final int getItemCount() {
        List list = this.programs;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_program_vertical, viewGroup, false);
        VideoHolder videoHolder = new VideoHolder(view);
        // Row height is forced per adapter: tallItems picks R.dimen._68sdp, otherwise
        // R.dimen._52sdp.
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(this.tallItems ? R.dimen._68sdp : R.dimen._52sdp);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = dimensionPixelSize;
        view.setLayoutParams(layoutParams);
        // Holder field names do not match their views. title shows the duration, year shows the
        // programme title, and genre and rating show the start and end times.
        videoHolder.title = (TextView) view.findViewById(R.id.tv_duration);
        videoHolder.subtitle = (TextView) view.findViewById(R.id.txt_live);
        videoHolder.year = (TextView) view.findViewById(R.id.txt_program);
        videoHolder.genre = (TextView) view.findViewById(R.id.txt_start_time);
        videoHolder.rating = (TextView) view.findViewById(R.id.txt_end_time);
        videoHolder.badge = (ImageView) view.findViewById(R.id.catch_image);
        videoHolder.poster = (ImageView) view.findViewById(R.id.im_clock);
        return videoHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoHolder videoHolder = (VideoHolder) holder;
        List list = this.programs;
        CatchUpEpg catchUpEpg = (CatchUpEpg) list.get(i);
        TextView textView = videoHolder.year;
        ImageView imageView = videoHolder.poster;
        TextView textView2 = videoHolder.title;
        View view = videoHolder.subtitle;
        ImageView imageView2 = videoHolder.badge;
        View view2 = videoHolder.itemView;
        textView.setText(PlayerUtils.formatText(catchUpEpg.getTitle()));
        Context context = this.context;
        // The product is computed in long. For example, 1,700,000,000 × 1000 gives 1.7e12, far
        // above the int maximum of about 2.1e9.
        videoHolder.genre.setText(PlayerUtils.formatEpgTime(catchUpEpg.getStart_timestamp() * 1000L, context));
        videoHolder.rating.setText(PlayerUtils.formatEpgTime(catchUpEpg.getStop_timestamp() * 1000L, context));
        // Only a has_archive value of exactly 1 shows the badge; any other value hides it.
        if (catchUpEpg.getHas_archive() == 1) {
            imageView2.setVisibility(View.VISIBLE);
        } else {
            imageView2.setVisibility(View.GONE);
        }
        if (this.livePosition == i) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        String readableDuration = catchUpEpg.getReadableDuration();
        // Null and empty durations both clear the text and hide the clock, so a reused row keeps
        // no earlier duration.
        if (readableDuration != null && !readableDuration.isEmpty()) {
            textView2.setText(readableDuration);
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView2.setText("");
            imageView.setVisibility(View.GONE);
        }
        view2.setOnFocusChangeListener(new FocusListener(this, catchUpEpg, i, videoHolder, 3));
        view2.setOnClickListener(new ClickListener(this, catchUpEpg, i, 6));
        // Alpha is reset to full on every bind because holders are reused across rows.
        view2.setAlpha(1.0f);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear on the next bind.
     */
    public final void setPrograms(List list) {
        this.programs = list;
        notifyDataSetChanged();
    }
}
