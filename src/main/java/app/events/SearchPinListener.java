package app.events;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.tvmenu.SearchFragment;
import app.ui.ChannelSearchFragment;
import app.ui.PinListener;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieModel;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.base.helper.AppHelper;

/**
 * The PIN result of a locked search hit (LockFragment.listener): once the PIN is accepted the
 * caller goes on with the item it held back.
 * Kinds: 5 = the channel search dialog's locked channel (owner ChannelSearchFragment, item the
 * EPGChannel: handed to the dialog's listener, then the dialog closes); 24 = the global search's
 * adult movie (owner SearchFragment, item the MovieModel: opened).
 * As a PinListener, following LockFragment: onCancel = PIN accepted, onFailure = wrong PIN,
 * onSuccess = nothing typed.
 */
public final class SearchPinListener implements PinListener {
    public final Fragment owner;
    public final int kind;
    public final Object item;

    public SearchPinListener(Fragment owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 5: {
                ChannelSearchFragment dialog = (ChannelSearchFragment) this.owner;
                dialog.listener.onChannelSelected((EPGChannel) this.item);
                dialog.dismiss();
                return;
            }
            case 24:
                ((SearchFragment) this.owner).openMovie((MovieModel) this.item);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure() {
        if (this.owner.getContext() != null) {
            WordModels words = AppHelper.getWordModels(this.owner.getContext());
            Toast.makeText(this.owner.getContext(), words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onSuccess() {
        if (this.owner.getContext() != null) {
            WordModels words = AppHelper.getWordModels(this.owner.getContext());
            Toast.makeText(this.owner.getContext(), words.getPut_pin_code(), Toast.LENGTH_SHORT).show();
        }
    }
}
