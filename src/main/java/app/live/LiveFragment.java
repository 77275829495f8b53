/*
 * Sets up the live TV screen and maps remote-control keys onto it. initViews copies the views of a
 * LiveTvBinding into fields inherited from LivePlayerFragment, then calls bindOverlay.
 * handleKeyEvent handles key-down events. It passes them to an EPG child fragment when one is
 * shown; otherwise it moves focus between the category list, channel list, search fields and
 * action buttons, or drives full-screen playback. Its state is shared with the parent: the playing
 * and focused position pairs (activePositions, savedPositions), fullScreen, currentFocusMode, the
 * overlay's visibility and the typed channel digits.
 */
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

import adapters.LiveCategoryAdapter;

import app.binding.LiveTvBinding;

import iptv.smarters.player.R;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.models.EPGChannel;

import util.EnumUtils;

/**
 * Concrete live-TV screen whose views come from LiveTvBinding; list, player and favourite
 * behaviour are inherited and reached through protected fields and methods.
 */
public class LiveFragment extends LivePlayerFragment<LiveTvBinding> {

    /**
     * Creates the view binding for this fragment; the parent uses the returned binding as its
     * binding field.
     */
    @Override
    public final LiveTvBinding createBinding(
            LayoutInflater inflater,
            ViewGroup container) {
        // false leaves the root unattached because the fragment manager adds the returned view to
        // the container itself.
        return LiveTvBinding.inflate(inflater, container, false);
    }

    /**
     * Must run before any key handling, because handleKeyEvent dereferences every view field
     * assigned here.
     */
    @Override
    public final void initViews() {
        // Closes any picture-in-picture player that is already running before this screen's own
        // player view is wired up.
        PipPlayerActivity.closeActive();
        PipPlayerActivity.closeActive();
        // Each assignment fills a field declared in the parent, so the parent's list, EPG and
        // player code works on this layout's views.
        categoryGrid = binding.recyclerCategory;
        channelGrid = binding.recyclerChannel;
        epgRecycler = binding.recyclerEpg;
        btnLinks = binding.catchUpButton;
        btnFav = binding.favButton;
        playerView = binding.playerView;
        categorySearchEditText = binding.searchCategory;
        channelSearchEditText = binding.searchChannel;
        titleText = binding.tvTitle;
        // The info overlay is looked up by id on the root view rather than taken from a binding
        // property.
        overlayView = binding.getRoot().findViewById(R.id.fragment_live_info);
        loadingIcon = binding.imageDef;
        contentLayout = (ConstraintLayout) binding.getRoot();
        numberText = binding.txtNum;
        imgFav = binding.imageFav;
        rootLayout = (ConstraintLayout) binding.getRoot();
        channelTitle = binding.txtName;

        // Called last, after every view field above has been set from the binding.
        bindOverlay();

    }

    /**
     * Called just before focus moves up from the first row of a list into the search field above
     * it, so that requestFocus on that field can succeed.
     */
    public final void enableListFocus() {
        // Lets the search fields above the lists take D-pad focus
        categorySearchEditText.setFocusable(true);
        categorySearchEditText.setFocusableInTouchMode(true);
        categorySearchEditText.setClickable(true);

        channelSearchEditText.setFocusable(true);
        channelSearchEditText.setFocusableInTouchMode(true);
        channelSearchEditText.setClickable(true);
    }


    /**
     * Returns true when the key is consumed and false when the caller or framework should handle
     * it. Only ACTION_DOWN is examined, so key-up events always fall through to the final false.
     */
    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // The EPG page, when open, lives in the child container R.id.childFrameLayout; null
            // means no child is shown.
            BaseFragment fragment = (BaseFragment) getChildFragmentManager()
                    .findFragmentById(R.id.childFrameLayout);

