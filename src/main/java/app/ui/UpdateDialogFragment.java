/*
 * Update prompt whose header, description and button labels come from the four text fields, which
 * must be set before the view is created; unset ones show empty. On OK with updateAvailable true
 * it calls PlayerUtils.prepareDownload() and starts an ApkDownloadTask for the settings fragment's
 * APK link; Cancel dismisses.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.settings.ApkDownloadTask;
import app.settings.SettingChoiceListener;
import app.settings.SettingsFragment;
import iptv.smarters.player.R;
import util.PlayerUtils;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView headerView, descriptionView;
    public Button okButton, cancelButton;
    /**
     * Read only when OK is pressed with updateAvailable true; it supplies the SettingsFragment
     * whose appInfo gives the link.
     */
    public SettingChoiceListener updateHolder;

    public String headerText = "";
    public String descriptionText = "";
    public String okText = "";
    public String cancelText = "";
    public boolean updateAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update, viewGroup, false);
        descriptionView = rootView.findViewById(R.id.txt_description);
        okButton = rootView.findViewById(R.id.btn_ok);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        headerView = rootView.findViewById(R.id.txt_header);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Texts are copied to the views once here; changing the fields afterwards does not update
        // a shown dialog.
        headerView.setText(headerText);
        descriptionView.setText(descriptionText);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            // Without an update, OK acts like cancel. The download branch makes no dismiss()
            // call.
            if (updateAvailable) {
                SettingsFragment fragment = this.updateHolder.settingsFragment;
                PlayerUtils.prepareDownload();
                // Each OK press builds a new task and runs it, as the dialog stays open.
                new ApkDownloadTask(fragment).execute(fragment.appInfo.getApk_link());
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

}
