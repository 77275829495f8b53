/*
 * One click handler for all SubscriptionFragment controls, with index choosing the action: 0
 * continue, 1 cancel, 2 reload, 3 pay, 4 copy the MAC text, and any other value copy the device
 * key text. Cases 0 to 2 call the BaseActivity held as session.owner and then dismiss the
 * fragment. Pay starts the billing flow. The copy cases put the text shown on screen on the
 * clipboard and show a toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.lock.ParentalLockListener;
import iptv.smarters.player.base.helper.AppHelper;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int index;
    public final SubscriptionFragment owner;

    public SubscriptionClickListener(SubscriptionFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SubscriptionFragment sub = owner;
                ParentalLockListener sess = sub.session;
                iptv.smarters.player.base.BaseActivity activity = (iptv.smarters.player.base.BaseActivity) sess.owner;
                // State -1 is the exit case: on TV, continue closes the subscription, and
                // elsewhere it opens the subscription web page. Any other state continues
                // normally. The state is read from session here, not from the fragment's
                // exitState.
                if (sess.state == -1) {
                    if (AppHelper.isTv(activity)) {
                        activity.closeSubscription();
                    } else {
                        // Errors such as no app being able to handle the view intent are
                        // swallowed, so the dialog is still dismissed after the if.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://subscription-portal.example/manage/"));
                            intent.addFlags(276856832);
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    activity.continueSubscription();
                }
                sub.dismiss();
                break;
            case 1:
                SubscriptionFragment cancel = owner;
                ((iptv.smarters.player.base.BaseActivity) cancel.session.owner).closeSubscription();
                cancel.dismiss();
                break;
            case 2:
                SubscriptionFragment reload = owner;
                ((iptv.smarters.player.base.BaseActivity) reload.session.owner).reloadSubscription();
                reload.dismiss();
                break;
            case 3:
                // Unlike cases 0 to 2, no dismiss() call follows.
                SubscriptionFragment pay = owner;
                // billing is assigned in onCreateView, so this works only on a fragment whose view
                // was built with a context.
                pay.billing.launchBillingFlow();

                break;
            case 4:
                SubscriptionFragment macCopy = owner;
                Context macContext = macCopy.getContext();
                String textToCopy = macCopy.macAddressView.getText().toString();

                ClipboardManager clipboard = (ClipboardManager) macContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService can return null; in that case nothing is copied and no toast is
                // shown.
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Copied Text", textToCopy);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(macContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;
            // The fragment passes 5 for the key copy icon, and any other unlisted index also ends
            // up here.
            default:
                SubscriptionFragment keyCopy = owner;
                Context keyContext = keyCopy.getContext();
                String textToCopy2 = keyCopy.deviceKeyView.getText().toString();

                ClipboardManager clipboard2 = (ClipboardManager) keyContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard2 != null) {
                    ClipData clip = ClipData.newPlainText("Copied Text", textToCopy2);
                    clipboard2.setPrimaryClip(clip);
                    Toast.makeText(keyContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
