package iptv.smarters.player.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.WordModels;

/**
 * Base of the tab fragments that MainActivity shows in its content frame. MainActivity sets
 * callback and reads fragmentTag; it hands keys, reloads and language changes to the hooks.
 */
public abstract class BaseFragment extends Fragment {
    /** The "tag" argument: the tab this fragment shows. */
    public String fragmentTag;
    /** The hosting MainActivity. */
    public FragmentHost callback;
    public WordModels wordModels;
    public PrefsHelper preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            fragmentTag = args.getString("tag");
        }
        // A fragment the system re-creates (after a configuration change) is built without its
        // callback; the hosting MainActivity is the one its creator handed over.
        if (callback == null && getActivity() instanceof FragmentHost) {
            callback = (FragmentHost) getActivity();
        }
        preferences = new PrefsHelper(requireContext(), 0);
        wordModels = AppHelper.getWordModels(requireContext());
    }

    /** Gets the first chance at a key while the menu is closed; true when it was consumed. */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /** True while the fragment moves focus with the D-pad itself (e.g. a full-screen player). */
    public boolean handlesDpad() {
        return false;
    }

    /** Gives focus back to the last focused item when the menu closes. */
    public boolean restoreFocus() {
        return getView() != null && getView().requestFocus();
    }

    /** Runs after the portal was reloaded. */
    public void onReload() {
    }

    /** Re-reads the labels after the language changed. */
    public void refreshTexts() {
        wordModels = AppHelper.getWordModels(requireContext());
    }
}
