package adapters;

import android.view.View;
import android.widget.TextView;

import y3.v0_2;

public final class TwoTextHolder extends v0_2 {
    public TextView title;
    public TextView subtitle;

    public TwoTextHolder(View view) {
        super(view);
    }
}
