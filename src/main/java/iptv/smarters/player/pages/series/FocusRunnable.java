package iptv.smarters.player.pages.series;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus steps of SeriesDetailsFragment, run after a row was scrolled. kind 0 focuses the first
 * season, 1 the first episode, 2 the last season, 3 the last episode, and 4 selects episodePos in
 * the episode row (it takes the focus only when the row already has it).
 */
public final class FocusRunnable implements Runnable {
    public final SeriesDetailsFragment fragment;
    public final int kind;

    public FocusRunnable(SeriesDetailsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SeriesDetailsFragment fragment = this.fragment;
        if (fragment.binding == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                focus(fragment.binding.seasonRecycler, 0);
                return;
            case 1:
                focus(fragment.binding.episodeRecycler, 0);
                return;
            case 2:
                focus(fragment.binding.seasonRecycler, fragment.binding.seasonRecycler.getAdapter().getItemCount() - 1);
                return;
            case 3:
                focus(fragment.binding.episodeRecycler, fragment.binding.episodeRecycler.getAdapter().getItemCount() - 1);
                return;
            default:
                fragment.episodeAdapter.selectedPosition = fragment.episodePos;
                fragment.binding.episodeRecycler.setSelectedPosition(fragment.episodePos);
        }
    }

    private static void focus(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
