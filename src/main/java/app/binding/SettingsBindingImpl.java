/*
 * Concrete settings binding whose constructor passes its six views straight to SettingsBinding. A
 * static table numbers eleven layout ids from 1 to 11. executeBindings and hasPendingBindings only
 * clear and test mDirtyFlags while holding this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import iptv.smarters.player.R;

public final class SettingsBindingImpl extends SettingsBinding {

    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * This class only resets and reads it. It is 0 after construction, so hasPendingBindings
     * reports false.
     */
    public long mDirtyFlags;

    // Resets the dirty flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view values are computed in this class, so clearing the flags is its entire
            // effect.
            mDirtyFlags = 0L;
        }
    }

    // Reports whether any dirty flag is still set.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        VIEW_ID_MAP = sparseArray;
        // Slots run from 1 to 11, from the gradient image to the progress bar, in this layout's
        // own order.
        sparseArray.put(R.id.im_gradient_vertical, 1);
        VIEW_ID_MAP.put(R.id.vertical_guideline_menuview, 2);
        VIEW_ID_MAP.put(R.id.fullContainer, 3);
        VIEW_ID_MAP.put(R.id.tv_title, 4);
        VIEW_ID_MAP.put(R.id.ly_buttons, 5);
        VIEW_ID_MAP.put(R.id.btn_pay, 6);
        VIEW_ID_MAP.put(R.id.btn_tv_pay, 7);
        VIEW_ID_MAP.put(R.id.txt_mac_address, 8);
        VIEW_ID_MAP.put(R.id.txt_version, 9);
        VIEW_ID_MAP.put(R.id.recycler_setting, 10);
        VIEW_ID_MAP.put(R.id.progress_bar, 11);
    }

    /**
     * Calls neither setRootTag nor requestRebind, so construction schedules no rebind. The
     * arguments keep the base constructor's order: both buttons, then the list, then the three
     * text views.
     */
    public SettingsBindingImpl(View view, AppCompatButton payButton, AppCompatButton tvPayButton,
                               RecyclerView settingsRecycler, TextView macAddressText, TextView versionText, TextView titleText) {
        super(view, payButton, tvPayButton, settingsRecycler, macAddressText, versionText, titleText);
    }
}
