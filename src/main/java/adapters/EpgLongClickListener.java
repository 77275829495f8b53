/*
 * Handles a long press on an EPG channel row by passing the channel, its position and two flags to
 * the adapter's listener, which must be a CatchupActionHandler.
 */
package adapters;

import android.view.View;

import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;

public final class EpgLongClickListener implements View.OnLongClickListener {
    public final MultiTypeAdapter adapter;
    public final EPGChannel channel;

    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        ((CatchupActionHandler) this.adapter.listener).handleChannelEvent(this.channel, Integer.valueOf(this.position), Boolean.FALSE, Boolean.TRUE);
        // Returning true marks the long press as consumed, so Android does not also fire the row's
        // click.
        return true;
    }

    public EpgLongClickListener(MultiTypeAdapter adapter, EPGChannel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }
}
