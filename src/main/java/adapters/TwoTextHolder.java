package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;

    public TwoTextHolder(View view) {
        super(view);
    }
}
