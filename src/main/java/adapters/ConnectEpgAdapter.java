/*
 * Serves two kinds of list, chosen by the mode fixed at construction. Mode 0 shows the labels of
 * OptionItem entries and routes clicks through ItemClickListener type 0 to a handler. Any other
 * mode shows EPG programmes with a time range and highlights the first row. The two Object fields
 * change meaning with the mode and are not set by the constructor, so the caller must assign them
 * before the RecyclerView asks for a count.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.models.CatchUpEpg;
import util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Mode 0 lists connection entries, other modes list EPG programs.
 */
public final class ConnectEpgAdapter extends RecyclerView.Adapter {
    public final int mode;
    /**
     * Mode 0 holds an ArrayList of OptionItem; other modes hold the Context.
     */
    public Object contextOrItems;
    /**
     * In mode 0 the ActionHandler that ItemClickListener type 0 invokes; in other modes the List
     * of CatchUpEpg, which may be null.
     */
    public Object handlerOrPrograms;

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                // Mode 0 does not treat a null contextOrItems as empty, so the item list must
                // already be assigned.
                return ((ArrayList) this.contextOrItems).size();
            default:
                List list = (List) this.handlerOrPrograms;
                if (list == null) {
                    return 0;
                }
                return list.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        switch (this.mode) {
            case 0:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_connect, viewGroup, false);
                TextViewHolder textViewHolder = new TextViewHolder(view);
                textViewHolder.title = (TextView) view.findViewById(R.id.txt_name);
                return textViewHolder;
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg, viewGroup, false);
                EpgRowHolder epgHolder = new EpgRowHolder(view);
                epgHolder.timeText = (TextView) view.findViewById(R.id.txt_time);
                epgHolder.titleText = (TextView) view.findViewById(R.id.txt_name);
                return epgHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                textViewHolder.title.setText(((OptionItem) ((ArrayList) this.contextOrItems).get(position)).label);
                // Only the position goes into the listener; the OptionItem is looked up again at
                // click time from contextOrItems.
                textViewHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
                break;
            default:
                EpgRowHolder epgHolder = (EpgRowHolder) holder;
                Context context = (Context) this.contextOrItems;
                // In this branch contextOrItems is read as the Context and handlerOrPrograms as
                // the programme list.
                CatchUpEpg catchUpEpg = (CatchUpEpg) ((List) this.handlerOrPrograms).get(position);
                TextView programTitle = epgHolder.titleText;
                TextView programTime = epgHolder.timeText;
                programTitle.setText(PlayerUtils.formatText(catchUpEpg.getTitle()));
                try {
                    // Both ends are seconds scaled to milliseconds and joined as "start ~ end". If
                    // formatting throws, the exception is dropped and the view keeps whatever text
                    // it had.
                    programTime.setText(PlayerUtils.formatEpgTime(catchUpEpg.getStart_timestamp() * 1000L, context) + " ~ " + PlayerUtils.formatEpgTime(catchUpEpg.getStop_timestamp() * 1000L, context));
                } catch (Exception unused) {
                }
                // Position 0 is drawn yellow and requests focus each time it is bound; every other
                // row is set back to white so recycled rows lose the highlight.
                if (position == 0) {
                    programTitle.setTextColor(context.getResources().getColor(R.color.yellow));
                    programTime.setTextColor(context.getResources().getColor(R.color.yellow));
                    epgHolder.itemView.requestFocus();
                } else {
                    programTitle.setTextColor(context.getResources().getColor(R.color.white));
                    programTime.setTextColor(context.getResources().getColor(R.color.white));
                }
                break;
        }
    }

    /**
     * Sets only the mode; the item fields are assigned afterwards by the caller.
     */
    public ConnectEpgAdapter(int mode) {
        this.mode = mode;
    }
}
