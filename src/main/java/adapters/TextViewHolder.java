package adapters;

import android.view.View;
import android.widget.TextView;

import y3.v0_2;

/**
 * title starts null. ConnectEpgAdapter assigns it right after constructing the holder.
 */
public final class TextViewHolder extends v0_2 {
    public TextView title;

    public TextViewHolder(View view) {
        super(view);
    }
}
