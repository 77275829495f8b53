package androidx.media3.datasource;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.ui.ActionCallback;
import app.ui.AddPlaylistFragment;

import io.realm.Realm;

import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.helper.CompletionCallback;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.pages.MainActivity;

import retrofit2.Call;

import crash.CrashHandlerTask;
import tasks.Deferred;
import tasks.ResultContinuation;

/**
 * The app's one-method callbacks; the kind picks the target and what runs:
 * 14 = Realm transaction success, calls the target CompletionCallback's onComplete;
 * 15 = MainActivity's app-info reply (onAppInfoReply), see below;
 * 19 = AddPlaylistFragment's retry (NoConnectionFragment), submits the form again.
 * 11 = the continuation CallbackAdapter.handleUncaughtException chains onto the crash worker (library
 *      code): runs the CrashHandlerTask target.
 * 20 = HomeFragment's fragment-result listener: the Home category was changed in Settings, so the
 *      rows and the header are rebuilt.
 */
public final class CompletionHandler implements Realm.Transaction.OnSuccess, ActionCallback, ResultContinuation, FragmentResultListener {
    /** How many times a failed app-info request is sent again before it is given up. */
    public static final int MAX_RETRIES = 3;
    public final int kind;
    public final Object target;
    /** The retrofit call whose reply reached onAppInfoReply (set by AppInfoReplyCallback), so that it can be sent again. */
    public Call call;

    public CompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 15. A reply stores the app info, resets the retry count and runs the expiry gate
     * (onAppInfoLoaded). null (no reply) sends the request again up to MAX_RETRIES times, then
     * gives up and leaves appInfo as it was.
     */
    public final void onAppInfoReply(Object obj) {
        MainActivity activity = (MainActivity) this.target;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (obj != null) {
            AppInfoModel appInfoModel = (AppInfoModel) obj;
            activity.updateAppInfo(appInfoModel);
            activity.retryCount = 0;
            activity.onAppInfoLoaded(appInfoModel);
        } else if (this.call != null && activity.retryCount < MAX_RETRIES) {
            activity.retryCount++;
            this.call.clone().enqueue(new app.callbacks.AppInfoReplyCallback(27, this));
        }
    }

    @Override
    public final void onSuccess() {
        ((CompletionCallback) this.target).onComplete();
    }

    @Override
    public final void onAction() {
        AddPlaylistFragment fragment = (AddPlaylistFragment) this.target;
        fragment.submitPlaylist(fragment.editId);
    }

    /** Kind 11: the previous task's result is not used; the crash handler task runs next. */
    @Override
    public final Deferred continueWith(Object previous) {
        return ((CrashHandlerTask) this.target).call();
    }

    /** Kind 20: rebuilds HomeFragment's category rows (onReload) and its header (refreshTexts). */
    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        BaseFragment fragment = (BaseFragment) this.target;
        fragment.onReload();
        fragment.refreshTexts();
    }
}
