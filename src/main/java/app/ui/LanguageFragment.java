/*
 * Dialog listing languages for the user to pick one. The creator sets languages, context,
 * languageHolder and selectedIndex before showing it; onCreateView builds an OptionAdapter over
 * languages with selectedIndex highlighted, scrolls to that row and focuses the list. OK and
 * Cancel are LanguageClickListener kinds 0 and 1, and OK reads this fragment's selectedIndex.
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
import androidx.media3.exoplayer.source.CallbackBundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.OptionAdapter;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;

import java.util.List;

public class LanguageFragment extends DialogFragment {

    public RecyclerView recyclerView;
    public TextView headerView;
    /**
     * Handed to the adapter as is, while LanguageClickListener reads its list from languageHolder,
     * so the two must hold the same items in the same order for selectedIndex to name the shown
     * row.
     */
    public List languages;
    public Button okButton, cancelButton;
    public Context context;
    public OptionAdapter languageAdapter;
    public CallbackBundle languageHolder;
    public int selectedIndex = 0;
    public WordModels wordModels = new WordModels();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_external_player, viewGroup, false);
        wordModels = AppHelper.getWordModels(context);
        okButton = rootView.findViewById(R.id.btn_ok);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        headerView = rootView.findViewById(R.id.txt_header);
        recyclerView = rootView.findViewById(R.id.recyclerGroups);
        okButton.setText(wordModels.getOk());
        cancelButton.setText(wordModels.getCancel());
        headerView.setText(wordModels.getChange_language());

        OptionAdapter adapter = new OptionAdapter(0);
        adapter.data = this.languages;
        // Copies the int, so later changes to the adapter's selectedIndex do not change this
        // field, nor the other way round.
        adapter.selectedIndex = this.selectedIndex;
        adapter.listener = new SwitchFunction(6, this);
        languageAdapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(languageAdapter);
        // Brings the preselected row into view; with selectedIndex 0 the list stays at the top.
        recyclerView.scrollToPosition(selectedIndex);
        recyclerView.requestFocus();

        // Set click listeners using View.OnClickListener approach
        okButton.setOnClickListener(new LanguageClickListener(this, 0));
        cancelButton.setOnClickListener(new LanguageClickListener(this, 1));

        getDialog().setOnKeyListener(new KeyNavigationListener(this, 6));

        return rootView;
    }

}
