package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import controls.PlayerSettingsView;
import functions.BinaryFunction;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.pages.ActionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handler shared by several adapters; the type selects the adapter and the action.
 */
public final class ItemClickListener implements View.OnClickListener {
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
                // Type 1 flips the stored state first, so the listener receives the new value, not
                // the old one.
                boolean[] checked = (boolean[]) mixedItemAdapter.checkedOrCallback;
                int i = this.position;
                checked[i] = !checked[i];
                mixedItemAdapter.notifyItemChanged(i);
                ((BinaryFunction) mixedItemAdapter.itemsOrListener).invoke(i, checked[i]);
                break;
            case 2:
                OptionAdapter optionAdapter = (OptionAdapter) this.adapter;
                // Types 2, 3 and 6 read the previous index before overwriting it. This lets e() be
                // called for both the old row and the new row.
                int i2 = optionAdapter.selectedIndex;
                int i3 = this.position;
                optionAdapter.selectedIndex = i3;
                optionAdapter.notifyItemChanged(i2);
                optionAdapter.notifyItemChanged(optionAdapter.selectedIndex);
                ((BinaryFunction) optionAdapter.listener).invoke(i3, Boolean.TRUE);
                break;
            case 3:
                CheckableAdapter checkableAdapter = (CheckableAdapter) this.adapter;
                int i4 = checkableAdapter.selectedIndex;
                int i5 = this.position;
                checkableAdapter.selectedIndex = i5;
                checkableAdapter.notifyItemChanged(i4);
                checkableAdapter.notifyItemChanged(checkableAdapter.selectedIndex);
                ((BinaryFunction) checkableAdapter.listener).invoke(i5, Boolean.TRUE);
                break;
            case 4:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.adapter;
                ((ActionHandler) multiTypeAdapter.context).invoke((OptionItem) ((List) multiTypeAdapter.items).get(this.position), this.position, Boolean.TRUE);
                break;
            case 5:
                ((CheckableAdapter) this.adapter).setSelectedIndex(this.position);
                break;
            case 6:
                OptionAdapter optionAdapter2 = (OptionAdapter) this.adapter;
                int i6 = optionAdapter2.selectedIndex;
                int i7 = this.position;
                optionAdapter2.selectedIndex = i7;
                optionAdapter2.notifyItemChanged(i6);
                optionAdapter2.notifyItemChanged(optionAdapter2.selectedIndex);
                ((BinaryFunction) optionAdapter2.listener).invoke(i7, Boolean.TRUE);
                break;
            default:
                MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) this.adapter;
                PlayerSettingsView settingsView = (PlayerSettingsView) multiTypeAdapter2.listener;
                int i8 = multiTypeAdapter2.selectedPosition;
                int i9 = this.position;
                // Choosing the current position skips applying the value from the float array, but
                // settingsView.settingsWindow is dismissed either way.
                if (i9 != i8) {
                    settingsView.setPlaybackSpeed(((float[]) multiTypeAdapter2.items)[i9]);
                }
                settingsView.settingsWindow.dismiss();
                break;
        }
    }

    /**
     * Argument order is adapter, position, then type code. The position is fixed when the row is
     * bound.
     */
    public ItemClickListener(RecyclerView.Adapter adapter, int i, int i2) {
        this.type = i2;
        this.adapter = adapter;
        this.position = i;
    }
}
