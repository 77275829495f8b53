/*
 * Handles the two buttons of LanguageFragment: kind 0 (OK) stores the chosen language and
 * refreshes MainActivity's texts, while any other kind only dismisses.
 */
package app.ui;

import android.view.View;

import androidx.media3.exoplayer.source.CallbackBundle;
import app.settings.SettingsFragment;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.LanguageModel;
import iptv.smarters.player.pages.MainActivity;

import java.util.List;

public final class LanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final LanguageFragment owner;

    public LanguageClickListener(LanguageFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                LanguageFragment owner = this.owner;
                CallbackBundle holder = owner.languageHolder;
                int index = owner.selectedIndex;
                // languageHolder must carry the SettingsFragment first and the LanguageModel list
                // second; a wrong type or an out-of-range selectedIndex throws.
                SettingsFragment settingsFragment = (SettingsFragment) holder.first;
                List<LanguageModel> list = (List) holder.second;
                settingsFragment.preferences.setLanguage(list.get(index).getCode());
                MainActivity mainActivity = (MainActivity) settingsFragment.callback;
                // Word models are reloaded only after setLanguage, then the menu and the current
                // fragment's texts are rebuilt from them.
                mainActivity.wordModels = AppHelper.getWordModels(mainActivity);
                mainActivity.buildMenuItems();
                mainActivity.getCurrentFragment().refreshTexts();
                owner.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
