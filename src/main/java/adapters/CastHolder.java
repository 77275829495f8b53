package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y3.v0_2;

/**
 * The icon and name start null. They must be assigned before FocusListener case 0 reads icon.
 */
public final class CastHolder extends v0_2 {
    public ImageView icon;
    public TextView name;
    public CastHolder(View itemView) {
        super(itemView);
    }
}
