/*
 * Dialog for subtitle size, text color, background color and on/off. onCreateView sets the size
 * range by screen, loads the four saved values into fields and shows them; minus, plus and the
 * enable row change only those fields. OK writes all four to preferences and closes, Cancel closes
 * without writing. The color rows open a SelectColorFragment seeded with the current values and
 * given a ContentFlagUpdate built from this fragment and the font flag.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.ContentFlagUpdate;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.WordModels;

public class SubtitleSettingsFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used to build PrefsHelper and to read word models and screen size, so it must be set before
     * the view is created.
     */
    public Context context;
    public TextView headerView, subtitleSizeLabel, textColorLabel, bgColorLabel, subtitleSizeView;
    public ConstraintLayout enableLayout, textColorLayout, bgColorLayout;
    public ImageButton minusButton, plusButton;
    public PrefsHelper prefsHelper;
    public ImageView textColorImage, bgColorImage;
    /**
     * Defaults equal the large-screen values; onCreateView overwrites all three from the screen
     * size each time the view is created.
     */
    public int subtitleSize, sizeStep = 5, minSize = 12, maxSize = 60;
    public String textColor, bgColor;
    public WordModels wordModels = new WordModels();
    public SwitchCompat enableSwitch;
    public boolean subtitleEnabled = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_subtitle, viewGroup, false);
        // Initialize the helper with your context
        prefsHelper = new PrefsHelper(context, 0);

        wordModels = AppHelper.getWordModels(context);

        // Large screens step by 5 within 12 to 60; other screens step by 2 within 6 to 48.
        if (AppHelper.isLargeScreen(context)) {
            sizeStep = 5;
            minSize = 12;
            maxSize = 60;
        } else {
            sizeStep = 2;
            minSize = 6;
            maxSize = 48;
        }
        // The saved size is not clamped to the range: a saved 50 on a small screen (max 48) shows
        // 50pt, plus does nothing, and minus gives max(6, 50-2) = 48.
        subtitleSize = prefsHelper.getSubtitleTextSize();
        textColor = prefsHelper.getSubtitleTextColor();
        bgColor = prefsHelper.getSubtitleBackgroundColor();
        subtitleEnabled = prefsHelper.isSubtitleEnabled();

        headerView = rootView.findViewById(R.id.txt_header);
        subtitleSizeLabel = rootView.findViewById(R.id.str_subtitle_size);
        textColorLabel = rootView.findViewById(R.id.str_text_color);
        bgColorLabel = rootView.findViewById(R.id.str_bg_color);
        subtitleSizeView = rootView.findViewById(R.id.txt_subtitle_size);
        enableLayout = rootView.findViewById(R.id.ly_enable);
        textColorLayout = rootView.findViewById(R.id.ly_text_color);
        bgColorLayout = rootView.findViewById(R.id.ly_bg_color);
        minusButton = rootView.findViewById(R.id.btn_minus);
        plusButton = rootView.findViewById(R.id.btn_plus);
        textColorImage = rootView.findViewById(R.id.image_subtitle_color);
        bgColorImage = rootView.findViewById(R.id.image_background_color);
        enableSwitch = rootView.findViewById(R.id.switch_subtitle);
        TextView str_enable = rootView.findViewById(R.id.str_enable);
        str_enable.setText(wordModels.getEnable_subtitles());

        enableLayout.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        bgColorLayout.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        Button okBtn = rootView.findViewById(R.id.btn_ok);
        okBtn.setOnClickListener(this);
        Button cancelBtn = rootView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);

        subtitleSizeLabel.setText(wordModels.getSubtitel_size());
        headerView.setText(wordModels.getSubtitle_settings());
        textColorLabel.setText(wordModels.getSubtitel_color());
        bgColorLabel.setText(wordModels.getSubtitel_background());
        okBtn.setText(wordModels.getOk());
        cancelBtn.setText(wordModels.getCancel());

        // The raw stored size with a "pt" suffix; no unit conversion happens here.
        subtitleSizeView.setText(subtitleSize + "pt");
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names and throws
        // IllegalArgumentException for anything else, so the saved strings must be in such a form.
        textColorImage.setBackgroundColor(Color.parseColor(textColor));
        bgColorImage.setBackgroundColor(Color.parseColor(bgColor));
        enableSwitch.setChecked(subtitleEnabled);

        // Starts focus on the enable row so key input lands there first.
        enableLayout.requestFocus();

        return rootView;
    }

    public void showColorPicker(boolean forFont) {
        FragmentManager fragmentManager = getParentFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Same tag that show() uses below, so the lookup finds a picker this method opened
        // earlier.
        Fragment previous = fragmentManager.findFragmentByTag("fragment_subtitle_color");
        // An open color picker is dismissed instead of showing a second one
        if (previous != null) {
            transaction.remove(previous); transaction.addToBackStack(null); transaction.commit();
            return;
        }
        Context hostContext = getContext();
        SelectColorFragment colorFragment = new SelectColorFragment();
        colorFragment.context = hostContext;
        // forFont goes both into subtitleColorMode and into the ContentFlagUpdate, alongside
        // copies of the current colors and size.
        colorFragment.subtitleColorMode = forFont;
        colorFragment.subtitleColor = textColor;
        colorFragment.backgroundColor = bgColor;
        colorFragment.textSize = subtitleSize;
        colorFragment.settingsHelper = new ContentFlagUpdate(5, this, forFont);
        colorFragment.show(fragmentManager, "fragment_subtitle_color");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_text_color) {
            showColorPicker(true);
        } else if (id == R.id.ly_bg_color) {
            showColorPicker(false);
        } else if (id == R.id.ly_enable) {
            // Flips the in-memory flag and the switch together; nothing is stored until OK.
            subtitleEnabled = !subtitleEnabled;
            enableSwitch.setChecked(subtitleEnabled);
        } else if (id == R.id.btn_minus) {
            int size = subtitleSize;
            int min = minSize;
            int step = sizeStep;
            // A step stops at min: with min 12 and step 5, 15 goes to 12.
            if (size > min) {
                subtitleSize = Math.max(min, size - step);
                subtitleSizeView.setText(subtitleSize + "pt");
                return;
            }
            return;
        } else if (id == R.id.btn_plus) {
            int size = subtitleSize;
            int max = maxSize;
            int step = sizeStep;
            // Likewise up to max: with max 60 and step 5, 58 goes to 60.
            if (size < max) {
                subtitleSize = Math.min(max, size + step);
                subtitleSizeView.setText(subtitleSize + "pt");
                return;
            }
            return;
        } else if (id == R.id.btn_ok) {
            // Size goes through the helper; the rest are written straight to the keys
            // subtitle_color, subtitle_bg_color and subtitle_enable, each with its own editor and
            // apply().
            prefsHelper.setSubtitleSize(subtitleSize);
            SharedPreferences.Editor colorEditor = ((SharedPreferences) prefsHelper.preferences).edit();
            colorEditor.putString("subtitle_color", textColor);
            colorEditor.apply();
            SharedPreferences.Editor bgEditor = ((SharedPreferences) prefsHelper.preferences).edit();
            bgEditor.putString("subtitle_bg_color", bgColor);
            bgEditor.apply();
            SharedPreferences.Editor enableEditor = ((SharedPreferences) prefsHelper.preferences).edit();
            enableEditor.putBoolean("subtitle_enable", subtitleEnabled);
            enableEditor.apply();
            dismiss();
        } else if (id == R.id.btn_cancel) {
            // Cancel writes nothing, so values changed in this dialog's fields are not stored.
            dismiss();
        }
    }

}
