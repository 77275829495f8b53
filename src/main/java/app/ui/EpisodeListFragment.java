/*
 * Horizontal episode strip shown as a dialog without a title bar over the player. The caller fills
 * episodes, selectedIndex, scrollIndex and playerHost before showing it. onCreateView builds a
 * PlayerEpisodeAdapter in mode 1 from them, with a SwitchFunction of kind 2 as its listener. It
 * also installs a KeyNavigationListener of kind 2 on the dialog for key handling. The close button
 * and the see-all text use HoverTouchListener for press feedback and their actions.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PlayerEpisodeAdapter;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;
import iptv.smarters.player.pages.series.SeriesMobileActionListener;

import java.util.List;

public class EpisodeListFragment extends DialogFragment {



    public WordModels words = new WordModels();
    public TextView episodesHeader;
    public TextView seeAllView;
    public ImageButton closeButton;
    public RecyclerView recyclerView;

    public List episodes;
    public int selectedIndex;
    public int scrollIndex;
    public SeriesMobileActionListener playerHost;

    public PlayerEpisodeAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_episode, container, false);

        // Words come from getContext(), which is available while the fragment is attached, rather
        // than from a caller-set context field.
        words = AppHelper.getWordModels(getContext());

        episodesHeader = view.findViewById(R.id.str_episodes);
        seeAllView = view.findViewById(R.id.txt_see_all);
        closeButton = view.findViewById(R.id.btn_close);
        recyclerView = view.findViewById(R.id.recycler_episodes);

        episodesHeader.setText(words.getStr_more_episodes());
        seeAllView.setText(words.getSee_all());

        // Both touch listeners give hover feedback. kind 0 calls dismiss(). kind 1 also
        // releases the player and finishes the activity through playerHost.
        closeButton.setOnTouchListener(new HoverTouchListener(0, this));
        seeAllView.setOnTouchListener(new HoverTouchListener(1, this));

        PlayerEpisodeAdapter episodeAdapter = new PlayerEpisodeAdapter(1);
        episodeAdapter.context = getContext();
        episodeAdapter.episodes = this.episodes;
        // selectedIndex and scrollIndex are only carried into the adapter's season and
        // selectedPosition.
        episodeAdapter.season = this.selectedIndex;
        episodeAdapter.selectedPosition = this.scrollIndex;
        episodeAdapter.listener = new SwitchFunction(2, this);
        this.adapter = episodeAdapter;
        // HORIZONTAL orientation lays the episodes out in a single scrolling row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // scrollIndex feeds both the adapter's selectedPosition and this initial scroll call.
        recyclerView.scrollToPosition(scrollIndex);
        recyclerView.requestFocus();

        // getDialog() is non-null here because DialogFragment creates its dialog before
        // onCreateView runs.
        getDialog().setOnKeyListener(new KeyNavigationListener(this, 2));

        return view;
    }




}
