/*
 * Dialog with a PIN input and an OK button. It holds the pin passed to newInstance and a
 * PinListener, limits the input to four characters and hands OK clicks to DialogButtonListener.
 */
package app.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.datepicker.DialogButtonListener;

import iptv.smarters.player.R;

public class LockFragment extends DialogFragment {
    public EditText pinInput;
    public String pin;
    public Button okButton;
    public PinListener listener;

    public static LockFragment newInstance(String pin) {
        LockFragment lockFragment = new LockFragment();
        lockFragment.pin = pin;
        return lockFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title bar, and the default dialog theme is kept.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_lock, viewGroup, false);
        this.pinInput = view.findViewById(R.id.et_pass);
        this.okButton = view.findViewById(R.id.btn_ok);
        // LengthFilter(4) rejects any edit that would make the text longer than four characters.
        this.pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        this.okButton.setOnClickListener(new DialogButtonListener(5, this));
        return view;
    }
}
