package app.live;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.LiveTvAltBinding;

import iptv.smarters.player.R;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.models.EPGChannel;

/**
 * The live screen of phones and tablets (MainActivity picks LiveFragment on TV devices): the same
 * lists, player, overlay and actions as LiveFragment, bound through LiveTvAltBinding, driven by
 * touch. A tap on the picture goes full screen (as a click on the playing channel does) and, in
 * full screen, shows the overlay; BACK closes the EPG page, then the overlay, then full screen.
 */
public class LiveSplitFragment extends LivePlayerFragment<LiveTvAltBinding> implements View.OnFocusChangeListener {

    public TextView previousChannelLabel;
    public TextView nextChannelLabel;
    public TextView audioTrackLabel;
    public TextView epgLabel;
    public TextView vodLabel;
    public TextView seriesLabel;
    public TextView favLabel;
    public TextView searchLabel;
    public TextView subtitleLabel;
    public TextView lockLabel;

    public ConstraintLayout buttonsLayout;
    public ConstraintLayout actionsLayout;

    public ImageButton epgButton;
    public ImageButton vodButton;
    public ImageButton seriesButton;
    public ImageButton searchButton;
    public ImageButton subtitleButton;
    public ImageButton audioButton;

    @Override
    public final LiveTvAltBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return LiveTvAltBinding.inflate(inflater, container, false);
    }

    @Override
    public final void initViews() {
        PipPlayerActivity.closeActive();
        // Binding fields are copied first. overlayView must be set before the lookups below, which
        // search only inside it.
        categoryGrid = binding.recyclerCategory;
        channelGrid = binding.recyclerChannel;
        epgRecycler = binding.recyclerEpg;
        btnLinks = binding.catchUpButton;
        btnFav = binding.favButton;
        playerView = binding.playerView;
        categorySearchEditText = binding.searchCategory;
        channelSearchEditText = binding.searchChannel;
        clock = binding.tvTitle;
        overlayView = binding.getRoot().findViewById(R.id.fragment_live_info);
        loadingIcon = binding.imageDef;
        contentLayout = (ConstraintLayout) binding.getRoot();
        catchUpText = binding.txtNum;
        imgFav = binding.imageFav;
        rootLayout = (ConstraintLayout) binding.getRoot();
        channelTitle = binding.txtName;

        previousChannelLabel = overlayView.findViewById(R.id.txt_left);
        nextChannelLabel = overlayView.findViewById(R.id.txt_right);
        audioTrackLabel = overlayView.findViewById(R.id.txt_audio);
        epgLabel = overlayView.findViewById(R.id.txt_epg);
        vodLabel = overlayView.findViewById(R.id.txt_vod);
        searchLabel = overlayView.findViewById(R.id.txt_search);
        seriesLabel = overlayView.findViewById(R.id.txt_bottom_series);
        favLabel = overlayView.findViewById(R.id.txt_fav);
        subtitleLabel = overlayView.findViewById(R.id.txt_subtitle);
        lockLabel = overlayView.findViewById(R.id.txt_lock);

        buttonsLayout = overlayView.findViewById(R.id.ly_buttons);
        actionsLayout = overlayView.findViewById(R.id.ly_actions);

        LinearLayout epgLayout = overlayView.findViewById(R.id.ly_epg);
        LinearLayout lockLayout = overlayView.findViewById(R.id.ly_lock);
        LinearLayout vodLayout = overlayView.findViewById(R.id.ly_vod);
        LinearLayout seriesLayout = overlayView.findViewById(R.id.ly_series);
        LinearLayout favoriteLayout = overlayView.findViewById(R.id.ly_fav);
        LinearLayout searchLayout = overlayView.findViewById(R.id.ly_search);
        LinearLayout subtitleLayout = overlayView.findViewById(R.id.ly_subtitle);
        LinearLayout audioLayout = overlayView.findViewById(R.id.ly_audio);

        epgButton = overlayView.findViewById(R.id.image_epg);
        lockIcon = overlayView.findViewById(R.id.image_lock);
        vodButton = overlayView.findViewById(R.id.image_vod);
        seriesButton = overlayView.findViewById(R.id.image_series);
        subtitleButton = overlayView.findViewById(R.id.image_subtitle);
        audioButton = overlayView.findViewById(R.id.image_audio);
        fav = overlayView.findViewById(R.id.image_fav);
        searchButton = overlayView.findViewById(R.id.image_search);
        seekBar = overlayView.findViewById(R.id.seekBar);
        currentTimeText = overlayView.findViewById(R.id.txt_current_time);
        currentProgramText = overlayView.findViewById(R.id.txt_current_program);
        nextTimeText = overlayView.findViewById(R.id.txt_next_time);
        nextProgramText = overlayView.findViewById(R.id.txt_next_program);
        channelInfo = overlayView.findViewById(R.id.txt_group);
        channelNumber = overlayView.findViewById(R.id.txt_channel_name);
        channelStatus = overlayView.findViewById(R.id.txt_bitrate);
        resolutionInfo = overlayView.findViewById(R.id.txt_drm);
        playTimeText = overlayView.findViewById(R.id.txt_decoder);
        playTimeDisplay = overlayView.findViewById(R.id.txt_resolution);
        imgLogo = overlayView.findViewById(R.id.channel_image);

        previousChannelLabel.setText(wordModels.getPrevious_channel());
        nextChannelLabel.setText(wordModels.getNext_channel());
        audioTrackLabel.setText(wordModels.getAudio_track());
        epgLabel.setText(wordModels.getEpg());
        vodLabel.setText(wordModels.getMovies());
        searchLabel.setText(wordModels.getSearch());
        seriesLabel.setText(wordModels.getSeries());
        favLabel.setText(wordModels.getFavorite());
        subtitleLabel.setText(wordModels.getSubtitle());
        lockLabel.setText(wordModels.getLock_channel());

        // Focus listeners restart the overlay hide timer, and click listeners route to onClick.
        epgButton.setOnFocusChangeListener(this);
        vodButton.setOnFocusChangeListener(this);
        seriesButton.setOnFocusChangeListener(this);
        fav.setOnFocusChangeListener(this);
        searchButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        lockIcon.setOnFocusChangeListener(this);

        epgButton.setOnClickListener(this);
        vodButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        fav.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        // A tap on the picture goes full screen, and in full screen shows the overlay.
        playerView.setOnClickListener(this);
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentById(R.id.childFrameLayout);
        if (fragment != null && fragment.isAdded()) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
            setFullScreenLayout(false);
            currentFocusMode = 2;
            return true;
        }
        if (fullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.player_view) {
            if (!fullScreen) {
                setFullScreen(true);
            } else {
                overlayView.setVisibility(View.VISIBLE);
                uiHandler.removeCallbacks(hideOverlayTask);
                scheduleOverlayHide();
            }
            return;
        }
        // Both the catch-up button and the overlay EPG button open the EPG page.
        if (v.getId() == R.id.btn_catch_up || v.getId() == R.id.image_epg) {
            showEpgPage();
        } else if (v.getId() == R.id.image_vod) {
            openFilms();
        } else if (v.getId() == R.id.image_series) {
            openSeries();
        } else if (v.getId() == R.id.image_search) {
            // The overlay is hidden and the action row restored before the search dialog opens,
            // the same steps BACK takes when it closes the overlay.
            overlayView.setVisibility(View.GONE);
            currentFocusMode = 2;
            setFullScreenLayout(false);
            showSearchDialog();
        } else {
            int[] saved = selectedPositions;
            // btn_fav acts on the highlighted list row, while image_fav in the overlay acts on the
            // playing channel.
            if (v.getId() == R.id.btn_fav) {
                if (!epgList.isEmpty() && saved[1] < epgList.size()) {
                    EPGChannel channel = (EPGChannel) epgList.get(saved[1]);
                    if (channel != null) {
                        toggleFavorite(channel, saved[1]);
                        updateFavoriteIcon(!channel.is_favorite());
                        if (channel.is_favorite()) {
                            Toast.makeText(getContext(), wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (v.getId() == R.id.image_fav) {
                if (currentChannel != null) {
                    toggleFavorite(currentChannel, activePositions[1]);
                    updateFavoriteIcon(!currentChannel.is_favorite());
                    if (currentChannel.is_favorite()) {
                        Toast.makeText(getContext(), wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (v.getId() == R.id.image_subtitle) {
                showSubtitleTracks();
            } else if (v.getId() == R.id.image_audio) {
                showAudioTracks();
            } else if (v.getId() == R.id.image_lock) {
                if (currentChannel != null) {
                    // A channel in a blocked category is not toggled here; only a toast is shown.
                    // A locked channel goes through showChannelLockDialog, while an unlocked one
                    // is locked at once.
                    if (CategoryLoader.isBlockedCategory(preferences, currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                        Toast.makeText(getContext(), wordModels.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                    } else if (currentChannel.is_locked()) {
                        showChannelLockDialog(currentChannel, activePositions[1], 4);
                    } else {
                        toggleLock(currentChannel, activePositions[1]);
                        updateLockIcon(!currentChannel.is_locked());
                        if (currentChannel.is_locked()) {
                            Toast.makeText(getContext(), wordModels.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), wordModels.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Each focus gain inside the overlay restarts the hide timer, so the overlay stays
            // visible while the user moves between action buttons.
            uiHandler.removeCallbacks(hideOverlayTask);
            scheduleOverlayHide();
        }
    }

    @Override
    public final void setFullScreenLayout(boolean show) {
        // Showing the buttons row moves focus to epgButton, the button that LEFT stops at.
        if (show) {
            buttonsLayout.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
            epgButton.requestFocus();
        } else {
            buttonsLayout.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.VISIBLE);
        }
    }
}
