/*
 * Declares the typed view fields of the live screen and an inflate that leaves the choice of
 * binding to DataBindingUtil. The constructor hands the root view to ViewDataBinding and keeps the
 * other sixteen views in final fields, which subclasses supply through super. Its fields and
 * constructor parameters match LiveTvAltBinding one for one, in the same order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import androidx.recyclerview.widget.RecyclerView;

import iptv.smarters.player.base.view.LiveVerticalGridView;

public abstract class LiveTvBinding extends ViewDataBinding {

    /**
     * Used as the third ViewDataBinding constructor argument, the number of observable local
     * fields, so this binding tracks none.
     */
    public static final int NO_ID = 0;

    @NonNull
    public final AppCompatButton catchUpButton;

    @NonNull
    public final AppCompatButton favButton;

    @NonNull
    public final EditText searchCategory;

    @NonNull
    public final EditText searchChannel;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final ConstraintLayout layoutCategory;

    @NonNull
    public final ImageView imageDef;

    @NonNull
    public final ImageView imageFav;

    @NonNull
    public final ConstraintLayout layoutChannel;

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final LiveVerticalGridView recyclerCategory;

    @NonNull
    public final LiveVerticalGridView recyclerChannel;

    @NonNull
    public final RecyclerView recyclerEpg;

    @NonNull
    public final TextView txtName;

    @NonNull
    public final TextView txtNum;

    @NonNull
    public final TextView tvTitle;

    public LiveTvBinding(
            View view,
            AppCompatButton catchUpButton,
            AppCompatButton favButton,
            EditText searchCategory,
            EditText searchChannel,
            View dividerLine,
            ConstraintLayout layoutCategory,
            ImageView imageDef,
            ImageView imageFav,
            ConstraintLayout layoutChannel,
            StyledPlayerView playerView,
            LiveVerticalGridView recyclerCategory,
            LiveVerticalGridView recyclerChannel,
            RecyclerView recyclerEpg,
            TextView txtName,
            TextView txtNum,
            TextView tvTitle
    ) {
        // The binding component is null, and only the root view goes to ViewDataBinding; every
        // other view is kept in this class's own fields.
        super(null, view, NO_ID);
        this.catchUpButton = catchUpButton;
        this.favButton = favButton;
        this.searchCategory = searchCategory;
        this.searchChannel = searchChannel;
        this.dividerLine = dividerLine;
        this.layoutCategory = layoutCategory;
        this.imageDef = imageDef;
        this.imageFav = imageFav;
        this.layoutChannel = layoutChannel;
        this.playerView = playerView;
        this.recyclerCategory = recyclerCategory;
        this.recyclerChannel = recyclerChannel;
        this.recyclerEpg = recyclerEpg;
        this.txtName = txtName;
        this.txtNum = txtNum;
        this.tvTitle = tvTitle;
    }

    /** Inflates the live screen (fragment_live) and binds it through DataBindingUtil. */
    public static LiveTvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate returns the binding registered for fragment_live, and the call
        // site casts it to LiveTvBinding by generic inference, so a binding of another type would
        // throw ClassCastException here. Unlike LiveTvAltBinding.inflate, this method does not
        // look up the last child of root itself.
        return DataBindingUtil.inflate(inflater, iptv.smarters.player.R.layout.fragment_live, root, attachToRoot);
    }
}
