/*
 * Binds fragment_movie_info to typed view references; the layout has no variables or expressions.
 * The static map gives each layout id a slot from 1 to 30. The public constructor has mapBindings
 * fill a 31-slot array with the root in slot 0, and the private constructor casts those slots into
 * the superclass fields. The constructor then marks the binding dirty and requests a rebind.
 * executeBindings only clears the flags and hasPendingBindings reads them, both under the instance
 * lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import iptv.smarters.player.base.view.LiveHorizontalGridView;

/**
 * Binds the movie info layout (fragment_movie_info). Twenty-four views are handed to
 * FragmentMovieInfoBinding, and six more are only type-checked.
 */
public final class FragmentMovieInfoBindingImpl extends FragmentMovieInfoBinding {

    /**
     * Built once in the static block and shared by every instance; it is passed to mapBindings so
     * that each view found with one of these ids lands in the slot given here.
     */
    @NonNull
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots run from 1 to 30 with no gaps or repeats, and slot 0 is left for the root, which
        // the private constructor reads as objects[0]. A new entry must use a slot below 31, the
        // array size passed in the public constructor, or an index beyond the array's end is used.
        sparseIntArray.put(iptv.smarters.player.R.id.im_background, 1);
        sparseIntArray.put(iptv.smarters.player.R.id.im_gradient_vertical, 2);
        sparseIntArray.put(iptv.smarters.player.R.id.vertical_guideline_menuview, 3);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_top, 4);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_back, 5);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_title, 6);
        sparseIntArray.put(iptv.smarters.player.R.id.horizontal_guideline_recyclerview, 7);
        sparseIntArray.put(iptv.smarters.player.R.id.image_logo, 8);
        sparseIntArray.put(iptv.smarters.player.R.id.title, 9);
        sparseIntArray.put(iptv.smarters.player.R.id.img_fav, 10);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_release, 11);
        sparseIntArray.put(iptv.smarters.player.R.id.im_certificate, 12);
        sparseIntArray.put(iptv.smarters.player.R.id.im_clock, 13);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_duration_count_season, 14);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_codec, 15);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_rate, 16);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_age, 17);
        sparseIntArray.put(iptv.smarters.player.R.id.scrollview_description, 18);
        sparseIntArray.put(iptv.smarters.player.R.id.description, 19);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_genre, 20);
        sparseIntArray.put(iptv.smarters.player.R.id.im_genre, 21);
        sparseIntArray.put(iptv.smarters.player.R.id.genre, 22);
        sparseIntArray.put(iptv.smarters.player.R.id.actor, 23);
        sparseIntArray.put(iptv.smarters.player.R.id.director, 24);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_btn_vod, 25);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_play, 26);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_trailer, 27);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_fav, 28);
        sparseIntArray.put(iptv.smarters.player.R.id.cast_title, 29);
        sparseIntArray.put(iptv.smarters.player.R.id.recyclerview_cast, 30);
    }

    /**
     * Pending-rebind flags; non-zero means work is still pending. Read and write them only inside
     * synchronized (this), as executeBindings and hasPendingBindings do. A non-volatile long may be
     * read half-written.
     */
    public long mDirtyFlags;

    public FragmentMovieInfoBindingImpl(@NonNull View view) {
        // 31 is the highest slot plus one, so slot 30 (recyclerview_cast) is the last index that
        // fits.
        this(view, ViewDataBinding.mapBindings(null, view, 31, null, sViewsWithIds));
    }

    private FragmentMovieInfoBindingImpl(@NonNull View view, Object[] objects) {
        // Arguments follow the parameter order of FragmentMovieInfoBinding's constructor, not slot
        // order; for example, the second argument, the ImageButton, comes from slot 5 (btn_back).
        // Any cast throws ClassCastException if the layout has a view of another type under that
        // id.
        super(view,
                (TextView) objects[23],
                (ImageButton) objects[5],
                (AppCompatButton) objects[28],
                (AppCompatButton) objects[26],
                (AppCompatButton) objects[27],
                (TextView) objects[29],
                (TextView) objects[19],
                (TextView) objects[24],
                (TextView) objects[22],
                (ImageView) objects[1],
                (ImageView) objects[12],
                (ImageView) objects[13],
                (ImageView) objects[8],
                (ImageView) objects[10],
                (LinearLayout) objects[20],
                (LiveHorizontalGridView) objects[30],
                (ScrollView) objects[18],
                (TextView) objects[9],
                (TextView) objects[17],
                (TextView) objects[15],
                (TextView) objects[14],
                (TextView) objects[16],
                (TextView) objects[11],
                (TextView) objects[6]
        );

        // Views that are not kept as fields are still checked for their type.
        Guideline recyclerGuideline = (Guideline) objects[7];
        ImageView genreIcon = (ImageView) objects[21];
        ImageView gradientView = (ImageView) objects[2];
        LinearLayout buttonLayout = (LinearLayout) objects[25];
        LinearLayout topLayout = (LinearLayout) objects[4];
        Guideline menuGuideline = (Guideline) objects[3];

        // All bits are set before the root's tag is cleared and setRootTag runs. They are then
        // narrowed to 1 under the lock before requestRebind. From here until executeBindings runs,
        // hasPendingBindings reports true.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        // The root's own tag was cleared on the line before, and only then is the root tied to
        // this binding.
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No view gets a value here because the layout binds no variables, so clearing the flags is
     * the whole rebind. Any value, the 1 from the constructor or -1, becomes 0.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Any non-zero value counts as pending, so both -1 and 1 return true. The lock keeps this
     * 64-bit read from interleaving with the writes in the constructor and executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
