/*
 * Each kind takes its own path through getItemCount, onCreateViewHolder and onBindViewHolder, all
 * switching on the final kind field, so one instance never mixes row types. Four constructors set
 * the kind and fill the three untyped fields. Kinds 1 and 3 come only from the single-int
 * constructor, after which the caller must assign the fields directly. Selection is one shared int
 * compared with each bound position; kind 4 clears it after use, and setDataAndSelection replaces
 * list and selection together. Row listeners are rebuilt on each bind with the adapter, the
 * position and usually the item.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.base.OptionItem;
import iptv.smarters.player.base.Constants;
import iptv.smarters.player.models.CatchupModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.models.MovieCreditModel;
import iptv.smarters.player.models.Season;
import iptv.smarters.player.pages.ActionHandler;
import iptv.smarters.player.pages.catchup.CatchupActionHandler;
import iptv.smarters.player.pages.movie.MovieCreditActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import controls.PlayerSettingsView;
import controls.SubSettingViewHolder;
import kotlin.jvm.functions.Function3;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One adapter class for six unrelated lists, chosen by kind. As the casts show, the three Object
 * fields change meaning per kind. context is a Context for 0, 2 and 3, the credit list for 1, an
 * ActionHandler for 4, and the label array otherwise. items is the data list for 0, 2, 3 and 4, a
 * MovieCreditActivity for 1, and a float array otherwise. listener is the date callback (a
 * Function3) for 0, a CatchupActionHandler for 2, the highlighted label for 4, and a
 * PlayerSettingsView otherwise.
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter {
    // Which list this adapter serves: 0 catch-up dates, 1 movie credits, 2 channels,
    // 3 seasons, 4 settings, otherwise sub-settings entries
    public final int kind;
    public Object context;
    public Object items;
    public Object listener;
    /**
     * 0 unless a constructor sets it: the dates constructor uses -1 so no date is highlighted, and
     * the channel constructor takes the caller's value.
     */
    public int selectedPosition;

    /**
     * Sets only kind and leaves context, items and listener null, so the caller must assign them
     * before the RecyclerView counts or binds rows.
     */
    public MultiTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        // Kinds 0 to 3 treat a null list as empty. Kind 4 and the default kind read their list or
        // label array directly, so it must be set before counting.
        switch (this.kind) {
            case 0:
                List list = (List) this.items;
                if (list == null) {
                    return 0;
                }
                return list.size();
            case 1:
                ArrayList<MovieCreditModel> credits = (ArrayList) this.context;
                if (credits == null) {
                    return 0;
                }
                return credits.size();
            case 2:
                List channels = (List) this.items;
                if (channels == null) {
                    return 0;
                }
                return channels.size();
            case 3:
                List seasons = (List) this.items;
                if (seasons == null) {
                    return 0;
                }
                return seasons.size();
            case 4:
                return ((List) this.items).size();
            default:
                // The row count follows the label array.
                return ((String[]) this.context).length;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.kind) {
            case 4:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                DateHolder dateHolder = (DateHolder) holder;
                CatchupModel catchupModel = (CatchupModel) ((List) this.items).get(position);
                dateHolder.dateText.setText(catchupModel.getName());
                View dateView = dateHolder.itemView;
                // After the listeners are attached, updateSelection paints the row with its
                // current focus. A recycled view that is already focused therefore calls the date
                // callback again during the bind.
                dateView.setOnFocusChangeListener(new FocusChangeListener(this, dateHolder, position, 0));
                dateView.setOnClickListener(new ClickListener(this, position, catchupModel, 1));
                updateSelection(dateHolder, position, dateView.isFocused());
                return;
            case 1:
                LogoHolder logoHolder = (LogoHolder) holder;
                MovieCreditModel movieCreditModel = (MovieCreditModel) ((ArrayList) this.context).get(position);
                logoHolder.nameText.setText(movieCreditModel.getTitle());
                // The poster URL is Constants.imageBaseUrl followed by the credit's poster path,
                // and the activity held in items serves as the loader's context.
                android.support.v4.media.session.ImageLoader.loadRounded((MovieCreditActivity) this.items, logoHolder.logo, Constants.imageBaseUrl + movieCreditModel.getPoster_path(), R.drawable.media_placeholder, R.drawable.media_error_bg, 710, 960, 40);
                View creditView = logoHolder.itemView;
                creditView.setOnClickListener(new ClickListener(this, position, movieCreditModel, 4));
                // Focus and touch each get their own listener, so D-pad and pointer input both
                // update the credit item.
                creditView.setOnFocusChangeListener(new MovieFocusListener(this, logoHolder, movieCreditModel, position));
                creditView.setOnTouchListener(new MovieTouchListener(this, logoHolder, movieCreditModel, position));
                // Both branches return, so the only effect of selection here is the focus request.
                if (this.selectedPosition == position) {
                    creditView.requestFocus();
                    return;
                }
                return;
            case 2:
                ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
                Context context = (Context) this.context;
                EPGChannel ePGChannel = (EPGChannel) ((List) this.items).get(position);
                TextView nameView = channelHolder.nameView;
                ImageView selectedMark = channelHolder.selectedMark;
                ImageView catchupIcon = channelHolder.catchUpIcon;
                ImageView lockIcon = channelHolder.lockIcon;
                ImageView favoriteIcon = channelHolder.favoriteIcon;
                View channelView = channelHolder.itemView;
                nameView.setText(ePGChannel.getName());
                // Converted to text first; setText with a bare int would look up a string
                // resource.
                channelHolder.numberView.setText(String.valueOf(ePGChannel.getNum()));
                // Hidden icons are GONE, so they take no space.
                if (ePGChannel.is_favorite()) {
                    favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    favoriteIcon.setVisibility(View.GONE);
                }
                if (ePGChannel.is_locked()) {
                    lockIcon.setVisibility(View.VISIBLE);
                } else {
                    lockIcon.setVisibility(View.GONE);
                }
                // Calling equalsIgnoreCase on the literal tolerates a null tv_archive. Only "1"
                // shows the catch-up icon; null or any other value hides it.
                if ("1".equalsIgnoreCase(ePGChannel.getTv_archive())) {
                    catchupIcon.setVisibility(View.VISIBLE);
                } else {
                    catchupIcon.setVisibility(View.GONE);
                }
                android.support.v4.media.session.ImageLoader.load((Context) this.context, channelHolder.logoView, ePGChannel.getStream_icon(), R.drawable.tv_icon, R.drawable.tv_icon, 520, 400);
                channelView.setOnClickListener(new ClickListener(this, position, ePGChannel, 8));
                channelView.setOnFocusChangeListener(new FocusListener(this, channelHolder, ePGChannel, position, 5));
                // A long press goes to EpgLongClickListener with the channel and its position.
                channelView.setOnLongClickListener(new EpgLongClickListener(this, ePGChannel, position));
                // The selected channel gets white text and a visible mark. Others get white_60
                // text and the mark is GONE.
                if (this.selectedPosition == position) {
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    selectedMark.setVisibility(View.VISIBLE);
                    return;
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.white_60));
                    selectedMark.setVisibility(View.GONE);
                    return;
                }
            case 3:
                DateHolder seasonHolder = (DateHolder) holder;
                Context seasonContext = (Context) this.context;
                Season season = (Season) ((List) this.items).get(position);
                TextView seasonText = seasonHolder.dateText;
                View bottomBar = seasonHolder.bottomBar;
                View seasonView = seasonHolder.itemView;
                // A null or empty name falls back to a one-based label: position 0 becomes "Season
                // 1".
                seasonText.setText((season.getName() == null || season.getName().isEmpty()) ? "Season " + (position + 1) : season.getName());
                seasonView.setOnFocusChangeListener(new FocusListener(this, seasonHolder, season, position, 10));
                seasonView.setOnClickListener(new ClickListener(this, position, season, 13));
                // The focus listener only reacts to focus changes, so the background is set here
                // from the focus the view has at bind time.
                if (seasonView.isFocused()) {
                    seasonView.setBackgroundResource(R.color.white_20);
                } else {
                    seasonView.setBackgroundResource(R.color.trans_parent);
                }
                // Text color and bottom bar follow selectedPosition, independent of focus.
                if (position == this.selectedPosition) {
                    seasonText.setTextColor(seasonContext.getResources().getColor(R.color.white));
                    bottomBar.setVisibility(View.VISIBLE);
                    return;
                } else {
                    seasonText.setTextColor(seasonContext.getResources().getColor(R.color.white_60));
                    bottomBar.setVisibility(View.GONE);
                    return;
                }
            case 4:
                SettingRowHolder settingHolder = (SettingRowHolder) holder;
                ImageView settingIcon = settingHolder.imageView;
                ImageView updateIcon = settingHolder.updateIcon;
                View settingView = settingHolder.itemView;
                settingIcon.setImageResource(((OptionItem) ((List) this.items).get(position)).icon);
                settingHolder.titleView.setText(((OptionItem) ((List) this.items).get(position)).label);
                // A row shows the update icon when its label equals the highlighted label exactly.
                // Objects.equals lets a null highlight match only a null label.
                if (Objects.equals((String) this.listener, ((OptionItem) ((List) this.items).get(position)).label)) {
                    updateIcon.setVisibility(View.VISIBLE);
                } else {
                    updateIcon.setVisibility(View.GONE);
                }
                // Focus the requested row once, then forget the request
                if (this.selectedPosition == position) {
                    settingView.requestFocus();
                    this.selectedPosition = -1;
                }
                settingView.setOnFocusChangeListener(new ItemFocusListener(this, position));
                settingView.setOnClickListener(new ItemClickListener(this, position, 4));
                return;
            default:
                SubSettingViewHolder subSettingsHolder = (SubSettingViewHolder) holder;
                View bothV = subSettingsHolder.checkView;
                View root = subSettingsHolder.itemView;
                String[] labels = (String[]) this.context;
                // getItemCount returns labels.length, so this guard matters only if the array is
                // replaced after counting; a skipped row keeps its previous text.
                if (position < labels.length) {
                    subSettingsHolder.textView.setText(labels[position]);
                }
                // Unchecked rows use INVISIBLE rather than GONE, so the check keeps its space and
                // the labels stay aligned.
                if (position == this.selectedPosition) {
                    root.setSelected(true);
                    bothV.setVisibility(View.VISIBLE);
                } else {
                    root.setSelected(false);
                    bothV.setVisibility(View.INVISIBLE);
                }
                root.setOnClickListener(new ItemClickListener(this, position, 7));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                // Dates and seasons share this layout and DateHolder.
                return new DateHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_horizontal, viewGroup, false));
            case 1:
                return new LogoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_vod, viewGroup, false));
            case 2:
                View channelItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_channel, viewGroup, false);
                // ChannelViewHolder gets its views assigned here, right after construction.
                ChannelViewHolder channelHolder = new ChannelViewHolder(channelItem);
                channelHolder.nameView = (TextView) channelItem.findViewById(R.id.txt_name);
                channelHolder.numberView = (TextView) channelItem.findViewById(R.id.txt_num);
                channelHolder.logoView = (ImageView) channelItem.findViewById(R.id.image_channel);
                channelHolder.favoriteIcon = (ImageView) channelItem.findViewById(R.id.image_fav);
                channelHolder.catchUpIcon = (ImageView) channelItem.findViewById(R.id.image_catch);
                channelHolder.lockIcon = (ImageView) channelItem.findViewById(R.id.image_lock);
                channelHolder.selectedMark = (ImageView) channelItem.findViewById(R.id.view_selected);
                return channelHolder;
            case 3:
                return new DateHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date_horizontal, viewGroup, false));
            case 4:
                View settingItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_setting, viewGroup, false);
                SettingRowHolder settingHolder = new SettingRowHolder(settingItem);
                settingHolder.imageView = (ImageView) settingItem.findViewById(R.id.image_setting);
                settingHolder.titleView = (TextView) settingItem.findViewById(R.id.txt_setting);
                settingHolder.updateIcon = (ImageView) settingItem.findViewById(R.id.image_update);
                return settingHolder;
            default:
                // Inflates with the PlayerSettingsView's context rather than the parent's, so
                // listener must be set before any row is created.
                return new SubSettingViewHolder(LayoutInflater.from(((PlayerSettingsView) this.listener).getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
        }
    }

    /**
     * Paints a date row. Focus drives the background and notifies the date callback with the
     * item, its position and false. selectedPosition drives the text color and bottom bar.
     */
    public void updateSelection(DateHolder holder, int adapterPosition, boolean hasFocus) {
        View bottomBar = holder.bottomBar;
        TextView dateTextView = holder.dateText;
        View itemView = holder.itemView;
        Context context = (Context) this.context;
        // adapterPosition must be a valid index into items.
        CatchupModel item = (CatchupModel) ((List) this.items).get(adapterPosition);

        // Gaining focus notifies the date callback before the background changes; losing focus
        // only resets the background.
        if (hasFocus) {
            ((Function3) this.listener).invoke(item, adapterPosition, false);
            itemView.setBackgroundResource(R.color.white_20);
        } else {
            itemView.setBackgroundResource(R.color.trans_parent);
        }

        if (adapterPosition == this.selectedPosition) {
            dateTextView.setTextColor(context.getResources().getColor(R.color.white));
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            dateTextView.setTextColor(context.getResources().getColor(R.color.white_60));
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Set list and selection together before notifyDataSetChanged, so the next bind sees the new
     * list with its matching selection.
     */
    public void setDataAndSelection(int selectedPosition, List data) {
        this.items = data;
        this.selectedPosition = selectedPosition;
        // Rebinds every visible row, so each call costs a full refresh of the list.
        notifyDataSetChanged();
    }

    /**
     * Kind 4: the ActionHandler goes into context and the highlighted label into listener.
     * selectedPosition starts at 0, so row 0 requests focus on its first bind and the request is
     * then cleared.
     */
    public MultiTypeAdapter(ArrayList settings, String highlightedLabel, ActionHandler actionHandler) {
        this.kind = 4;
        this.selectedPosition = 0;
        this.items = settings;
        this.context = actionHandler;
        this.listener = highlightedLabel;
    }

    /**
     * Kind 0: selectedPosition -1 leaves every date dimmed until a caller sets a position.
     */
    public MultiTypeAdapter(Context context, ArrayList dates, Function3 dateCallback) {
        this.kind = 0;
        this.selectedPosition = -1;
        this.context = context;
        this.items = dates;
        this.listener = dateCallback;
    }

    /**
     * Kind 2: the CatchupActionHandler goes into listener, and the caller's selectedPosition marks
     * the starting channel.
     */
    public MultiTypeAdapter(Context context, List channels, int selectedPosition, CatchupActionHandler catchupActionHandler) {
        this.kind = 2;
        this.context = context;
        this.items = channels;
        this.selectedPosition = selectedPosition;
        this.listener = catchupActionHandler;
    }

    /**
     * Kind 5: selectedPosition stays 0, so the first entry shows as checked until changed.
     */
    public MultiTypeAdapter(PlayerSettingsView settingsView, String[] labels, float[] values) {
        this.kind = 5;
        this.listener = settingsView;
        this.context = labels;
        this.items = values;
    }
}
