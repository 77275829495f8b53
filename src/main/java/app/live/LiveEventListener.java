package app.live;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import iptv.smarters.player.models.EPGChannel;

/**
 * Receives the channel picked in the channel search dialog (ChannelSearchFragment.listener, or a
 * fragment result carrying it under "channel"): when the channel is in the list on screen its row
 * is selected; either way it plays, with its info and EPG refreshed.
 */
public final class LiveEventListener implements FragmentResultListener {
    public final LivePlayerFragment fragment;

    public LiveEventListener(LivePlayerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onChannelSelected(EPGChannel channel) {
        LivePlayerFragment fragment = this.fragment;
        int position = -1;
        if (fragment.channelList != null) {
            for (int i = 0; i < fragment.channelList.size(); i++) {
                if (((EPGChannel) fragment.channelList.get(i)).getName().equals(channel.getName())) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            fragment.selectedPositions[1] = position;
            fragment.savedPositions[1] = position;
        }
        fragment.setCurrentChannel(channel);
        fragment.uiHandler.removeCallbacks(fragment.epgLoadTask);
        if (fragment.preferences.isM3u()) {
            fragment.showEpgList(null);
        } else {
            fragment.scheduleEpgLoad(channel.getStream_id());
        }
        if (position != -1) {
            fragment.updateChannelInfo(position);
            fragment.scrollToChannel(position);
        }
        fragment.updateTitle();
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        Object channel = result.getSerializable("channel");
        if (channel instanceof EPGChannel) {
            onChannelSelected((EPGChannel) channel);
        }
    }
}
