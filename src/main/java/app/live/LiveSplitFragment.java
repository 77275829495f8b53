package app.live;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.LiveTvAltBinding;

import iptv.smarters.player.R;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.PipPlayerActivity;

/**
 * The live screen of phones and tablets (MainActivity picks LiveFragment on TV devices): the same
 * lists, player, overlay and actions as LiveFragment, bound through LiveTvAltBinding, driven by
 * touch. A tap on the picture goes full screen (as a click on the playing channel does) and, in
 * full screen, shows the overlay; BACK closes the EPG page, then the overlay, then full screen.
 */
public class LiveSplitFragment extends LivePlayerFragment<LiveTvAltBinding> {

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
        titleText = binding.tvTitle;
        overlayView = binding.getRoot().findViewById(R.id.fragment_live_info);
        loadingIcon = binding.imageDef;
        contentLayout = (ConstraintLayout) binding.getRoot();
        numberText = binding.txtNum;
        imgFav = binding.imageFav;
        rootLayout = (ConstraintLayout) binding.getRoot();
        channelTitle = binding.txtName;

        bindOverlay();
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
        super.onClick(v);
    }
}
