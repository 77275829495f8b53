/*
 * Builds a FragmentMoviesBinding from an already inflated movies layout. A static table assigns
 * each layout id a slot from 1 to 31. The public constructor asks ViewDataBinding.mapBindings for
 * a 32-slot array laid out by that table, and the private constructor casts chosen slots to the
 * types the base constructor wants. It then clears the root's tag, registers the binding on the
 * root, sets bit 0 of mDirtyFlags and requests a rebind. The flag is shared with executeBindings
 * and hasPendingBindings under the object's lock.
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
 * Finds the movies screen's views by id in the inflated layout and passes them to the base
 * constructor in its parameter order.
 */
public final class FragmentMoviesBindingImpl extends FragmentMoviesBinding {

    /**
     * Slot numbers must stay below the 32 given to mapBindings and must match the indexes the
     * private constructor reads. For example, R.id.tv_title is slot 5, which becomes tvTitle, the
     * last base argument. Slots such as 2 to 4, 6 to 9 and 27 to 29 are filled but never read into
     * a field.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    /**
     * Bit flags of pending binding work, read and written only while holding this object's lock.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        VIEW_ID_MAP = sparseArray;
        // The first put goes through the local variable and the rest through the field; both name
        // the same array.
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
        VIEW_ID_MAP.put(R.id.recycler_movie, 30);
        VIEW_ID_MAP.put(R.id.sort_spinner, 31);
    }

    public FragmentMoviesBindingImpl(View view) {
        // 32 is one more than the highest slot in VIEW_ID_MAP, so slot 0 (the root) through slot
        // 31 all fit in the returned array.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 32, null, VIEW_ID_MAP));
    }

    private FragmentMoviesBindingImpl(View view, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: slot 25 (actor) comes first
        // and slot 5 (tvTitle) last. A wrong index throws ClassCastException where the types
        // differ, or quietly swaps two TextViews where they match.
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
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(view);
        // Only bit 0 is ever set here. The write is locked on this, the same monitor
        // executeBindings and hasPendingBindings use, so they see a consistent value.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a rebind; the resulting executeBindings clears the bit set above, after which
        // hasPendingBindings returns false.
        requestRebind();
    }

    // Resets the dirty flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // This class sets no view values, so clearing the flags is the whole of the work.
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
