package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import iptv.smarters.player.R;

public class ExitDialogFragment extends DialogFragment {

    public ExitListener listener;
    public String title;
    public String description;
    public TextView titleView;
    public TextView descriptionView;
    public Button okButton;
    public Button cancelButton;

    public  boolean hideCancel =false;
    /** Button texts of the four-argument form (playlist delete); null keeps the English texts. */
    public String okText;
    public String cancelText;


    /**
     * Values are stored in plain fields. When hideCancel is true, the cancel button is hidden and
     * OK becomes the only button to focus.
     */
    public static ExitDialogFragment newInstance(String title,String description,boolean hideCancel){
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.title = title;
        fragment.description = description;
        fragment.hideCancel =hideCancel;
        return fragment;

    }

    /** The Yes/No form: caller-supplied button texts, both buttons shown. */
    public static ExitDialogFragment newInstance(String title, String description, String okText, String cancelText) {
        ExitDialogFragment fragment = newInstance(title, description, false);
        fragment.okText = okText;
        fragment.cancelText = cancelText;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Re-created by the system (configuration change, process restore) through the default
        // constructor, the dialog has no texts or listener: it closes rather than offer buttons
        // that act on nothing.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_exit, container, false);

        titleView = view.findViewById(R.id.txt_quit);
        descriptionView = view.findViewById(R.id.txt_description);
        titleView.setText(title);
        descriptionView.setText(description);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        // These labels are fixed English text rather than text taken from WordModels, unless the
        // four-argument newInstance supplied them.
        okButton.setText(okText != null ? okText : "Exit");
        cancelButton.setText(cancelText != null ? cancelText : "Play Next");
        titleView.setAllCaps(true);

        // Initial focus goes to OK when cancel is hidden and to cancel otherwise, so D-pad users
        // always start on a visible button.
        if (hideCancel) {
            cancelButton.setVisibility(View.GONE);
            okButton.requestFocus();
        } else {
            cancelButton.requestFocus();
        }


        // listener must be set before either button is clicked.
        cancelButton.setOnClickListener(new ExitDialogClickListener(this,0));

        okButton.setOnClickListener(new ExitDialogClickListener(this,1));

        return view;
    }



}
