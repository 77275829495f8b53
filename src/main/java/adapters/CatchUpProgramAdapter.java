/*
 * Shows catch-up programme entries in a RecyclerView, one row per CatchUpEpg item.
 * onCreateViewHolder inflates a row, sets its height from one of two dimensions and stores the
 * child views in the holder. onBindViewHolder then fills those views from the item at the position
 * and attaches focus and click listeners that carry the item, the position and this adapter. The
 * programs list and livePosition are read only at bind time, so a change shows after a rebind;
 * setPrograms starts that rebind for the list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function3;
import iptv.smarters.player.R;
import iptv.smarters.player.models.CatchUpEpg;
import util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class CatchUpProgramAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final boolean tallItems;
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder never reads it.
     */
    public List programs;
    public final Function3 callback;
    /**
     * Starts at -1, which matches no position, so no row shows the live label until a caller sets
     * a real index and the row is rebound.
     */
    public int livePosition = -1;

    public CatchUpProgramAdapter(Context context, boolean tallItems, ArrayList programs, Function3 callback) {
        this.context = context;
        this.tallItems = tallItems;
        this.programs = programs;
        this.callback = callback;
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
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_program_vertical, viewGroup, false);
        CatchUpProgramHolder programHolder = new CatchUpProgramHolder(view);
        // tallItems picks _68sdp over _52sdp. The pixel size is written into the layout params
        // that inflate created from the parent (attachToRoot false), so every row in one adapter
        // has the same fixed height.
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(this.tallItems ? R.dimen._68sdp : R.dimen._52sdp);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = dimensionPixelSize;
        view.setLayoutParams(layoutParams);
        programHolder.duration = (TextView) view.findViewById(R.id.tv_duration);
        programHolder.liveLabel = (TextView) view.findViewById(R.id.txt_live);
        programHolder.programTitle = (TextView) view.findViewById(R.id.txt_program);
        programHolder.startTime = (TextView) view.findViewById(R.id.txt_start_time);
        programHolder.endTime = (TextView) view.findViewById(R.id.txt_end_time);
        programHolder.catchUpIcon = (ImageView) view.findViewById(R.id.catch_image);
        programHolder.clockIcon = (ImageView) view.findViewById(R.id.im_clock);
        return programHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatchUpProgramHolder programHolder = (CatchUpProgramHolder) holder;
        List list = this.programs;
        // Every element is cast to CatchUpEpg, so the list must hold only that type.
        CatchUpEpg catchUpEpg = (CatchUpEpg) list.get(position);
        TextView programTitle = programHolder.programTitle;
        ImageView clockIcon = programHolder.clockIcon;
        TextView duration = programHolder.duration;
        View liveLabel = programHolder.liveLabel;
        ImageView catchUpIcon = programHolder.catchUpIcon;
        View rowView = programHolder.itemView;
        programTitle.setText(PlayerUtils.formatText(catchUpEpg.getTitle()));
        Context context = this.context;
        // Start and stop timestamps are seconds; multiplying by 1000L gives milliseconds in long
        // arithmetic, so 3600 becomes 3600000.
        programHolder.startTime.setText(PlayerUtils.formatEpgTime(catchUpEpg.getStart_timestamp() * 1000L, context));
        programHolder.endTime.setText(PlayerUtils.formatEpgTime(catchUpEpg.getStop_timestamp() * 1000L, context));
        // Only a has_archive value of exactly 1 shows the badge; any other value hides it.
        if (catchUpEpg.getHas_archive() == 1) {
            catchUpIcon.setVisibility(View.VISIBLE);
        } else {
            catchUpIcon.setVisibility(View.GONE);
        }
        // Only the row whose position equals livePosition shows the label; every other row has it
        // hidden, so recycled rows lose an old label.
        if (this.livePosition == position) {
            liveLabel.setVisibility(View.VISIBLE);
        } else {
            liveLabel.setVisibility(View.GONE);
        }
        String readableDuration = catchUpEpg.getReadableDuration();
        // A null or empty duration also clears the text, so a recycled row never keeps the
        // previous item's duration.
        if (readableDuration != null && !readableDuration.isEmpty()) {
            duration.setText(readableDuration);
            clockIcon.setVisibility(View.VISIBLE);
        } else {
            duration.setText("");
            clockIcon.setVisibility(View.GONE);
        }
        // New listeners are made on every bind so they capture the current item and position; 3
        // and 6 select the behaviour inside those shared listener classes.
        rowView.setOnFocusChangeListener(new FocusListener(this, catchUpEpg, position, programHolder, 3));
        rowView.setOnClickListener(new ClickListener(this, catchUpEpg, position, 6));
        // Sets full opacity on every bind, so a recycled row starts opaque whatever alpha it had
        // before.
        rowView.setAlpha(1.0f);
    }

    /**
     * Keeps the given list reference and rebinds every row; null is allowed and yields an empty
     * list.
     */
    public final void setPrograms(List list) {
        this.programs = list;
        notifyDataSetChanged();
    }
}
