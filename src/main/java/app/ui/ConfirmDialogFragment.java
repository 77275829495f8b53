/*
 * A confirm dialog with a title, a description and OK and cancel buttons, which newInstance sets
 * up by storing four strings in fields that onCreateView later writes into the inflated views.
 * Clicks on the root view and the two buttons go to ConfirmDialogClickListener with codes 0, 1 and
 * 2, and dialog key events go to KeyNavigationListener with code 3. onDismiss calls listener with
 * no null check, so the caller has to set it before the dialog can close.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import iptv.smarters.player.R;

public class ConfirmDialogFragment extends DialogFragment {

    public ConfirmDialogListener listener;
    public Button okButton;
    public Button cancelButton;
    public TextView quitView;
    public TextView descriptionView;


    public String title;
    public String description;

    public String okText;
    public String cancelText;

    /**
     * The strings live only in plain fields, not in the arguments Bundle, so a copy that the
     * system re-creates through the default constructor has them all null.
     */
    public static ConfirmDialogFragment newInstance(String title, String description, String okText, String cancelText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.title = title;
        fragment.description = description;
        fragment.okText = okText;
        fragment.cancelText = cancelText;
        return fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onDismissed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit, container, false);
        // Code 0 goes on the root view; ConfirmDialogClickListener decides what each code does.
        view.setOnClickListener(new ConfirmDialogClickListener(this, 0));

        // bind buttons
        quitView = view.findViewById(R.id.txt_quit);
        descriptionView = view.findViewById(R.id.txt_description);
        quitView.setText(title);
        descriptionView.setText(description);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ConfirmDialogClickListener(this, 1));
        okButton.setOnClickListener(new ConfirmDialogClickListener(this, 2));

        // apply strings
        okButton.setText(okText);
        cancelButton.setText(cancelText);


        // focus handling
        getDialog().setOnKeyListener(new KeyNavigationListener(this, 3));
        // Cancel takes the first focus, so pressing a remote's centre key as soon as the dialog
        // opens picks cancel and not OK.
        cancelButton.requestFocus();

        return view;
    }
}
