/*
 * Shows a titleless no-connection dialog with one retry button. The opener sets context, message
 * and retryListener before calling show. onCreateView uses context to load the word models and
 * shows message as the second line of text.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import iptv.smarters.player.R;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.WordModels;

public class NoConnectionFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Must be set before the view is built, because the word models are loaded from this field
     * rather than from getContext().
     */
    public Context context;
    public WordModels words = new WordModels();
    public TextView noConnectionText;
    public TextView checkNetworkText;
    public Button retryButton;
    /**
     * Shown under the no-connection title; empty unless the opener sets it.
     */
    public String message = "";
    /**
     * Set by the opener; no code in this class calls it directly.
     */
    public ActionCallback retryListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_no_connection, container, false);
        words = AppHelper.getWordModels(context);
        noConnectionText = root.findViewById(R.id.txt_no_connection);
        checkNetworkText = root.findViewById(R.id.txt_check_network);
        noConnectionText.setText(words.getNo_connection());
        checkNetworkText.setText(message);
        retryButton = root.findViewById(R.id.btn_retry);
        retryButton.setText(words.getRetry());
        retryButton.setOnClickListener(new com.google.android.material.datepicker.DialogButtonListener(7, this));
        // Focus starts on retry so key navigation can press it at once.
        retryButton.requestFocus();
        getDialog().setOnKeyListener(new KeyNavigationListener(this, 8));
        return root;
    }
}
