/*
 * Dialog showing a checkable list of items with one entry preselected, a title, and OK and Cancel
 * buttons. newInstance stores the context, items, starting index, title and SettingChoiceListener.
 * onCreateView builds the list from these and wires the buttons to SingleChoiceClickListener,
 * which reports selectedIndex to the listener on OK.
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

public class SingleChoiceFragment extends DialogFragment {
    public Button cancelButton;
    public Context context;
    public CheckableAdapter adapter;
    public ArrayList items;
    public RecyclerView groupList;
    public TextView headerView;
    public SettingChoiceListener listener;
    public Button okButton;
    /**
     * Index of the checked row. It starts as the value given to newInstance and is what OK
     * reports.
     */
    public int selectedIndex = 0;
    public WordModels words = new WordModels();
    public String title = "";

    /**
     * items is stored as the same list object that was passed in, and is handed to the adapter in
     * onCreateView.
     */
    public static SingleChoiceFragment newInstance(Context context, ArrayList items, int selectedIndex, String title, SettingChoiceListener listener) {
        SingleChoiceFragment fragment = new SingleChoiceFragment();
        fragment.context = context;
        fragment.items = items;
        fragment.selectedIndex = selectedIndex;
        fragment.listener = listener;
        fragment.title = title;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title bar; the header text view shows the title instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_external_player, viewGroup, false);
        // The words are loaded from the context stored by newInstance, not from getContext, so
        // that context must be set.
        this.words = AppHelper.getWordModels(this.context);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.headerView = view.findViewById(R.id.txt_header);
        this.groupList = view.findViewById(R.id.recyclerGroups);
        this.okButton.setText(this.words.getOk());
        this.cancelButton.setText(this.words.getCancel());
        this.headerView.setText(this.title);
        // The adapter starts with selectedIndex checked; the same index is passed to
        // smoothScrollToPosition on the list below.
        this.adapter = new CheckableAdapter(getContext(), this.items, this.selectedIndex, new SwitchFunction(7, this));
        this.groupList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.groupList.setAdapter(this.adapter);
        this.groupList.smoothScrollToPosition(this.selectedIndex);
        // Focus starts in the list, so directional keys begin on the items rather than on a
        // button.
        this.groupList.requestFocus();
        // Positions 0 and 1 are how SingleChoiceClickListener tells OK from cancel.
        this.okButton.setOnClickListener(new SingleChoiceClickListener(this, 0));
        this.cancelButton.setOnClickListener(new SingleChoiceClickListener(this, 1));
        return view;
    }
}
