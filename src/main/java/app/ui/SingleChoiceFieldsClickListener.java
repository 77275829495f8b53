/*
 * Click handler shared by the OK and cancel buttons of SingleChoiceFieldsFragment: index 0 reads
 * the fragment's selectedIndex at click time, passes it to the listener and then closes the
 * dialog, and any other index only closes it.
 */
package app.ui;

import android.view.View;

public final class SingleChoiceFieldsClickListener implements View.OnClickListener {
    public final int index;
    public final SingleChoiceFieldsFragment owner;

    public SingleChoiceFieldsClickListener(SingleChoiceFieldsFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SingleChoiceFieldsFragment ext = owner;
                ext.listener.onChoiceSelected(ext.selectedIndex);
                ext.dismiss();
                break;
            default:
                owner.dismiss();
                break;
        }
    }
}
