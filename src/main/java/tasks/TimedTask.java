package tasks;

import android.view.View;
import android.widget.Toast;

import app.live.LiveEventListener;
import app.live.LivePlayerFragment;
import io.realm.Realm;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;

/**
 * The live screen's timed steps (target: the LivePlayerFragment).
 * 18: the full-screen overlay hides again (scheduleOverlayHide, 7 s): the action row comes back
 * and the horizontal keys switch channels again (focus mode 2).
 * 17: the channel number typed on the remote (typedNumber, shown in numberText) is acted on
 * once no digit followed (showTypedNumber): the channel with that number plays, through the
 * PIN when it is locked or in a blocked category; the typed number is cleared either way.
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
                int number = fragment.typedNumber;
                fragment.numberText.setText("");
                fragment.numberText.setVisibility(View.GONE);
                fragment.typedDigits = "";
                fragment.typedNumber = 0;
                fragment.numberEntryState = 0;
                // The number is looked up among all channels, the count showTypedNumber
                // bounds it by; the listed category selects its row only when it holds it.
                EPGChannel channel = ((Realm) PrefsHelper.getInstance(fragment.getContext()).preferences).where(EPGChannel.class).equalTo("num", number).findFirst();
                if (channel == null) {
                    Toast.makeText(fragment.requireContext(), fragment.wordModels.getNo_channels(), Toast.LENGTH_SHORT).show();
                    return;
                }
                for (int i = 0; i < fragment.channelList.size(); i++) {
                    if (((EPGChannel) fragment.channelList.get(i)).getNum() == number) {
                        fragment.selectedPositions[1] = i;
                    }
                }
                // A channel of a blocked (adult) category asks for the PIN as a click or a zap
                // from All does, unless a blocked category (opened through the PIN) is listed.
                CategoryModel listed = fragment.categories.size() > fragment.selectedPositions[0] ? (CategoryModel) fragment.categories.get(fragment.selectedPositions[0]) : null;
                if (channel.is_locked() || CategoryLoader.isBlockedCategory(fragment.preferences, channel.getCategory_id(), channel.getCategory_name())
                        && (listed == null || !CategoryLoader.isBlockedCategory(fragment.preferences, listed.getId(), listed.getName()))) {
                    fragment.showChannelLockDialog(channel, fragment.selectedPositions[1], 1);
                    return;
                }
                // It plays as a channel picked in the search dialog does.
                new LiveEventListener(fragment).onChannelSelected(channel);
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
