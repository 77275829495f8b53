package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y3.v0_2;

public final class PortalHolder extends v0_2 {

    public ImageView check;
    public ImageView icon;
    public TextView name;

    public PortalHolder(View itemView) {
        super(itemView);
    }
}
