/*
 * A dialog that lists subtitle or audio tracks, with subtitleMode choosing which, and shows the
 * current track checked. newInstance stores the context, tracks, index, mode and listener in plain
 * fields. Selection events from CheckableAdapter go through a SwitchFunction with code 10 bound to
 * this fragment.
 */
package app.ui;

import android.content.Context;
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
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;

public class SubtitleTrackFragment extends DialogFragment {

    public CheckableAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;

    // strings
    public WordModels strings = new WordModels();

    /**
     * A raw list handed straight to CheckableAdapter.
     */
    public ArrayList tracks;
    public int selectedIndex = 0;
    public TrackSelectListener listener;

    /**
     * True shows the subtitle header and false the audio track header; the list shows the given
     * tracks either way.
     */
    public boolean subtitleMode = true;

    // views
    public TextView headerView;

    public static SubtitleTrackFragment newInstance(Context context, ArrayList tracks, int selectedIndex, boolean isSubtitleSelection, TrackSelectListener listener  ) {
        SubtitleTrackFragment fragment = new SubtitleTrackFragment();
        fragment.context = context;
        fragment.tracks = tracks;
        fragment.selectedIndex = selectedIndex;
        fragment.listener = listener;
        fragment.subtitleMode = isSubtitleSelection;
        return  fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Re-created by the system (configuration change, process restore) through the default
        // constructor, the dialog has no context, tracks or listener: it closes, and the player's
        // button opens it again.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) {
            // The dismiss in onCreate is committed later, so the view can still be requested;
            // returning null keeps this code away from the unset context and tracks.
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_subtitle_track, container, false);


        strings = AppHelper.getWordModels(context);

        headerView = view.findViewById(R.id.txt_header);
        headerView.setText(subtitleMode ? strings.getSubtitle() : strings.getAudio_track());

        recyclerView = view.findViewById(R.id.recyclerGroups);
        adapter = new CheckableAdapter(getContext(), tracks, selectedIndex,  new SwitchFunction(10, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Jumps straight to the selected row with no animation, so the checked track is visible as
        // soon as the dialog opens.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.requestFocus();
        return view;
    }


}
