package listeners;

import app.ui.ExitDialogFragment;
import app.ui.ExitListener;

import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.playlist.PlaylistActivity;

import java.util.ArrayList;
import java.util.List;

import util.PlayerUtils;

/**
 * The Yes/No answer of the "delete playlist?" dialog that PlaylistActivity's options sheet opens.
 * Yes closes the dialog, removes the playlist (matched by id and URL) from the saved app info and
 * shows the picker's list again; No leaves everything as it was (the dialog closes itself).
 */
public final class DeletePlaylistListener implements ExitListener {
    public final PlaylistActivity activity;
    public final ExitDialogFragment dialog;
    public final AppInfoModel.UrlModel playlist;

    public DeletePlaylistListener(PlaylistActivity activity, ExitDialogFragment dialog, AppInfoModel.UrlModel playlist) {
        this.activity = activity;
        this.dialog = dialog;
        this.playlist = playlist;
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void onPlayNext() {
        dialog.dismiss();
        AppInfoModel appInfo = activity.prefs.getAppInfo();
        if (appInfo == null || appInfo.getResult() == null) {
            return;
        }
        List<AppInfoModel.UrlModel> rest = new ArrayList<>(appInfo.getResult());
        for (int i = 0; i < rest.size(); i++) {
            AppInfoModel.UrlModel item = rest.get(i);
            if (item != null && String.valueOf(item.getId()).equals(String.valueOf(playlist.getId()))
                    && String.valueOf(item.getUrl()).equals(String.valueOf(playlist.getUrl()))) {
                rest.remove(i);
                break;
            }
        }
        appInfo.setResult(rest);
        PlayerUtils.storeAppInfo(appInfo, activity);
        activity.loadPlaylists();
    }
}
