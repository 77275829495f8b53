package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import y3.v0_2;

public final class SeriesHolder extends v0_2 {
    public TextView title;
    public ImageView logo;

    public SeriesHolder(View view) {
        super(view);
    }
}
