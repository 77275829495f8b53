package app.live;

import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;

/**
 * The live screen's delayed steps. kind 1: loads the short EPG of the stream id in arg (posted by
 * scheduleEpgLoad). kind 0: posted 20 s after each channel switch with that switch's URL in arg;
 * when the same stream still plays on a live screen, the channel is marked recently watched and
 * the "resume_id" category row is redrawn with its new count.
 */
public final class LiveTask implements Runnable {
    public final LivePlayerFragment fragment;
    public final String arg;
    public final int kind;

    public LiveTask(LivePlayerFragment fragment, String arg, int kind) {
        this.fragment = fragment;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LivePlayerFragment fragment = this.fragment;
        switch (this.kind) {
            case 1:
                fragment.fetchEpg(this.arg);
                return;
            default: {
                // A switch away, a released player or a closed screen drops the step.
                if (!fragment.isAdded() || fragment.player == null || fragment.currentChannel == null || !this.arg.equals(fragment.streamUrl)) {
                    return;
                }
                PrefsHelper.getInstance(fragment.getContext()).updateChannel(fragment.currentChannel.getName(), true, () -> {
                    if (fragment.categoryAdapter == null) {
                        return;
                    }
                    for (int i = 0; i < fragment.categories.size(); i++) {
                        if (((CategoryModel) fragment.categories.get(i)).getId().equalsIgnoreCase("resume_id")) {
                            fragment.categoryAdapter.notifyItemChanged(i);
                        }
                    }
                });
                return;
            }
        }
    }
}
