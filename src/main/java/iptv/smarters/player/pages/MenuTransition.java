/*
 * Animates MainActivity's side menu between two layouts by moving two guidelines of the drawer's
 * ConstraintLayout. Index 0 makes menuView visible and sets guideline13 to -0.3 and guideline14 to
 * 0. Any other index first moves focus to the menu row of the current tab, hides menuView, and
 * sets the guidelines to 0 and 0.3. Both paths clone the current constraints, start a delayed
 * transition and then apply the set, so the change is animated.
 */
package iptv.smarters.player.pages;

import android.transition.TransitionManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;

import java.util.List;

public final class MenuTransition implements Runnable {
    public final int index;
    public final MainActivity activity;

    public MenuTransition(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                activity.menuView.setVisibility(View.VISIBLE);
                ConstraintSet constraints = new ConstraintSet();
                // Cloning captures the drawer's current constraints so that only the two guideline
                // percents change.
                constraints.clone(activity.drawerLayout);
                constraints.setGuidelinePercent(R.id.guideline13, -0.3f);
                constraints.setGuidelinePercent(R.id.guideline14, 0.0f);
                // beginDelayedTransition must run before applyTo so the framework records the
                // start state and animates toward the new guideline positions.
                TransitionManager.beginDelayedTransition(activity.drawerLayout);

                ConstraintLayout root = activity.drawerLayout;
                constraints.applyTo(root);
                root.setConstraintSet(null);
                root.requestLayout();
                // On TV devices, showing the menu this way clears the activity's search and exit
                // selection flags.
                if (AppHelper.isTvDevice(activity)) {
                    activity.searchSelected = false;
                    activity.exitSelected = false;
                }
                break;
            }
            default: {
                String curTab = activity.currentTab;
                // Fallback row for a tab key that the menu list lacks; an unknown key gets row 1,
                // and "films", for example, gets row 4.
                int curIndex;
                switch (curTab) {
                    case "series":
                        curIndex = 5;
                        break;
                    case "films":
                        curIndex = 4;
                        break;
                    case "search":
                        curIndex = 0;
                        break;
                    case "catch_up":
                        curIndex = 3;
                        break;
                    case "live_tv":
                        curIndex = 2;
                        break;
                    case "settings":
                        curIndex = 7;
                        break;
                    case "reload":
                        curIndex = 6;
                        break;
                    case "exit":
                        curIndex = 8;
                        break;
                    default:
                        curIndex = 1;
                }
                // The rows follow buildMenuItems, which leaves out hidden sections: the row that
                // holds the tab's key is the one to focus.
                List<SideMenuEntry> menuItems = (List<SideMenuEntry>) activity.mainMenuAdapter.items;
                for (int i = 0; i < menuItems.size(); i++) {
                    // The loop has no break, so if a key appears twice the last matching row wins.
                    if (menuItems.get(i).key.equals(curTab)) curIndex = i;
                }
                // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
                // focus is requested only on a row that is attached.
                RecyclerView.ViewHolder menuHolder = activity.menuGrid.findViewHolderForAdapterPosition(curIndex);
                if (menuHolder != null) {
                    menuHolder.itemView.requestFocus();
                }
                activity.menuView.setVisibility(View.INVISIBLE);

                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(activity.drawerLayout);
                constraints.setGuidelinePercent(R.id.guideline13, 0.0f);
                constraints.setGuidelinePercent(R.id.guideline14, 0.3f);

                TransitionManager.beginDelayedTransition(activity.drawerLayout);
                ConstraintLayout root = activity.drawerLayout;
                constraints.applyTo(root);
                root.setConstraintSet(null);
                root.requestLayout();

                break;
            }
        }
    }
}
