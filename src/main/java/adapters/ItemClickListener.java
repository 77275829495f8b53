/*
 * One View.OnClickListener serves several adapters, and type picks which adapter class it casts to
 * and what a click does. Types 2, 3 and 6 move a single selection and rebind the old and new rows
 * before calling the listener. Type 1 flips a checkbox flag. Types 0 and 4 pass an OptionItem to
 * an ActionHandler, and type 5 leaves the work to the adapter. Any other type applies a playback
 * speed and closes the settings window.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import controls.PlayerSettingsView;
import kotlin.jvm.functions.Function2;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.pages.ActionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handler shared by several adapters; the type selects the adapter and the action.
 */
public final class ItemClickListener implements View.OnClickListener {
    /**
     * Must match the adapter passed in; each branch casts without checking, so a mismatch throws
     * ClassCastException.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;

    public final int position;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ConnectEpgAdapter connectEpgAdapter = (ConnectEpgAdapter) this.adapter;
                ((ActionHandler) connectEpgAdapter.handlerOrPrograms).invoke((OptionItem) ((ArrayList) connectEpgAdapter.contextOrItems).get(this.position), this.position, Boolean.TRUE);
                break;
            case 1:
                MixedItemAdapter mixedItemAdapter = (MixedItemAdapter) this.adapter;
                boolean[] checked = (boolean[]) mixedItemAdapter.checkedOrCallback;
                int row = this.position;
                // Flips the flag in place in the boolean array held by the adapter, rebinds only
                // that row, and then reports the row and its new value. For example, row 2 going
                // from false to true calls the listener with (2, true).
                checked[row] = !checked[row];
                mixedItemAdapter.notifyItemChanged(row);
                ((Function2) mixedItemAdapter.itemsOrListener).invoke(row, checked[row]);
                break;
            case 2:
                OptionAdapter languageAdapter = (OptionAdapter) this.adapter;
                // Types 2, 3 and 6 read the previous index before overwriting it. This lets
                // notifyItemChanged be called for both the old row and the new row.
                int previousLanguage = languageAdapter.selectedIndex;
                int language = this.position;
                languageAdapter.selectedIndex = language;
                languageAdapter.notifyItemChanged(previousLanguage);
                // Example: with selectedIndex 1, clicking row 4 rebinds rows 1 and 4 and calls the
                // listener with (4, TRUE). Clicking the selected row rebinds it twice and still
                // calls the listener.
                languageAdapter.notifyItemChanged(languageAdapter.selectedIndex);
                ((Function2) languageAdapter.listener).invoke(language, Boolean.TRUE);
                break;
            case 3:
                CheckableAdapter checkableAdapter = (CheckableAdapter) this.adapter;
                int previousIndex = checkableAdapter.selectedIndex;
                int index = this.position;
                checkableAdapter.selectedIndex = index;
                checkableAdapter.notifyItemChanged(previousIndex);
                checkableAdapter.notifyItemChanged(checkableAdapter.selectedIndex);
                ((Function2) checkableAdapter.listener).invoke(index, Boolean.TRUE);
                break;
            case 4:
                MultiTypeAdapter settingsAdapter = (MultiTypeAdapter) this.adapter;
                ((ActionHandler) settingsAdapter.context).invoke((OptionItem) ((List) settingsAdapter.items).get(this.position), this.position, Boolean.TRUE);
                break;
            case 5:
                ((CheckableAdapter) this.adapter).setSelectedIndex(this.position);
                break;
            case 6:
                OptionAdapter colorAdapter = (OptionAdapter) this.adapter;
                int previousColor = colorAdapter.selectedIndex;
                int color = this.position;
                colorAdapter.selectedIndex = color;
                colorAdapter.notifyItemChanged(previousColor);
                colorAdapter.notifyItemChanged(colorAdapter.selectedIndex);
                ((Function2) colorAdapter.listener).invoke(color, Boolean.TRUE);
                break;
            default:
                MultiTypeAdapter speedAdapter = (MultiTypeAdapter) this.adapter;
                PlayerSettingsView settingsView = (PlayerSettingsView) speedAdapter.listener;
                // selectedPosition is only read here, not updated. items is a float array indexed
                // by row, so choosing row 2 applies items[2].
                int currentSpeed = speedAdapter.selectedPosition;
                int chosenSpeed = this.position;
                // Choosing the current position skips applying the value from the float array, but
                // settingsView.settingsWindow is dismissed either way.
                if (chosenSpeed != currentSpeed) {
                    settingsView.setPlaybackSpeed(((float[]) speedAdapter.items)[chosenSpeed]);
                }
                settingsView.settingsWindow.dismiss();
                break;
        }
    }

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }
}
