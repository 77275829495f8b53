/*
 * Builds the three-field password form and loads the current parental password and a deviceKey
 * from PrefsHelper. Button clicks go to ParentClickListener and live field checks go to
 * PasswordWatcher, and both read this fragment's public fields. When a reply with status "true"
 * reaches onDataReceived, the typed new password is stored under the "parent_control" preference,
 * the fields are cleared and the dialog closes.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.callbacks.ResponseListener;
import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.WordModels;

/**
 * Dialog for changing the parent-control password. ParentClickListener sends the change and
 * onDataReceived stores it.
 */
public class ParentControlFragment extends DialogFragment implements ResponseListener {
    public TextView nameText, passwordLabel, newPasswordLabel, confirmLabel;
    public EditText passwordInput, newPasswordInput, confirmInput;
    public Button okButton, cancelButton;
    public PrefsHelper prefsHelper;
    /**
     * Current password as loaded in onCreateView. ParentClickListener and PasswordWatcher both
     * compare typed input to it, ignoring case.
     */
    public String savedPassword = "";
    public WordModels words = new WordModels();
    /**
     * Built as appType, an underscore and MyApp.version. ParentClickListener appends it to two of
     * the request strings.
     */
    public String deviceKey = "";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent, container, false);

        nameText = view.findViewById(R.id.txt_name);
        passwordLabel = view.findViewById(R.id.str_password);
        newPasswordLabel = view.findViewById(R.id.str_new_password);
        confirmLabel = view.findViewById(R.id.str_confirm_password);
        passwordInput = view.findViewById(R.id.et_password);
        newPasswordInput = view.findViewById(R.id.et_new_password);
        confirmInput = view.findViewById(R.id.et_confirm_password);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);

        // Mode 0 runs validation and sending; mode 1 only dismisses.
        okButton.setOnClickListener(new ParentClickListener(this, 0));

        cancelButton.setOnClickListener(new ParentClickListener(this, 1));

        prefsHelper = new PrefsHelper(getContext(), 0);

        // initialize() has to be called before the getters below read from the helper.
        prefsHelper.initialize();
        savedPassword = prefsHelper.getParentalPassword();

        deviceKey = prefsHelper.getAppType() + "_" + MyApp.version;

        words = AppHelper.getWordModels(getContext());

        nameText.setText(words.getParent_control());
        passwordLabel.setText(words.getPassword());
        newPasswordLabel.setText(words.getNet_pass());
        confirmLabel.setText(words.getConfirm_password());
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());

        // Mode 0 watches the old password and mode 1 watches the confirmation. The new-password
        // field has no watcher and is checked only when OK is pressed.
        passwordInput.addTextChangedListener(new PasswordWatcher(this, 0));
        confirmInput.addTextChangedListener(new PasswordWatcher(this, 1));

        getDialog().setOnKeyListener(new KeyNavigationListener(this, 9));

        return view;
    }

    /**
     * requestCode is not checked, so any reply delivered here is handled as the answer to the
     * password change.
     */
    @Override
    public final void onDataReceived(DataRequestBody data, int requestCode) {
        // Any exception thrown in this block is swallowed, so a failure partway leaves the dialog
        // in whatever state it had reached.
        try {
            // With no data or a status other than "true", nothing is stored and the dialog stays
            // open.
            if (data == null || !"true".equalsIgnoreCase(data.getStatus())) {
                return;
            }

            PrefsHelper prefs = prefsHelper;
            // The password is read from the field when the reply arrives, so it reflects the
            // field's contents at that moment. apply() writes the preference in the background.
            String password = newPasswordInput.getText().toString();
            SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
            editor.putString("parent_control", password);
            editor.apply();

            Toast.makeText(getContext(), words.getParent_pass_changed(), Toast.LENGTH_SHORT).show();

            passwordInput.setText("");
            newPasswordInput.setText("");
            confirmInput.setText("");

            dismiss();

        } catch (Exception ignored) {
        }
    }
}
