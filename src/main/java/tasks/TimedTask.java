package tasks;

import android.view.View;
import android.widget.Toast;

import app.live.LivePlayerFragment;
import iptv.smarters.player.models.EPGChannel;

/**
 * The live screen's timed steps (target: the LivePlayerFragment).
 * 18: the full-screen overlay hides again (scheduleOverlayHide, 7 s): the action row comes back
 * and the horizontal keys switch channels again (focus mode 2).
 * 17: the channel number typed on the remote (catchUpIndex, shown in catchUpText) is acted on
 * once no digit followed (updateCatchUpProgress): the channel with that number in the list plays,
 * through the PIN when it is locked; the typed number is cleared either way.
 */
public final class TimedTask implements Runnable {
    public final int kind;
    public final Object target;

    public TimedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        LivePlayerFragment fragment = (LivePlayerFragment) this.target;
        if (!fragment.isAdded()) {
            return;
        }
        switch (this.kind) {
            case 17: {
                int number = fragment.catchUpIndex;
                fragment.catchUpText.setText("");
                fragment.catchUpText.setVisibility(View.GONE);
                fragment.catchUpTitle = "";
                fragment.catchUpIndex = 0;
                fragment.catchUpState = 0;
                int position = -1;
                if (fragment.epgList != null) {
                    for (int i = 0; i < fragment.epgList.size(); i++) {
                        if (((EPGChannel) fragment.epgList.get(i)).getNum() == number) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position == -1) {
                    Toast.makeText(fragment.requireContext(), fragment.wordModels.getNo_channels(), Toast.LENGTH_SHORT).show();
                    return;
                }
                EPGChannel channel = (EPGChannel) fragment.epgList.get(position);
                fragment.selectedPositions[1] = position;
                if (channel.is_locked()) {
                    fragment.showChannelLockDialog(channel, position, 1);
                    return;
                }
                fragment.setCurrentChannel(channel);
                fragment.uiHandler.removeCallbacks(fragment.epgLoadTask);
                if (fragment.preferences.isM3u()) {
                    fragment.showEpgList(null);
                } else {
                    fragment.scheduleEpgLoad(fragment.currentStreamId);
                }
                fragment.updateChannelInfo(position);
                fragment.updateTitle();
                fragment.scrollToChannel(position);
                return;
            }
            default:
                fragment.overlayView.setVisibility(View.GONE);
                fragment.setFullScreenLayout(false);
                fragment.currentFocusMode = 2;
                return;
        }
    }
}
