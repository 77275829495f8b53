/*
 * Concrete live-screen binding that receives every view as a constructor argument and forwards
 * them unchanged to LiveTvBinding. The constructor sets no dirty flags and does not call
 * requestRebind, so a new instance reports no pending bindings. executeBindings and
 * hasPendingBindings share mDirtyFlags under the instance lock, and clearing that value is all a
 * rebind does.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import androidx.recyclerview.widget.RecyclerView;

import iptv.smarters.player.base.view.LiveVerticalGridView;

public final class LiveTvBindingImpl extends LiveTvBinding {

    /**
     * Holds 27 layout ids mapped to slots 2 through 28; slots 0 and 1 have no entry. The ids and
     * slots match the map in LiveTvAltBindingImpl exactly.
     */
    @NonNull
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        // Numbering starts at 2, and no slot number repeats across the 27 entries.
        sparseIntArray.put(iptv.smarters.player.R.id.fragment_live_info, 2);
        sparseIntArray.put(iptv.smarters.player.R.id.im_gradient_vertical, 3);
        sparseIntArray.put(iptv.smarters.player.R.id.vertical_guideline_menuview, 4);
        sparseIntArray.put(iptv.smarters.player.R.id.vertical_line1, 5);
        sparseIntArray.put(iptv.smarters.player.R.id.vertical_line2, 6);
        sparseIntArray.put(iptv.smarters.player.R.id.horizontal_line2, 7);
        sparseIntArray.put(iptv.smarters.player.R.id.horizontal_line1, 8);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_title, 9);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_category, 10);
        sparseIntArray.put(iptv.smarters.player.R.id.ly_search_category, 11);
        sparseIntArray.put(iptv.smarters.player.R.id.et_search_category, 12);
        sparseIntArray.put(iptv.smarters.player.R.id.recycler_category, 13);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_channel, 14);
        sparseIntArray.put(iptv.smarters.player.R.id.ly_search_channel, 15);
        sparseIntArray.put(iptv.smarters.player.R.id.et_search_channel, 16);
        sparseIntArray.put(iptv.smarters.player.R.id.recycler_channel, 17);
        sparseIntArray.put(iptv.smarters.player.R.id.player_view, 18);
        sparseIntArray.put(iptv.smarters.player.R.id.image_def, 19);
        sparseIntArray.put(iptv.smarters.player.R.id.txt_num, 20);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_name, 21);
        sparseIntArray.put(iptv.smarters.player.R.id.txt_name, 22);
        sparseIntArray.put(iptv.smarters.player.R.id.img_fav, 23);
        sparseIntArray.put(iptv.smarters.player.R.id.recycler_epg, 24);
        sparseIntArray.put(iptv.smarters.player.R.id.layoutButtons, 25);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_catch_up, 26);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_fav, 27);
        // Slot 28 is the highest, so an array indexed by this map needs at least 29 entries.
        sparseIntArray.put(iptv.smarters.player.R.id.childFrameLayout, 28);
    }

    /**
     * Pending-rebind flags. This constructor leaves them at Java's default 0, so hasPendingBindings
     * returns false until something sets a bit. Touch them only under synchronized (this), because
     * a non-volatile long may be read half-written.
     */
    public long mDirtyFlags;

    public LiveTvBindingImpl(@NonNull View view,
                             @NonNull AppCompatButton catchUpButton,
                             @NonNull AppCompatButton favButton, @NonNull EditText searchCategory,
                             @NonNull EditText searchChannel, @NonNull View divider,
                             @NonNull ConstraintLayout layoutCategory,
                             @NonNull ImageView imageDef, @NonNull ImageView imageFav,
                             @NonNull ConstraintLayout layoutChannel,
                             @NonNull StyledPlayerView playerView,
                             @NonNull LiveVerticalGridView recyclerCategory,
                             @NonNull LiveVerticalGridView recyclerChannel,
                             @NonNull RecyclerView recyclerEpg, @NonNull TextView txtName,
                             @NonNull TextView txtNum, @NonNull TextView tvTitle) {
        // The order must match LiveTvBinding's constructor. Swapping two views of the same type,
        // such as searchCategory and searchChannel or recyclerCategory and recyclerChannel, still
        // compiles but stores each in the other's field.
        super(
                view,
                catchUpButton,
                favButton,
                searchCategory,
                searchChannel,
                divider,
                layoutCategory,
                imageDef,
                imageFav,
                layoutChannel,
                playerView,
                recyclerCategory,
                recyclerChannel,
                recyclerEpg,
                txtName,
                txtNum,
                tvTitle
        );
    }

    /**
     * Clears all pending flags under the same lock that hasPendingBindings takes.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns false for a fresh instance because the constructor never sets a bit. Any non-zero
     * value counts as pending, and the lock keeps this 64-bit read whole against the write in
     * executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
