package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MultiTypeAdapter;

import app.live.LiveEventListener;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;

/**
 * The live channel search dialog (tag "fragment_search"): a search field over the channels of
 * one category, the list narrowing as the user types. A clicked channel goes to listener.onChannelSelected and the dialog closes;
 * a locked channel asks for the PIN first (CatchupActionHandler kind 1). mode 4 skips the
 * channel lock, mode 2 also checks the channel's category; 0 (the live screen) checks the
 * channel only.
 */
public class ChannelSearchFragment extends DialogFragment implements TextWatcher, RealmChangeListener {
    public Context context;
    public CategoryModel category;
    public boolean isM3u;
    /** The row last focused or clicked (set by CatchupActionHandler); the caller's category position at first. */
    public int selectedIndex;
    public int mode;
    public LiveEventListener listener;
    public PrefsHelper preferences;
    public WordModels wordModels;
    public EditText searchField;
    public RecyclerView channelList;
    public MultiTypeAdapter channelAdapter;
    public RealmResults results;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        if (this.context == null) {
            this.context = requireContext();
        }
        this.preferences = new PrefsHelper(this.context, 0);
        this.wordModels = AppHelper.getWordModels(this.context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * this.context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        this.searchField = new EditText(this.context);
        this.searchField.setSingleLine(true);
        this.searchField.setHint(this.wordModels.getStr_search_channels());
        root.addView(this.searchField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.channelList = new RecyclerView(this.context);
        this.channelList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        root.addView(this.channelList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        this.channelAdapter = new MultiTypeAdapter(this.context, new java.util.ArrayList(), -1, new CatchupActionHandler(1, this));
        this.channelList.setAdapter(this.channelAdapter);
        this.searchField.addTextChangedListener(this);
        search("");
        return root;
    }

    /** Queries the category's channels whose name contains text; the list fills when they are loaded. */
    public final void search(String text) {
        if (this.results != null) {
            this.results.removeAllChangeListeners();
        }
        this.results = PrefsHelper.getInstance(this.context).queryChannels(this.category, text, this.isM3u, this.preferences.getLiveSortMode(), false).findAllAsync();
        this.results.addChangeListener(this);
    }

    @Override
    public void onChange(Object results) {
        this.channelAdapter.setDataAndSelection(-1, (RealmResults) results);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        search(s.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.results != null) {
            this.results.removeAllChangeListeners();
        }
    }
}
