package epg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ConnectEpgAdapter;

import api.ApiClient;

import io.realm.Realm;

import iptv.smarters.player.R;
import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CatchUpEpg;
import iptv.smarters.player.models.EPGChannel;

import java.util.ArrayList;
import java.util.List;

import network.EpgCallback;

/**
 * The EPG page of one channel (args "tag" = "epg", "name" = the channel's name), shown by the live
 * screen in its childFrameLayout: the channel's programmes from the one on air onwards, the one on
 * air first (ConnectEpgAdapter highlights row 0). The listing is the portal's full table of the
 * channel (get_simple_data_table). The live screen hands it the keys while it is shown; BACK
 * there pops it.
 */
public class EpgFragment extends BaseFragment {
    public String channelName;
    public TextView titleText;
    public TextView emptyText;
    public RecyclerView programList;
    public ConnectEpgAdapter programAdapter;

    public EpgFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.channelName = args.getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_dark));
        root.setClickable(true);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        this.titleText = new TextView(getContext());
        this.titleText.setTextColor(Color.WHITE);
        this.titleText.setTextSize(20f);
        this.titleText.setText(this.wordModels.getEpg() + " : " + (this.channelName == null ? "" : this.channelName));
        root.addView(this.titleText);
        this.emptyText = new TextView(getContext());
        this.emptyText.setTextColor(Color.WHITE);
        this.emptyText.setVisibility(View.GONE);
        root.addView(this.emptyText);
        this.programList = new RecyclerView(requireContext());
        this.programList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.programAdapter = new ConnectEpgAdapter(1);
        this.programAdapter.contextOrItems = getContext();
        this.programAdapter.handlerOrPrograms = new ArrayList<>();
        this.programList.setAdapter(this.programAdapter);
        root.addView(this.programList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadPrograms();
        return root;
    }

    /** Requests the channel's listing; a channel that is not in the database shows no EPG. */
    public final void loadPrograms() {
        EPGChannel channel = this.channelName == null ? null
                : (EPGChannel) ((Realm) PrefsHelper.getInstance(getContext()).preferences).where(EPGChannel.class).equalTo("name", this.channelName).findFirst();
        if (channel == null) {
            showPrograms(null);
            return;
        }
        try {
            ApiClient.getService(this.preferences.getServerUrl()).getCatchUpEpg(this.preferences.getUsername(), this.preferences.getPassword(), channel.getStream_id()).enqueue(new EpgCallback(2, this));
        } catch (Exception e) {
            showPrograms(null);
        }
    }

    /** Shows the programmes that have not ended yet, or the "no EPG" line. */
    public final void showPrograms(List list) {
        ArrayList programs = new ArrayList();
        if (list != null) {
            long now = System.currentTimeMillis();
            for (Object item : list) {
                if (((CatchUpEpg) item).getStop_timestamp() * 1000L > now) {
                    programs.add(item);
                }
            }
        }
        this.programAdapter.handlerOrPrograms = programs;
        this.programAdapter.notifyDataSetChanged();
        if (programs.isEmpty()) {
            this.emptyText.setText(this.wordModels.getNo_epg_avaliable());
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.emptyText.setVisibility(View.GONE);
        }
    }

    /** UP and DOWN scroll the listing by one programme; other keys go on. */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN || this.programList == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            this.programList.smoothScrollBy(0, this.programList.getHeight() / 6);
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            this.programList.smoothScrollBy(0, -this.programList.getHeight() / 6);
            return true;
        }
        return false;
    }
}