            // Both arrays keep the category position at index 0 and the channel position at index
            // 1; active is the playing pair and saved the focused pair (the one restoreFocus and
            // the row handlers keep). These locals point at the same arrays as the fields, so
            // writes such as saved[0] = 0 change savedPositions itself.
            int[] active = activePositions;
            int[] saved = savedPositions;
            // When the child frame holds a fragment (the EPG page), that fragment gets every
            // key except BACK. BACK pops the child back stack instead.
            if (fragment != null && fragment.isAdded()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    getChildFragmentManager().popBackStack();
                    return true;
                } else {
                    return fragment.handleKeyEvent(event);
                }
            } else {
                // The branches below split on fullScreen. In list mode the keys move focus and row
                // selection; in full screen they switch channels, show or hide the overlay, or
                // change currentFocusMode.
                switch (event.getKeyCode()) {

                    // In list mode LEFT steps from the action buttons to the channel list and from
                    // the channels to the categories. Returning false when the category list
                    // already has focus lets the framework decide.
                    case KeyEvent.KEYCODE_DPAD_LEFT:

                        if (!fullScreen) {
                            // This branch returns true through the shared return below even if
                            // requestFocus fails.
                            if (channelGrid.hasFocus()) {
                                categoryGrid.requestFocus();
                            } else if (btnLinks.hasFocus()) {
                                // The action buttons are made unfocusable on the way out, so the
                                // framework cannot move focus into them from the lists; RIGHT
                                // turns them focusable again before entering them.
                                btnLinks.setFocusable(false);
                                btnFav.setFocusable(false);
                                return channelGrid.requestFocus();
                            } else {
                                return false;
                            }
                        } else {
                            // In full screen with currentFocusMode 2, the horizontal keys switch
                            // channels. Otherwise they move through the action buttons, and false
                            // lets the framework move focus.
                            if (currentFocusMode == 2) {
                                previousChannel();
                            } else if (epgButton.hasFocus()) {
                                // the first action button keeps the focus
                            } else {
                                return false;
                            }
                        }
                        return true;
                    // Mirror of LEFT: categories move to channels, and channels move to the link
                    // button. In full screen it calls nextChannel where LEFT calls
                    // previousChannel.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (!fullScreen) {
                            if (categoryGrid.hasFocus()) {
                                channelGrid.requestFocus();
                            } else if (channelGrid.hasFocus()) {
                                // The buttons must be focusable before requestFocus, otherwise the
                                // request would fail and the method would return false.
                                btnLinks.setFocusable(true);
                                btnFav.setFocusable(true);
                                return btnLinks.requestFocus();
                            } else {
                                return false;
                            }
                        } else {
                            if (currentFocusMode == 2) {
                                nextChannel();
                            } else if (audioButton.hasFocus()) {
                                // the last action button keeps the focus
                            } else {
                                return false;
                            }

                        }
                        return true;
                    // CENTER leaves full screen only when the overlay is hidden; with the overlay
                    // visible, false lets the focused overlay button receive the click.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (fullScreen && overlayView.getVisibility() == View.GONE) {
                            setFullScreen(false);
                            return true;
                        }
                        return false;
                    // In full screen the first DOWN only shows the overlay; later DOWNs step
                    // currentFocusMode. In list mode DOWN wraps a list from its last row to row 0
                    // and moves from a search field into its list.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (fullScreen) {
                            if (overlayView.getVisibility() == View.GONE) {
                                overlayView.setVisibility(View.VISIBLE);
                                // Clearing any pending hide before scheduling a new one means the
                                // overlay stays up for a full period from this key press.
                                uiHandler.removeCallbacks(hideOverlayTask);
                                scheduleOverlayHide();
                                return true;
                            }
                            // The case labels are matched against EnumUtils.ordinal(currentFocusMode).
                            // Elsewhere currentFocusMode itself is compared and assigned directly (2, 3).
                            switch (EnumUtils.ordinal(currentFocusMode)) {

                                // Sets mode 2, the mode in which LEFT and RIGHT switch channels.
                                case 0:
                                    currentFocusMode = 2;
                                    return true;
                                // Sets mode 3 and switches to the expanded full-screen layout; UP
                                // with ordinal 2 calls setFullScreenLayout(false) again.
                                case 1:
                                    currentFocusMode = 3;
                                    setFullScreenLayout(true);
                                    return true;
                                case 2:
                                    return true;
                                default:
                                    return false;
                            }
                        }
                        // DOWN is swallowed while an action button has focus, so focus stays on
                        // the button row.
                        if (btnLinks.hasFocus() || btnFav.hasFocus()) {
                            return true;
                        }
                        // Returning from a search field restores the row last focused in that list
                        // (saved[0] for categories, saved[1] for channels).
                        if (categorySearchEditText.hasFocus()) {
                            categoryGrid.requestFocus();
                            categoryGrid.setSelectedPosition(saved[0]);
                            return true;
                        }
                        if (channelSearchEditText.hasFocus()) {
                            channelGrid.requestFocus();
                            channelGrid.setSelectedPosition(saved[1]);
                            return true;
                        }
                        // Wrap-around: with 25 categories and saved[0] at 24, DOWN resets saved[0]
                        // to 0 and selects the first row. On any other row false lets the list
                        // move focus normally.
                        if (categoryGrid.hasFocus() && saved[0] == categories.size() - 1) {
                            saved[0] = 0;
                            categoryGrid.setSelectedPosition(0);
                            return true;
                        }
                        if (channelGrid.hasFocus() && saved[1] == channelList.size() - 1) {
                            saved[1] = 0;
                            channelGrid.setSelectedPosition(0);
                            return true;
                        }
                        return false;
                    // UP in full screen hides the overlay for ordinals 0 and 1. For ordinal 2 it
                    // leaves currentFocusMode at 2 and returns to the normal full-screen layout.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (fullScreen) {
                            switch (EnumUtils.ordinal(currentFocusMode)) {
                                case 0:
                                case 1:
                                    overlayView.setVisibility(View.GONE);
                                    return true;
                                case 2:
                                    currentFocusMode = 2;
                                    setFullScreenLayout(false);
                                    return true;
                                default:
                                    return false;
                            }
                        }

                        // UP is swallowed on the action buttons, just as DOWN is.
                        if (btnLinks.hasFocus() || btnFav.hasFocus()) {
                            return true;
                        }

                        // From the top row of a list, UP enters that list's search field;
                        // enableListFocus runs first so the field can take focus.
                        if (categoryGrid.hasFocus() && saved[0] == 0) {
                            enableListFocus();
                            return categorySearchEditText.requestFocus();
                        }
                        if (channelGrid.hasFocus() && saved[1] == 0) {
                            enableListFocus();
                            return channelSearchEditText.requestFocus();
                        }
                        // UP from a search field wraps to the last row of its list. With 40
                        // channels, channelGrid selects row 39; unlike DOWN, saved is not updated
                        // here.
                        if (categorySearchEditText.hasFocus()) {
                            categoryGrid.requestFocus();
                            categoryGrid.setSelectedPosition(categories.size() - 1);
                            return true;
                        }
                        if (channelSearchEditText.hasFocus()) {
                            channelGrid.requestFocus();
                            channelGrid.setSelectedPosition(channelList.size() - 1);
                            return true;
                        }
                        return false;
                    // The channel rocker keys only act in full screen: UP calls nextChannel and
                    // DOWN calls previousChannel, matching RIGHT and LEFT in mode 2.
                    case KeyEvent.KEYCODE_CHANNEL_UP:
                        if (fullScreen) {
                            nextChannel();
                            return true;
                        }
                        return false;
                    case KeyEvent.KEYCODE_CHANNEL_DOWN:
                        if (fullScreen) {
                            previousChannel();
                            return true;
                        }
                        return false;
                    // The colour keys open search (blue, or F6), films (red) and series (green)
                    // from any mode, so they are always consumed.
                    case KeyEvent.KEYCODE_F6:
                    case KeyEvent.KEYCODE_PROG_BLUE:
                        showSearchDialog();
                        return true;
                    case KeyEvent.KEYCODE_PROG_RED:
                        openFilms();
                        return true;
                    case KeyEvent.KEYCODE_PROG_GREEN:
                        openSeries();
                        return true;
                    // Each digit key shows the number box, appends the digit to typedDigits,
                    // reparses typedNumber from the full string and redraws it through
                    // showTypedNumber.
                    case KeyEvent.KEYCODE_0:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        // A zero is ignored until another digit has been typed, so the number
                        // never starts with 0. Typing 1 then 2 gives typedDigits "12" and
                        // typedNumber 12.
                        if (!typedDigits.isEmpty()) {
                            typedDigits = typedDigits + "0";
                            typedNumber = Integer.parseInt(typedDigits);
                            showTypedNumber();
                        }
                        return true;
                    case KeyEvent.KEYCODE_1:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        // Integer.parseInt needs the digit string to fit in an int, so typedDigits
                        // stays a valid number only up to 2147483647.
                        typedDigits = typedDigits + "1";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_2:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "2";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_3:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "3";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_4:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "4";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_5:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "5";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_6:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "6";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_7:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "7";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_8:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "8";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    case KeyEvent.KEYCODE_9:
                        if (numberText.getVisibility() == View.GONE) {
                            numberText.setVisibility(View.VISIBLE);
                        }

                        typedDigits = typedDigits + "9";
                        typedNumber = Integer.parseInt(typedDigits);
                        showTypedNumber();
                        return true;
                    // FAST_FORWARD jumps the focused list ten rows down. With 30 channels and
                    // saved[1] at 18, 18 < 19 so it moves to row 28; at 19 or more nothing moves.
                    // Either way the key is consumed.
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        if (fullScreen) {
                            return false;
                        }
                        if (categoryGrid.hasFocus()) {
                            // The limit size - 11 keeps the new position at or below size - 2,
                            // inside the list.
                            if (saved[0] < categories.size() - 11) {
                                saved[0] += 10;
                                categoryGrid.setSelectedPosition(saved[0]);
                                return true;
                            }
                        } else if (channelGrid.hasFocus()) {
                            if (saved[1] < channelList.size() - 11) {
                                saved[1] += 10;
                                channelGrid.setSelectedPosition(saved[1]);
                                return true;
                            }
                        }
                        return true;
                    // REWIND jumps ten rows up only while the position is above 10. At 15 it moves
                    // to 5; at 10 or below it stays put, so the position never goes below 1.
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        if (fullScreen) {
                            return false;
                        }

                        if (categoryGrid.hasFocus()) {
                            if (saved[0] > 10) {
                                saved[0] -= 10;
                                categoryGrid.setSelectedPosition(saved[0]);
                                return true;
                            }
                        } else if (channelGrid.hasFocus()) {
                            // The channel branch falls through to the shared return true, so the
                            // result matches the category branch.
                            if (saved[1] > 10) {
                                saved[1] -= 10;
                                channelGrid.setSelectedPosition(saved[1]);
                            }
                        }
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        // BACK closes layers in this order: the overlay first (restoring the
                        // action row and currentFocusMode 2), then full screen, then list navigation.
                        if (overlayView.getVisibility() == View.VISIBLE) {
                            overlayView.setVisibility(View.GONE);
                            setFullScreenLayout(false);
                            currentFocusMode = 2;
                            return true;
                        } else if (fullScreen) {
                            setFullScreen(false);
                            return true;
                        } else {
                            // The category is unchanged but the focus has wandered to another
                            // channel: the highlight moves back to the playing channel.
                            if (saved[1] != active[1] && saved[0] == active[0]) {
                                channelGrid.setSelectedPosition(active[1]);
                                return true;
                            } else if (saved[0] != active[0]) {
                                categoryGrid.setSelectedPosition(active[0]);
                                saved[0] = active[0];
                                // move the highlighted category back to the playing one
                                LiveCategoryAdapter adapter = categoryAdapter;
                                // The old row is kept so that both the previously highlighted row
                                // and the restored row are redrawn by notifyItemChanged.
                                int previous = adapter.selectedPosition;
                                adapter.selectedPosition = active[0];
                                adapter.notifyItemChanged(previous);
                                adapter.notifyItemChanged(adapter.selectedPosition);
                                // The playing category's channels are reloaded before the channel
                                // list selects active[1], so the index refers to that category's
                                // list.
                                onCategorySelected(active[0]);
                                channelGrid.setSelectedPosition(active[1]);
                                return true;
                            }
                            // Nothing to close and no position to restore, so false lets the host
                            // handle BACK, for example to leave this screen.
                            return false;
                        }
                    case KeyEvent.KEYCODE_F5:
                    case KeyEvent.KEYCODE_PROG_YELLOW:
                        // In full screen the yellow key acts on the playing channel. In the list
                        // it acts on the highlighted row, guarded so that saved[1] indexes inside
                        // channelList. The key is always consumed.
                        if (fullScreen) {
                            if (currentChannel != null) {
                                toggleFavorite(currentChannel, activePositions[1]);
                                updateFavoriteIcon(!currentChannel.is_favorite());
                                // The flag is written asynchronously, so it still holds the old value.
                                if (currentChannel.is_favorite()) {
                                    Toast.makeText(getContext(), wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (!channelList.isEmpty() && saved[1] < channelList.size()) {
                            // The highlighted row, not the playing channel, is toggled, and its
                            // row index is passed so that row can be updated.
                            EPGChannel channel = (EPGChannel) channelList.get(saved[1]);
                            if (channel != null) {
                                toggleFavorite(channel, saved[1]);
                                // The icon shows the opposite of the flag read now, which is the
                                // state the toggle is about to write.
                                updateFavoriteIcon(!channel.is_favorite());
                                if (channel.is_favorite()) {
                                    Toast.makeText(getContext(), wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), wordModels.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        }
        // Reached only for events other than ACTION_DOWN.
        return false;
    }
}
