/*
 * Gives callers final references to six settings-screen views: two payment buttons, the settings
 * list and three text views. The constructor forwards the root to ViewDataBinding with no binding
 * component and zero observed fields, then stores each argument.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatButton payButton;
    public final RecyclerView settingsRecycler;
    public final AppCompatButton tvPayButton;
    public final TextView macAddressText;
    public final TextView versionText;
    public final TextView titleText;


    public static final int UNBOUND_FLAG = 0;

    /**
     * payButton and tvPayButton are adjacent AppCompatButtons, and the last three parameters are
     * all TextView, so an out-of-order call still compiles.
     */
    public SettingsBinding(
            View root,
            AppCompatButton payButton, AppCompatButton tvPayButton,
            RecyclerView settingsRecycler, TextView macAddressText, TextView versionText, TextView titleText) {
        super(null, root, 0);
        this.payButton = payButton;
        this.tvPayButton = tvPayButton;
        this.settingsRecycler = settingsRecycler;
        this.macAddressText = macAddressText;
        this.versionText = versionText;
        this.titleText = titleText;
    }


}
