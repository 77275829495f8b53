/*
 * Options dialog for one saved portal, shown over a blurred copy of the activity's content. The
 * caller sets context and portalName before showing it. onCreateView builds the connect, edit and
 * delete rows from the word table, shows the portal name and sets up the blur. It gives the rows
 * to a ConnectEpgAdapter in mode 0 with an ActionHandler of kind 3 holding this fragment. The back
 * button closes the dialog through DialogButtonListener.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderScriptBlur;

import iptv.smarters.player.R;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.ActionHandler;

import adapters.ConnectEpgAdapter;

import java.util.ArrayList;

public class PortalOptionsFragment extends DialogFragment {

    public Context context;
    public WordModels words = new WordModels();
    public androidx.media3.common.TripleCallback selection;
    public String portalName;
    public ArrayList<OptionItem> items;
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public BlurView blurView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);


        // Uses the caller-set context, so context must be assigned before the view is built.
        words = AppHelper.getWordModels(context);

        // Rows are rebuilt on every view creation, always in the order connect, edit, delete. The
        // second OptionItem argument is 0 for all three.
        items = new ArrayList<>();
        String connect = words.getConnect();
        items.add(new OptionItem( connect,0));
        String edit = words.getEdit();
        items.add(new OptionItem(edit,0));
        String delete = words.getDelete();
        items.add(new OptionItem(delete,0));
        TextView portalNameTxt = view.findViewById(R.id.txt_portal_name);
        portalNameTxt.setText(portalName);
        recyclerView = view.findViewById(R.id.recycler_view);

        backButton = view.findViewById(R.id.image_back);
        blurView = view.findViewById(R.id.blur_view);
        // getActivity() must be non-null here. The blur reads the host activity's window, not the
        // dialog's own window.
        View rootView = getActivity().getWindow().getDecorView();
        // android.R.id.content is the activity's content frame, which becomes the blurred source.
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        // The window background is captured here and handed to the blur controller as
        // frameClearDrawable.
        Drawable windowBackground = rootView.getBackground();

        // Replace the view's blur controller with one that blurs the window content; setupWith
        // destroys the view's previous controller.
        BlurViewFacade blurController = blurView.setupWith(contentView);
        blurController.setFrameClearDrawable(windowBackground);
        blurController.setBlurAlgorithm(new RenderScriptBlur(getContext()));
        blurController.setBlurRadius(20f);
        // Tells the blur library that the source is not moved or scaled relative to the blur view,
        // so the mapping need not be recomputed each frame.
        blurController.setHasFixedTransformationMatrix(true);
        blurController.setBlurEnabled(true);

        ActionHandler handler = new ActionHandler(3, this);
        // In mode 0 the adapter's contextOrItems field takes the option rows and handlerOrPrograms
        // takes the click handler.
        ConnectEpgAdapter adapter = new ConnectEpgAdapter(0);
        adapter.contextOrItems = items;
        adapter.handlerOrPrograms = handler;
        recyclerView.setAdapter(adapter);
        // requireContext() throws IllegalStateException if the fragment is not attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Kind 3 reaches DialogButtonListener's default branch, which only dismisses this dialog.
        backButton.setOnClickListener(new com.google.android.material.datepicker.DialogButtonListener(3, this));
        return view;
    }
}
