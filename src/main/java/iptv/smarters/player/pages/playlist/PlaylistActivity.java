package iptv.smarters.player.pages.playlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import adapters.PortalAdapter;

import app.ui.AddPlaylistFragment;

import iptv.smarters.player.R;
import iptv.smarters.player.base.BaseActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.view.LiveVerticalGridView;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.MainActivity;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import util.PlayerUtils;

/**
 * The playlist picker: one card per playlist of the app info, then the "add playlist" card (left
 * out when adding is not allowed). Clicks and focus go to ActionHandler kind 7: a playlist with id
 * "0" connects at once, any other opens the Connect / Edit / Delete sheet; the add card opens the
 * editor. "is_home" marks the picker opened from the main screen, where connecting to the
 * current playlist only closes the picker.
 */
public class PlaylistActivity extends BaseActivity {
    public List<AppInfoModel.UrlModel> playlists = new ArrayList<>();
    public AppInfoModel.UrlModel selectedPlaylist;
    public int focusedIndex = 0;
    /** Index of the saved (current) playlist; -1 when the picker opens at start-up. */
    public int currentIndex = -1;
    public boolean openedFromHome = false;
    public LiveVerticalGridView playlistGrid;
    public PortalAdapter adapter;
    public GifImageView loaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        openedFromHome = getIntent().getBooleanExtra("is_home", false);
        loaderView = findViewById(R.id.image_loader);
        ((TextView) findViewById(R.id.tv_title)).setText(strings.getChange_playlist());
        playlistGrid = findViewById(R.id.recycler_view);
        playlistGrid.setNumColumns(4);
        adapter = new PortalAdapter();
        adapter.listener = new ActionHandler(7, this);
        adapter.portalName = strings.getAdd_playlist();
        playlistGrid.setAdapter(adapter);
        loadPlaylists();
    }

    /** Reads the playlists from the saved app info and shows them, the current one checked. */
    public final void loadPlaylists() {
        appInfo = prefs.getAppInfo();
        playlists = appInfo != null && appInfo.getResult() != null ? appInfo.getResult() : new ArrayList<>();
        currentIndex = openedFromHome && !playlists.isEmpty() ? AppHelper.getPlaylistIndex(this) : -1;
        adapter.items = playlists;
        adapter.selectedIndex = currentIndex;
        // Hidden as in Settings for an account out of its time. With no app info saved yet (first
        // run, or the backend refused; getAppInfo then gives one without expiry date) the add card
        // shows: adding is the way to a first playlist (AddPlaylistFragment reads a missing app
        // info as no playlists), and it still needs the portal login and the backend's registration.
        adapter.addHidden = appInfo.getExpiredDate() != null && PlayerUtils.isAddPlaylistDisabled(appInfo);
        adapter.notifyDataSetChanged();
        playlistGrid.setSelectedPosition(Math.max(currentIndex, 0));
        playlistGrid.requestFocus();
    }

    /** Saves the playlist as the current one ("playlist_id") and connects to it. */
    public final void connectPlaylist(AppInfoModel.UrlModel urlModel) {
        selectedPlaylist = urlModel;
        SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
        editor.putString("playlist_id", urlModel.getId());
        editor.apply();
        openPlaylist(urlModel);
    }

    /** Opens the playlist editor: -1 adds a playlist, any other index edits that playlist. */
    public final void showPlaylistEditor(int index) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("fragment_add") != null) {
            return;
        }
        AddPlaylistFragment addPlaylistFragment = new AddPlaylistFragment();
        addPlaylistFragment.context = this;
        addPlaylistFragment.editIndex = index;
        // The editor saves the playlists into the app info; the cards are rebuilt from it.
        addPlaylistFragment.callback = this::loadPlaylists;
        addPlaylistFragment.show(fm, "fragment_add");
    }

    @Override
    public final void onPlaylistVerified(boolean ok) {
        hideLoader();
        if (ok) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, strings.getPlaylist_is_not_working(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void showLoader() {
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoader() {
        loaderView.setVisibility(View.GONE);
    }
}
