package widget;

import android.content.Context;
import android.widget.ListView;

/**
 * Stand-in for appcompat's package-private DropDownListView, with the one member the
 * ListPopupWindow lambda in OrderSelectionListener calls.
 */
public class DropDownList extends ListView {
    public boolean listSelectionHidden;

    public DropDownList(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }
}
