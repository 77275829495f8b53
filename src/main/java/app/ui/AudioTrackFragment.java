/*
 * Shows a titled, vertically scrolling single-choice list in a dialog without a title bar. The
 * caller fills context, items, selectedIndex and selectionListener on the instance before showing
 * it. When selectionListener is null, onCreate closes the dialog and onCreateView returns no view.
 * Otherwise onCreateView loads the word table from context and sets the header. It then hands
 * items, selectedIndex and a SwitchFunction of kind 8 holding this fragment to a CheckableAdapter,
 * scrolls to the checked row and focuses the list.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CheckableAdapter;
import iptv.smarters.player.R;
import iptv.smarters.player.base.PipPlayerActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;

public class AudioTrackFragment extends DialogFragment {

    public PipPlayerActivity context;
    public WordModels words = new WordModels();
    public ArrayList items;
    public RecyclerView recyclerView;
    public TextView headerView;
    public CheckableAdapter adapter;
    /**
     * Row shown as checked. It defaults to 0, the first row, and is also the row the list scrolls
     * to on opening.
     */
    public int selectedIndex = 0;
    public TrackSelectListener selectionListener;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Re-created by the system (process restore) through the default constructor, the dialog
        // has no context, items or listener: it closes, and the player's button opens it again.
        if (selectionListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (selectionListener == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_audio_track, container, false);

        // Replaces the default WordModels with the one for the caller-set context, so context must
        // be set before the view is built.
        words = AppHelper.getWordModels(context);

        headerView = view.findViewById(R.id.txt_header);
        recyclerView = view.findViewById(R.id.recyclerGroups);


        String title = words.getResolution();


        headerView.setText(title);


        adapter = new CheckableAdapter(getContext(), items, selectedIndex,new SwitchFunction(8,this));


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The jump is immediate, so the checked row is visible when the dialog appears. Focusing
        // the list lets D-pad keys act on it at once.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.requestFocus();



        return view;
    }



}
