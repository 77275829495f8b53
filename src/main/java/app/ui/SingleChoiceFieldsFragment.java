/*
 * A single-choice list dialog. The caller sets title, tracks, selectedIndex, listener and context;
 * onCreateView then shows tracks in a vertical CheckableAdapter list with the given entry checked
 * and hands the adapter a SwitchFunction with code 3 bound to this fragment. OK passes
 * selectedIndex to listener.onChoiceSelected and cancel only dismisses, both through
 * SingleChoiceFieldsClickListener.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CheckableAdapter;
import app.settings.SettingChoiceListener;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;

public class SingleChoiceFieldsFragment extends DialogFragment {

    public CheckableAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;

    // strings
    public WordModels strings = new WordModels();

    /**
     * A raw ArrayList passed straight to CheckableAdapter, so its element type is whatever that
     * adapter expects.
     */
    public ArrayList tracks;
    /**
     * OK reads this field when it is clicked, so the value it holds at that moment is the one
     * reported.
     */
    public int selectedIndex = 0;
    public SettingChoiceListener listener;

    public Button okButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }


    public TextView headerView;
    public Button cancelButton;

    public String title;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the fragment_external_player layout, so the ids looked up below must exist in it.
        View view = inflater.inflate(R.layout.fragment_external_player, container, false);

        strings = AppHelper.getWordModels(context);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        headerView = view.findViewById(R.id.txt_header);
        recyclerView = view.findViewById(R.id.recyclerGroups);

        // apply text
        okButton.setText(strings.getOk());
        cancelButton.setText(strings.getCancel());
        headerView.setText(title);


        adapter = new CheckableAdapter(getContext(), tracks, selectedIndex, new SwitchFunction(3, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The smooth scroll brings the preselected row into view, and requestFocus gives the list,
        // not the buttons, the first D-pad focus.
        recyclerView.smoothScrollToPosition(selectedIndex);
        recyclerView.requestFocus();

        // Index 0 makes this OK and 1 makes it cancel in SingleChoiceFieldsClickListener.
        okButton.setOnClickListener(new SingleChoiceFieldsClickListener(this, 0));
        cancelButton.setOnClickListener(new SingleChoiceFieldsClickListener(this, 1));


        return view;
    }


}
