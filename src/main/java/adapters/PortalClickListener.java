package adapters;

import android.view.View;

import iptv.smarters.player.models.AppInfoModel;

/**
 * Click on a card of the playlist grid. Kind 1 is a playlist card: the listener gets that
 * playlist, its position and Boolean.TRUE. Kind 0 is the trailing "add playlist" card: the
 * listener gets no playlist and the position one past the last playlist, which it reads as "add".
 * FocusChangeListener kinds 3 and 2 report focus on the same cards with Boolean.FALSE.
 */
public final class PortalClickListener implements View.OnClickListener {
    public final PortalAdapter adapter;
    public final int position;
    public final int kind;

    public PortalClickListener(PortalAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PortalAdapter portalAdapter = this.adapter;
        switch (this.kind) {
            case 0:
                portalAdapter.listener.invoke(null, this.position, Boolean.TRUE);
                return;
            default:
                AppInfoModel.UrlModel urlModel = (AppInfoModel.UrlModel) portalAdapter.items.get(this.position);
                portalAdapter.listener.invoke(urlModel, this.position, Boolean.TRUE);
                return;
        }
    }
}
