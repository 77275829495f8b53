package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All views start null and are assigned after construction. FocusListener case 3 uses only
 * programTitle, toggling its selected state with focus.
 */
public final class CatchUpProgramHolder extends RecyclerView.ViewHolder {


    public ImageView catchUpIcon;
    public ImageView clockIcon;
    public TextView endTime;
    public TextView programTitle;
    public TextView startTime;
    public TextView liveLabel;
    public TextView duration;
    public CatchUpProgramHolder(View itemView) {
        super(itemView);
    }
}
