package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import blur.BlurDrawController;
import eightbitlab.com.blurview.BlurView;

import iptv.smarters.player.R;
import iptv.smarters.player.base.CategoryPair;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.ActionHandler;

import adapters.SimpleTextAdapter;

import java.util.ArrayList;

/**
 * Options sheet for one portal. context must be set before the view is built, because the word
 * list comes from it. portalName is shown exactly as given.
 */
public class PortalOptionsFragment extends m_2 {

    public Context context;
    public WordModels words = new WordModels();
    public androidx.media3.common.g player;
    public String portalName;
    public ArrayList<CategoryPair> items;
    public RecyclerView recyclerView;
    public ImageButton backButton;
    public BlurView blurView;

    @Override
    public final void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        S();
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_connect, container);


        words = AppHelper.getWordModels(context);

        // Rows are rebuilt on every view creation, always in the order connect, edit, delete. The
        // second CategoryPair argument is 0 for all three.
        items = new ArrayList<>();
        String connect = words.getConnect();
        items.add(new CategoryPair( connect,0));
        String edit = words.getEdit();
        items.add(new CategoryPair(edit,0));
        String delete = words.getDelete();
        items.add(new CategoryPair(delete,0));
        TextView portalNameTxt = view.findViewById(R.id.txt_portal_name);
        portalNameTxt.setText(portalName);
        recyclerView = view.findViewById(R.id.recycler_view);

        backButton = view.findViewById(R.id.image_back);
        blurView = view.findViewById(R.id.blur_view);
        View rootView = g().getWindow().getDecorView();
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        // The window background is captured here and handed to the new blur controller as
        // frameClearDrawable.
        Drawable windowBackground = rootView.getBackground();

        // Replace the view's blur controller with one that blurs the window content
        BlurDrawController blurController = new BlurDrawController(blurView.r, blurView, contentView);
        // destroy() is called on the old controller before the field is overwritten, because after
        // the assignment nothing here still refers to it.
        blurView.q.destroy();
        blurView.q = blurController;
        blurController.frameClearDrawable = windowBackground;
        blurController.blurAlgorithm = new io.realm.internal.q_2(j());
        // Radius 20 with a fixed transformation matrix. enabled is set last, once every other
        // parameter is in place.
        blurController.blurRadius = 20f;
        blurController.setHasFixedTransformationMatrix(true);
        blurController.enabled = true;

        ActionHandler handler = new ActionHandler(3, this);
        SimpleTextAdapter adapter = new SimpleTextAdapter(0);
        adapter.items = items;
        adapter.listener = handler;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(L()));

        backButton.setOnClickListener(new com.google.android.material.datepicker.n_2(3, this));
        return view;
    }
}
