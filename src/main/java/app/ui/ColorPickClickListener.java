/*
 * Applies or cancels a color choice made in SelectColorFragment. For kind 0, the hex string comes
 * from colorNames or backgroundColorNames at selectedColorIndex, depending on the picker's
 * subtitleColorMode. The settingsHelper's value flag then decides whether that string becomes the
 * text or background color of the target SubtitleSettingsFragment. The matching swatch is
 * repainted and the picker closes.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import iptv.smarters.player.base.helper.ContentFlagUpdate;

/**
 * kind 0 writes the chosen color into the SubtitleSettingsFragment held in settingsHelper.name.
 * Any other kind only calls dismiss().
 */
public final class ColorPickClickListener implements View.OnClickListener {

    public final SelectColorFragment owner;
    public final int kind;

    public ColorPickClickListener(SelectColorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                SelectColorFragment fragment = owner;
                ContentFlagUpdate callback = fragment.settingsHelper;
                 String colorHex;
                if (fragment.subtitleColorMode) {
                    colorHex = fragment.colorNames[fragment.selectedColorIndex];
                } else {
                    colorHex = fragment.backgroundColorNames[fragment.selectedColorIndex];
                }
                // settingsHelper.value picks the field to update: true sets the text color, false
                // the background color.
                SubtitleSettingsFragment target = (SubtitleSettingsFragment) callback.name;
                boolean textMode = callback.value;
                if (textMode) {
                    target.textColor = colorHex;
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so the stored names must be valid color strings such as #RRGGBB.
                    target.textColorImage.setBackgroundColor(Color.parseColor(colorHex));
                } else {
                    target.bgColor = colorHex;
                    target.bgColorImage.setBackgroundColor(Color.parseColor(colorHex));
                }
                fragment.dismiss();
                break;
            }
            default: {
                this.owner.dismiss();
                break;
            }
        }
    }
}
