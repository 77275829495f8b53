package iptv.smarters.player.pages.catchup;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import util.PlayerUtils;

/**
 * OK of the "install an external player" dialog, shown when the chosen player (playerType 1 VLC,
 * 2 another external player) is not installed: opens the store page of that player. The kind
 * names the caller (0 CatchUpFragment, 1 SeriesDetailsFragment, 3 MovieInfoFragment); all do the
 * same.
 */
public final class ExternalPlayerDialogListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final int playerType;
    public final int kind;

    public ExternalPlayerDialogListener(Fragment fragment, int playerType, int kind) {
        this.fragment = fragment;
        this.playerType = playerType;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // VLC is the first known player; for any other external player the free MX Player is offered.
        String packageName = this.playerType == 1 ? PlayerUtils.externalPlayers[0].packageName : PlayerUtils.externalPlayers[2].packageName;
        dialog.dismiss();
        try {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead.
            try {
                this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                // Nothing can open the page; the dialog is gone and nothing else happens.
            }
        }
    }
}
