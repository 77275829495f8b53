/*
 * Gives the catch-up screen typed access to its views: inflate builds the layout, and the
 * constructor looks each view up by id once and keeps it in a final field for the fragment to read
 * and change directly. Nothing is ever bound from data, so executeBindings does nothing and
 * hasPendingBindings is always false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import iptv.smarters.player.R;
import iptv.smarters.player.base.view.LiveHorizontalGridView;
import iptv.smarters.player.base.view.LiveVerticalGridView;

/**
 * Binding of R.layout.fragment_catch_up (CatchUpFragment): the four columns (categories,
 * channels, days, programmes), the loading flipper and the programme detail panel. The layout
 * has no variables, so there is nothing to rebind.
 */
public class FragmentCatchUpBinding extends ViewDataBinding {
    public final TextView titleText;
    public final LiveVerticalGridView categoryGrid;
    public final LiveVerticalGridView channelGrid;
    public final LiveHorizontalGridView dayGrid;
    public final LiveVerticalGridView programGrid;
    public final ViewFlipper loadingFlipper;
    public final TextView channelNameText;
    public final TextView programTitleText;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final LinearLayout durationLayout;
    public final TextView durationText;
    public final LinearLayout detailLayout;
    public final TextView descriptionText;

    /**
     * Each field is found by id under root; an id missing from the layout leaves its field null,
     * because findViewById returns null instead of throwing.
     */
    public FragmentCatchUpBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observable local fields, which matches the empty executeBindings.
        super(bindingComponent, root, 0);
        titleText = root.findViewById(R.id.tv_title);
        categoryGrid = root.findViewById(R.id.recycler_category);
        channelGrid = root.findViewById(R.id.recycler_channel);
        dayGrid = root.findViewById(R.id.recycler_date);
        programGrid = root.findViewById(R.id.recycler_program);
        loadingFlipper = root.findViewById(R.id.view_flipper);
        channelNameText = root.findViewById(R.id.txt_channel_name);
        programTitleText = root.findViewById(R.id.txt_program);
        startTimeText = root.findViewById(R.id.txt_start_time);
        endTimeText = root.findViewById(R.id.txt_end_time);
        durationLayout = root.findViewById(R.id.ly_duration);
        durationText = root.findViewById(R.id.txt_duration);
        detailLayout = root.findViewById(R.id.ly_detail);
        descriptionText = root.findViewById(R.id.txt_description);
        // Stores this binding in the root's tag so it can be looked up from the view afterwards.
        setRootTag(root);
    }

    public static FragmentCatchUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_catch_up, parent, attachToParent);
        // With attachToParent true the inflater returns parent itself, so the new layout root is
        // taken as parent's last child; otherwise the returned view is that root.
        return new FragmentCatchUpBinding(null, attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
