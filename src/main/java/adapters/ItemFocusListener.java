package adapters;

import android.view.View;

import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.pages.ActionHandler;

import java.util.List;

/**
 * Only gaining focus does anything. It passes the OptionItem at position to the host's context,
 * which must implement ActionHandler.
 */
public final class ItemFocusListener implements View.OnFocusChangeListener {
    public final MultiTypeAdapter host;
    public final int position;

    public ItemFocusListener(MultiTypeAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            var item = (OptionItem) ((List)host.items).get(position);
            ((ActionHandler)host.context).invoke(item,position,Boolean.FALSE);
        }
    }
}
