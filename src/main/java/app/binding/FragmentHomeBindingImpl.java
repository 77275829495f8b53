package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the home layout (fragment_home). Seventeen of its views go to the superclass; the others
 * are only type-checked. Slot numbers in the map below tie each layout id to a position in the view
 * array.
 */
public final class FragmentHomeBindingImpl extends FragmentHomeBinding {

    /**
     * Maps each layout id to its slot in the view array. Ids take slots 1 through 30 with no gaps.
     * Slot 0 is the root ConstraintLayout, which has no entry.
     */
    @NonNull
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(iptv.smarters.player.R.id.im_background, 1);
        sparseIntArray.put(iptv.smarters.player.R.id.rootView_player, 2);
        sparseIntArray.put(iptv.smarters.player.R.id.im_gradient_vertical, 3);
        sparseIntArray.put(iptv.smarters.player.R.id.vertical_guideline_menuview, 4);
        sparseIntArray.put(iptv.smarters.player.R.id.vertical_guideline_background, 5);
        sparseIntArray.put(iptv.smarters.player.R.id.horizontal_guideline_background, 6);
        sparseIntArray.put(iptv.smarters.player.R.id.horizontal_guideline_recyclerview, 7);
        sparseIntArray.put(iptv.smarters.player.R.id.horizontal_guideline_lay_description_top, 8);
        sparseIntArray.put(iptv.smarters.player.R.id.vertical_guideline_lay_description, 9);
        sparseIntArray.put(iptv.smarters.player.R.id.cat_title, 10);
        sparseIntArray.put(iptv.smarters.player.R.id.video_recyclerview, 11);
        sparseIntArray.put(iptv.smarters.player.R.id.title, 12);
        sparseIntArray.put(iptv.smarters.player.R.id.img_fav, 13);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_release, 14);
        sparseIntArray.put(iptv.smarters.player.R.id.im_certificate, 15);
        sparseIntArray.put(iptv.smarters.player.R.id.im_clock, 16);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_duration_count_season, 17);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_codec, 18);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_rate, 19);
        sparseIntArray.put(iptv.smarters.player.R.id.tv_age, 20);
        sparseIntArray.put(iptv.smarters.player.R.id.scrollview_description, 21);
        sparseIntArray.put(iptv.smarters.player.R.id.description, 22);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_genre, 23);
        sparseIntArray.put(iptv.smarters.player.R.id.im_genre, 24);
        sparseIntArray.put(iptv.smarters.player.R.id.genre, 25);
        sparseIntArray.put(iptv.smarters.player.R.id.actor, 26);
        sparseIntArray.put(iptv.smarters.player.R.id.director, 27);
        sparseIntArray.put(iptv.smarters.player.R.id.lay_btn_vod, 28);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_play, 29);
        sparseIntArray.put(iptv.smarters.player.R.id.btn_more, 30);
    }

    /**
     * Pending-rebind flags; non-zero means work is still pending. Read and write them only inside
     * synchronized (this), as executeBindings and hasPendingBindings do. Java does not guarantee
     * that a non-volatile long is written in one step.
     */
    public long mDirtyFlags;

    public FragmentHomeBindingImpl(@NonNull View view) {
        // The 31 is the slot count: the root at slot 0 plus the 30 mapped ids. That makes
        // objects[30] the highest index read below.
        this(view, ViewDataBinding.mapBindings(null, view, 31, null, sViewsWithIds));
    }

    /**
     * Each cast throws ClassCastException if the view under that slot has a different type.
     * Arguments must follow the superclass constructor's parameter order. Many are plain TextViews
     * or ImageViews, so swapping two still compiles but binds the wrong view.
     */
    private FragmentHomeBindingImpl(@NonNull View view, Object[] objects) {
        super(view,
                (TextView) objects[26],
                (TextView) objects[10],
                (TextView) objects[22],
                (TextView) objects[27],
                (TextView) objects[25],
                (ImageView) objects[1],
                (ImageView) objects[15],
                (ImageView) objects[16],
                (ImageView) objects[13],
                (LinearLayout) objects[23],
                (TextView) objects[12],
                (TextView) objects[20],
                (TextView) objects[18],
                (TextView) objects[17],
                (TextView) objects[19],
                (TextView) objects[14],
                (RecyclerView) objects[11]
        );

        // Views that are not kept as fields are still checked for their type.
        AppCompatButton moreButton = (AppCompatButton) objects[30];
        AppCompatButton playButton = (AppCompatButton) objects[29];
        Guideline horizontalBackgroundGuideline = (Guideline) objects[6];
        Guideline descriptionTopGuideline = (Guideline) objects[8];
        Guideline recyclerGuideline = (Guideline) objects[7];
        ImageView genreImage = (ImageView) objects[24];
        ImageView gradientImage = (ImageView) objects[3];
        LinearLayout buttonLayout = (LinearLayout) objects[28];
        FrameLayout playerRoot = (FrameLayout) objects[2];
        LinearLayout descriptionLayout = (LinearLayout) objects[21];
        Guideline verticalBackgroundGuideline = (Guideline) objects[5];
        Guideline descriptionGuideline = (Guideline) objects[9];
        Guideline menuGuideline = (Guideline) objects[4];

        // All bits are set before the root's tag is cleared and setRootTag runs. They are then
        // narrowed to 1 under the lock before requestRebind. From here until executeBindings clears
        // them, hasPendingBindings reports true.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Clears every pending flag while holding the instance lock.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * True while any flag bit is still set.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
