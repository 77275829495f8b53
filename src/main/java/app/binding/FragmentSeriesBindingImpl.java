/*
 * Builds a FragmentSeriesBinding from an inflated series layout. A static id-to-slot table drives
 * ViewDataBinding.mapBindings, which returns a 32-slot array of views. The private constructor
 * casts selected slots to the types the base constructor expects, in that constructor's parameter
 * order. Afterwards it clears the root's tag, registers the binding on the root, marks bit 0 dirty
 * and requests a rebind. executeBindings then resets mDirtyFlags, which is also read by
 * hasPendingBindings under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.smarters.player.R;
import iptv.smarters.player.base.view.CustomSpinner;
import iptv.smarters.player.base.view.LiveVerticalGridView;

/**
 * Finds the series screen's views by id and passes them to the base constructor in its parameter
 * order.
 */
public final class FragmentSeriesBindingImpl extends FragmentSeriesBinding {

    /**
     * Uses the same slot layout as FragmentMoviesBindingImpl, except that slot 30 is
     * R.id.recycler_series. Slot 0 is the root. Guideline, gradient and button slots are filled but
     * are not kept as fields.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Pending-work bits, touched only inside synchronized blocks on this instance.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        VIEW_ID_MAP = sparseArray;
        // The local variable and the field refer to the same array, so the first put and the later
        // ones fill one table.
        sparseArray.put(R.id.im_background, 1);
        VIEW_ID_MAP.put(R.id.im_gradient_vertical, 2);
        VIEW_ID_MAP.put(R.id.vertical_guideline_menuview, 3);
        VIEW_ID_MAP.put(R.id.horizontal_guideline_background, 4);
        VIEW_ID_MAP.put(R.id.tv_title, 5);
        VIEW_ID_MAP.put(R.id.vertical_guideline_category, 6);
        VIEW_ID_MAP.put(R.id.horizontal_guideline_recyclerview, 7);
        VIEW_ID_MAP.put(R.id.horizontal_guideline_lay_description_top, 8);
        VIEW_ID_MAP.put(R.id.vertical_guideline_lay_description, 9);
        VIEW_ID_MAP.put(R.id.recycler_category, 10);
        VIEW_ID_MAP.put(R.id.title, 11);
        VIEW_ID_MAP.put(R.id.img_fav, 12);
        VIEW_ID_MAP.put(R.id.tv_release, 13);
        VIEW_ID_MAP.put(R.id.im_certificate, 14);
        VIEW_ID_MAP.put(R.id.im_clock, 15);
        VIEW_ID_MAP.put(R.id.tv_duration_count_season, 16);
        VIEW_ID_MAP.put(R.id.tv_codec, 17);
        VIEW_ID_MAP.put(R.id.tv_rate, 18);
        VIEW_ID_MAP.put(R.id.tv_age, 19);
        VIEW_ID_MAP.put(R.id.scrollview_description, 20);
        VIEW_ID_MAP.put(R.id.description, 21);
        VIEW_ID_MAP.put(R.id.lay_genre, 22);
        VIEW_ID_MAP.put(R.id.im_genre, 23);
        VIEW_ID_MAP.put(R.id.genre, 24);
        VIEW_ID_MAP.put(R.id.actor, 25);
        VIEW_ID_MAP.put(R.id.director, 26);
        VIEW_ID_MAP.put(R.id.lay_btn_vod, 27);
        VIEW_ID_MAP.put(R.id.btn_play, 28);
        VIEW_ID_MAP.put(R.id.btn_more, 29);
        VIEW_ID_MAP.put(R.id.recycler_series, 30);
        VIEW_ID_MAP.put(R.id.sort_spinner, 31);
    }

    public FragmentSeriesBindingImpl(View view) {
        // The 32 slots cover the root at index 0 plus ids numbered 1 to 31; a slot number of 32 or
        // more in the table would not fit.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 32, null, VIEW_ID_MAP));
    }

    private FragmentSeriesBindingImpl(View view, Object[] bindings) {
        // Indexes here must agree with VIEW_ID_MAP. For example, index 30 must be the series grid
        // and index 31 the spinner. A wrong index either fails the cast with ClassCastException
        // or, between two TextViews, silently binds the wrong one.
        super(
                view,
                (TextView) bindings[25],
                (TextView) bindings[21],
                (TextView) bindings[26],
                (TextView) bindings[24],
                (ImageView) bindings[1],
                (ImageView) bindings[14],
                (ImageView) bindings[15],
                (ImageView) bindings[12],
                (LinearLayout) bindings[22],
                (LiveVerticalGridView) bindings[10],
                (LiveVerticalGridView) bindings[30],
                (CustomSpinner) bindings[31],
                (TextView) bindings[11],
                (TextView) bindings[19],
                (TextView) bindings[17],
                (TextView) bindings[16],
                (TextView) bindings[18],
                (TextView) bindings[13],
                (TextView) bindings[5]
        );
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root view so it can be retrieved from that view.
        setRootTag(view);
        // Only bit 0 is used. The value is written under the same lock that executeBindings and
        // hasPendingBindings take.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which clears the bit set above so hasPendingBindings turns
        // false.
        requestRebind();
    }

    // Resets the dirty flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view values are computed in this class; resetting the flags is the only effect.
            mDirtyFlags = 0L;
        }
    }

    // Reports whether any dirty flag is still set.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
