/*
 * A dialog that lets the user pick either the subtitle text colour or the subtitle background
 * colour from a five-column grid, with subtitleColorMode choosing which. Before it is shown,
 * callers fill context, subtitleColor, backgroundColor, textSize and the mode. onCreateView uses
 * these to set the header, find the stored colour's index in the matching string array, and draw a
 * preview line with both colours and the size. The grid's OptionAdapter reports picks through
 * SwitchFunction code 9, OK and cancel go to ColorPickClickListener codes 0 and 1, and key events
 * go to KeyNavigationListener code 10.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.OptionAdapter;
import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.ContentFlagUpdate;
import iptv.smarters.player.base.view.LiveVerticalGridView;
import iptv.smarters.player.models.WordModels;

public class SelectColorFragment extends DialogFragment {

    public TextView headerView;
    public TextView subtitleView;

    public LiveVerticalGridView colorGrid;
    public Button okButton;
    public Button cancelButton;

    public OptionAdapter colorAdapter;
    public String subtitleColor;
    public String backgroundColor;
    /**
     * Applied to the preview in points (COMPLEX_UNIT_PT), not in sp.
     */
    public int textSize;

    public Context context;
    public ContentFlagUpdate settingsHelper;

    /**
     * Holds the found index for whichever array the mode selects; background mode also writes its
     * result here.
     */
    public int selectedColorIndex = 0;
    public int selectedBackgroundIndex = 0;
    public String[] colorNames;
    public String[] backgroundColorNames;
    /**
     * True edits the text colour and false the background colour; the flag picks the header, the
     * array shown and the stored value that is searched.
     */
    public boolean subtitleColorMode = true;

    // strings
    public WordModels strings = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_color, container, false);

        // The context field set by the caller is used here, not getContext(), both for strings and
        // for the TV check below.
        strings = AppHelper.getWordModels(context);

        // bind
        headerView = view.findViewById(R.id.txt_header);
        subtitleView = view.findViewById(R.id.txt_subtitle);
        colorGrid = view.findViewById(R.id.recycler_colors);
        okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new ColorPickClickListener(this, 0));
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ColorPickClickListener(this, 1));

        // apply strings
        okButton.setText(strings.getOk());
        cancelButton.setText(strings.getCancel());

        // setup grid
        if (AppHelper.isTv(context)) {
            colorGrid.setNumColumns(5);
            colorGrid.setLoop(false);
            colorGrid.setPreserveFocusAfterLayout(true);
        } else {
            colorGrid.setLayoutManager(new GridLayoutManager(context, 5));
        }

        // set header
        if (subtitleColorMode)
            headerView.setText(strings.getSubtitel_color());
        else
            headerView.setText(strings.getSubtitel_background());

        // retrieve options
        colorNames = getResources().getStringArray(R.array.subtitle_colors);
        backgroundColorNames = getResources().getStringArray(R.array.subtitle_background_colors);

        // find selected index, falling back to the first entry
        if (subtitleColorMode) {
            String selectedColor = subtitleColor;
            int foundIndex = 0;
            for (int i = 0; i < colorNames.length; i++) {
                if (selectedColor.equalsIgnoreCase(colorNames[i])) {
                    foundIndex = i;
                    break;
                }
            }
            selectedColorIndex = foundIndex;
        } else            {
            String selectedColor = backgroundColor;
            int foundIndex = 0;
            for (int i = 0; i < backgroundColorNames.length; i++) {
                if (selectedColor.equalsIgnoreCase(backgroundColorNames[i])) {
                    foundIndex = i;
                    break;
                }
            }
            selectedColorIndex = foundIndex;
        }


        // preview
        subtitleView.setBackgroundColor(Color.parseColor(backgroundColor));
        subtitleView.setTextColor(Color.parseColor(subtitleColor));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);

        // The grid shows one array only, the one that matches the mode.
        String colors[] = subtitleColorMode ? colorNames : backgroundColorNames;
        int selectedIndex = selectedColorIndex;
        SwitchFunction onColorSelected = new SwitchFunction(9, this);

        // adapter
        OptionAdapter optionAdapter = new OptionAdapter(1);
        optionAdapter.data = colors;
        optionAdapter.selectedIndex = selectedIndex;
        optionAdapter.listener = onColorSelected;
        colorAdapter = optionAdapter;
        colorGrid.setAdapter(optionAdapter);


        // Key events are routed with code 10; the key handling itself lives in
        // KeyNavigationListener.
        getDialog().setOnKeyListener(new KeyNavigationListener(this, 10));

        return view;
    }


}
