/*
 * Shows a checklist of recently watched channel names, movie resume entries or series resume
 * entries, chosen by historyType, and applies the user's choice when OK is pressed. onCreateView
 * fills itemNames and selectedNames from PrefsHelper, so the dialog opens with every name selected
 * and every row unchecked. SwitchFunction type 0 then removes a name from selectedNames when its
 * row is checked and adds it back when the row is unchecked. onClick turns selectedNames into one
 * PrefsHelper call per listed entry, and all callbacks in a branch share a total and an
 * AtomicInteger counter. The creator must set context and historyType before the view is built,
 * because onCreateView reads both.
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

import adapters.MixedItemAdapter;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.ResumeModel;
import iptv.smarters.player.models.ResumeSeriesModel;
import iptv.smarters.player.models.WordModels;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog listing channel names (historyType 0), movie resume entries (1) or series resume entries
 * (2).
 * selectedNames holds the names the OK button treats as selected.
 */
public class ClearHistoryFragment extends DialogFragment implements View.OnClickListener {
    public Context context;
    /**
     * Channel names read for historyType 0. onClick walks this list, not selectedNames, so every
     * listed channel gets an update call.
     */
    public ArrayList channelNames = new ArrayList();
    public Button okButton, cancelButton, selectAllButton;
    /**
     * Names still in the selected state. A checked row means its name is absent here, so the list
     * starts full and shrinks as rows are checked.
     */
    public ArrayList selectedNames = new ArrayList();
    public MixedItemAdapter checkAdapter;
    /**
     * Row labels, index-aligned with checkedStates and with the adapter's row positions.
     * SwitchFunction looks up names here by row position.
     */
    public String[] itemNames;
    /**
     * All false at creation because Java zero-fills new boolean arrays, which matches the fully
     * populated selectedNames.
     */
    public boolean[] checkedStates;
    public TextView headerText;
    public RecyclerView groupList;
    public PrefsHelper prefsHelper;
    public List movieModels = new ArrayList();
    public List seriesModels = new ArrayList();
    public WordModels words = new WordModels();
    public int historyType;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_categories, container, false);

        headerText = view.findViewById(R.id.txt_header);
        groupList = view.findViewById(R.id.recyclerGroups);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        selectAllButton = view.findViewById(R.id.btn_all);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // This per-instance helper reads the movie and series lists. The channel list and every
        // update go through PrefsHelper.getInstance instead.
        prefsHelper = new PrefsHelper(context, 0);

        words = AppHelper.getWordModels(context);

        // A historyType outside 0 to 2 leaves the header text unset.
        switch (historyType) {
            case 0:
                headerText.setText(words.getClear_channel_header());
                break;
            case 1:
                headerText.setText(words.getClear_movie_header());
                break;
            case 2:
                headerText.setText(words.getClear_series_header());
                break;
        }

        okButton.setText(words.getOk());
        selectAllButton.setText(words.getSelect_all());
        cancelButton.setText(words.getCancel());

        // Each branch rebuilds selectedNames and both arrays from fresh data. Names are added
        // without a duplicate check, so selectedNames.size() equals itemNames.length when the
        // dialog opens, even if two entries share a name.
        switch (historyType) {
            case 0:
                channelNames = new ArrayList();
                selectedNames = new ArrayList();
                // Wrapping the result in a new ArrayList makes this list independent of the
                // collection PrefsHelper returned.
                channelNames = new ArrayList(PrefsHelper.getInstance(context).getRecentChannelNames());
                itemNames = new String[channelNames.size()];
                checkedStates = new boolean[channelNames.size()];
                for (int i = 0; i < channelNames.size(); i++) {
                    selectedNames.add(channelNames.get(i));
                    itemNames[i] = (String) channelNames.get(i);
                }
                break;
            case 1:
                movieModels = new ArrayList();
                selectedNames = new ArrayList();
                movieModels = prefsHelper.getMovieResumeList();
                itemNames = new String[movieModels.size()];
                checkedStates = new boolean[movieModels.size()];
                for (int i = 0; i < movieModels.size(); i++) {
                    selectedNames.add(((ResumeModel) movieModels.get(i)).getName());
                    itemNames[i] = ((ResumeModel) movieModels.get(i)).getName();
                }
                break;
            case 2:
                seriesModels = new ArrayList();
                selectedNames = new ArrayList();
                seriesModels = prefsHelper.getSeriesResumeList();
                itemNames = new String[seriesModels.size()];
                checkedStates = new boolean[seriesModels.size()];
                for (int i = 0; i < seriesModels.size(); i++) {
                    selectedNames.add(((ResumeSeriesModel) seriesModels.get(i)).getName());
                    itemNames[i] = ((ResumeSeriesModel) seriesModels.get(i)).getName();
                }
                break;
        }

        // The adapter is given itemNames and checkedStates, and it reports row toggles through
        // SwitchFunction type 0, which edits selectedNames on this fragment.
        checkAdapter = new MixedItemAdapter(itemNames, checkedStates, new SwitchFunction(0, this));

        groupList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        groupList.setAdapter(checkAdapter);

        getDialog().setOnKeyListener(new KeyNavigationListener(this, 1));

        return view;
    }

    @Override
    public final void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_all) {
            // Select-all toggles based on a count. When every name is selected (e.g. 3 of 3), it
            // checks all rows and empties selectedNames; otherwise it unchecks all rows and
            // restores every name.
            if (selectedNames.size() == itemNames.length) {
                checkAdapter.setAllChecked(true);
                selectedNames = new ArrayList();
            } else {
                checkAdapter.setAllChecked(false);
                // Arrays.asList is wrapped in a new ArrayList because SwitchFunction later adds to
                // and removes from this list, and a fixed-size Arrays.asList view would throw
                // UnsupportedOperationException.
                selectedNames = new ArrayList(Arrays.asList(itemNames));
            }
        } else if (i == R.id.btn_ok) {
            // Nothing listed: no update would complete to close the dialog, so close it here.
            if (itemNames.length == 0) { dismiss(); return; }
            // Each branch makes one PrefsHelper call per listed entry. Every callback in the
            // branch gets the same entry count and the same AtomicInteger, which starts at zero.
            switch (historyType) {
                case 0:
                    int count = channelNames.size();
                    AtomicInteger index = new AtomicInteger(0);
                    for (Object channel : channelNames) {
                        String channelNam = (String) channel;
                        // Every channel is updated, with the flag true for names still in
                        // selectedNames and false for checked rows. For example, with A and B
                        // listed and B checked, A gets true and B gets false.
                        boolean hidden = selectedNames.contains(channelNam);
                        PrefsHelper.getInstance(context)
                                .updateChannel(channelNam, hidden, new androidx.media3.common.TripleCallback(this, count, index));
                    }
                    break;
                case 1:
                    ArrayList<ResumeModel> moviesToSave = new ArrayList<>();
                    // Maps each selected name back to its model, ignoring case and taking only the
                    // first match per name. For example, selected "film" against models "Film" and
                    // "Other" yields [Film].
                    for (Object nameTest : selectedNames) {
                        String name = (String) nameTest;
                        for (ResumeModel model : (List<ResumeModel>) movieModels) {
                            if (name.equalsIgnoreCase(model.getName())) {
                                moviesToSave.add(model);
                                break;
                            }
                        }
                    }
                    int movieTotal = movieModels.size();
                    AtomicInteger movieSave = new AtomicInteger(0);
                    // The call is made for every movie, selected or not, with false and zero
                    // arguments. The moviesToSave list travels inside each ResumeCallback, with 1
                    // as its last argument here and 0 in the series branch.
                    for (ResumeModel model : (List<ResumeModel>) movieModels) {
                        PrefsHelper.getInstance(context)
                                .saveMovieResume(model.getStream_id(), model.getTmdb_id(), false, 0L, 0,
                                        new ResumeCallback(this, movieSave, movieTotal, moviesToSave, 1));
                    }
                    break;
                case 2:
                    ArrayList<ResumeSeriesModel> seriesToSave = new ArrayList<>();
                    for (Object nameTest : selectedNames) {
                        String name = (String) nameTest;
                        for (ResumeSeriesModel model : (List<ResumeSeriesModel>) seriesModels) {
                            if (name.equalsIgnoreCase(model.getName())) {
                                seriesToSave.add(model);
                                break;
                            }
                        }
                    }
                    int seriesTotal = seriesModels.size();
                    AtomicInteger seriesSave = new AtomicInteger(0);
                    // Same pattern as the movie branch, but keyed by series name through
                    // updateResume, and ResumeCallback receives seriesToSave.
                    for (ResumeSeriesModel model : (List<ResumeSeriesModel>) seriesModels) {
                        PrefsHelper.getInstance(context)
                                .updateResume(model.getName(), false, 0, 0, new ResumeCallback(this, seriesSave, seriesTotal, seriesToSave, 0));
                    }
                    break;
            }
        } else if (i == R.id.btn_cancel) {
            // Cancel closes the dialog without any PrefsHelper call.
            dismiss();
        }
    }
}
