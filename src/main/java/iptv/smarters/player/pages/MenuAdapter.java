/*
 * Drives three RecyclerView lists from one adapter, and every callback branches on mode. In both
 * menu modes a row shows the entry's selectedIcon when its key equals state. Its click listener,
 * plus a focus listener on labelled rows, receives the adapter, position, entry and a numeric
 * code. In mode 2 the settings constructor fills state, items and auxiliary and sizes values to
 * the titles, so all three arrays are read by the same row position. A null entry hides that row's
 * subtitle or icon.
 */
package iptv.smarters.player.pages;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import adapters.ClickListener;
import adapters.FocusListener;

import controls.PlayerSettingsView;
import controls.SettingViewHolder;

import iptv.smarters.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose {@code mode} selects the text menu, the icon menu or the player settings list.
 */
public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The fields mean different things per mode. state is the selected key in modes 0 and 1, and
     * the PlayerSettingsView in mode 2. items is the menu item list or the title array. auxiliary
     * is the Context or the icon array. values holds the click handler (an ActionHandler) in modes 0
     * and 1 and the descriptions in mode 2.
     */
    public final int mode;
    public Object state;
    public Object items;
    public Object auxiliary;
    public Object values;

    /**
     * Constructor for the menu modes: the caller must set items and state afterwards, because
     * counting and binding cast them without checks.
     */
    public MenuAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        // Mode 0 requires items to be an ArrayList and mode 1 accepts any List. Every other mode
        // counts the titles array, giving one row per title.
        switch (mode) {
            case 0:
                return ((ArrayList<SideMenuEntry>) this.items).size();
            case 1:
                return ((List<SideMenuEntry>) this.items).size();
            default:
                return ((String[])items).length;
        }
    }

    @Override
    public long getItemId(int position) {
        // Only mode 2 reports positions as stable ids; the menu modes keep RecyclerView's default
        // of NO_ID.
        switch (mode) {
            case 2:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                MenuViewHolder menuHolder = (MenuViewHolder) holder;
                ImageView icon = menuHolder.icon;
                SideMenuEntry menuItem = ((ArrayList<SideMenuEntry>) items).get(position);
                // An icon value of -1 marks an entry with no icon, so its image view is set to
                // GONE and takes no space.
                if (menuItem.icon != -1) {
                    // Example: with state "live_tv", only the entry keyed live_tv shows
                    // selectedIcon, and every other row shows its plain icon.
                    icon.setImageResource(menuItem.key.equals(state) ? menuItem.selectedIcon : menuItem.icon);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                TextView label = menuHolder.label;
                View cont = menuHolder.itemView;
                label.setText(menuItem.title);
                // The trailing 16 and 11 are codes passed to the shared ClickListener and
                // FocusListener along with the adapter, position and entry.
                cont.setOnClickListener(new ClickListener(this, position, menuItem, 16));
                cont.setOnFocusChangeListener(new FocusListener(this, menuHolder, position, menuItem, 11));
                // Each bind resets the label to the unselected style, so a recycled row does not
                // keep a bold white label from earlier use.
                updateLabelStyle(false, menuHolder);
                break;
            }
            case 1: {
                IconViewHolder iconHolder = (IconViewHolder) holder;
                ImageView icon = iconHolder.icon;
                SideMenuEntry menuItem = ((List<SideMenuEntry>) items).get(position);
                if (menuItem.icon != -1) {
                    icon.setImageResource(menuItem.key.equals(state) ? menuItem.selectedIcon : menuItem.icon);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                View cont = iconHolder.itemView;
                // Icon rows get only a click listener, with code 17; they have no label and no
                // focus listener.
                cont.setOnClickListener(new ClickListener(this, position, menuItem, 17));
                break;
            }
            default: {
                SettingViewHolder settingsHolder = (SettingViewHolder) holder;
                View itemView = settingsHolder.itemView;
                // Disabled rows are shrunk to 0×0 rather than removed, so positions still line up
                // with the titles and icons arrays.
                if (isItemEnabled(position)) {
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                }
                TextView title = settingsHolder.titleView;
                ImageView icon = settingsHolder.iconView;
                TextView description = settingsHolder.subtitleView;
                title.setText(((String[]) items)[position]);
                // values holds one description per title; a null entry hides the subtitle line.
                String currentDescription = ((String[]) values)[position];
                if (currentDescription == null) {
                    description.setVisibility(View.GONE);
                } else {
                    description.setText(currentDescription);
                    description.setVisibility(View.VISIBLE);
                }
                // auxiliary is indexed by the same position, so the icons array needs at least as
                // many entries as there are titles.
                Drawable currentIcon = ((Drawable[]) auxiliary)[position];
                if (currentIcon == null) {
                    icon.setVisibility(View.GONE);
                } else {
                    icon.setImageDrawable(currentIcon);
                    icon.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                // The parent's context is kept in auxiliary because updateLabelStyle resolves its
                // colors through it. Binding therefore depends on a holder having been created
                // first.
                auxiliary = parent.getContext();
                MenuViewHolder menuHolder = new MenuViewHolder(LayoutInflater.from((Context) auxiliary).inflate(R.layout.item_menu, parent, false));
                menuHolder.icon = menuHolder.itemView.findViewById(R.id.im_icon);
                menuHolder.label = menuHolder.itemView.findViewById(R.id.tv_body);
                return menuHolder;
            }
            case 1: {
                auxiliary = parent.getContext();
                IconViewHolder iconHolder = new IconViewHolder(LayoutInflater.from((Context) auxiliary).inflate(R.layout.item_menu_icon, parent, false));
                iconHolder.icon = iconHolder.itemView.findViewById(R.id.im_icon);
                return iconHolder;
            }
            default: {
                // Mode 2 inflates from the settings view's context and hands that view to each
                // SettingViewHolder.
                View view = LayoutInflater.from(((PlayerSettingsView) state).getContext())
                        .inflate(R.layout.exo_styled_settings_list_item, parent, false);
                return new SettingViewHolder((PlayerSettingsView) state, view);
            }
        }
    }

    /**
     * A selected label turns bold white and an unselected one normal light gray. Both colors come
     * from the context stored in auxiliary.
     */
    public void updateLabelStyle(boolean selected, MenuViewHolder viewHolder){
        TextView label = viewHolder.label;
        if (selected) {
            label.setTypeface(null, Typeface.BOLD);
            label.setTextColor(ContextCompat.getColor((Context) auxiliary, R.color.white));
        } else {
            label.setTypeface(null, Typeface.NORMAL);
            label.setTextColor(ContextCompat.getColor((Context) auxiliary, R.color.light_trans_gray));
        }
    }

    /**
     * Rows are checked against the player held by the settings view in state, and without a player
     * every row is disabled. Row 0 needs speed-and-pitch control, row 1 needs both track reading
     * and track selection, and later rows stay enabled. For example, a player lacking
     * COMMAND_GET_TRACKS collapses row 1 to 0×0 but keeps row 0 if it can set speed.
     */
    public boolean isItemEnabled(int position) {
        switch (mode) {
            default: {
                PlayerSettingsView settings = (PlayerSettingsView) state;
                Player player = settings.player;
                if (player == null) {
                    return false;
                }
                switch (position) {
                    case 0:
                        return player.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH);
                    case 1:
                        return player.isCommandAvailable(Player.COMMAND_GET_TRACKS)
                                && player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
                    default:
                        return true;
                }
            }
        }
    }

    /**
     * Builds a mode-2 adapter. values starts as one null description per title, so no subtitle
     * shows until the caller fills that array.
     */
    public MenuAdapter(PlayerSettingsView settingsView, String[] titles, Drawable[] icons) {
        mode = 2;
        state = settingsView;
        items = titles;
        values = new String[titles.length];
        auxiliary = icons;
    }

}
