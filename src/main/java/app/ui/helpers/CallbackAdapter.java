/*
 * Routes callbacks from many unrelated interfaces to whatever object sits in `target`. `kind`
 * picks the branch where one interface method serves several callers. Each constructor sets `kind`
 * and either stores the target it is given or builds one: a concurrent list or map, a connection
 * pool, or a `ContentInfo` builder. Every callback casts `target` to the type it expects, so an
 * instance must only receive calls meant for its own target type; any other call throws
 * `ClassCastException`. The flows covered are billing setup and product queries, crash handling
 * queued on a serial worker, menu presenter and hover events, Retrofit results for catch-up EPG,
 * trailers and movie info, video renderer sink events, and `ContentInfo` wrapping.
 */
package app.ui.helpers;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Surface;
import android.widget.Toast;


import app.ui.ConfirmDialogListener;
import app.ui.SubscriptionFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.exoplayer2.upstream.Loader;

import checks.ThreadChecks;

import clock.ClockState;

import compat.ContentInfoApi;

import concurrent.SerialWorker;

import connection.ConnectionSource;

import content.ContentCompat;
import content.ContentInfoWrapper;
import content.InfoBuilder;

import crash.CrashController;
import crash.CrashHandlerTask;
import crash.TaskUtils;

import crash.SettingsProvider;


import iptv.smarters.player.base.helper.BillingManager;
import iptv.smarters.player.base.helper.BillingResultListener;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.ProductDetailsHandler;
import iptv.smarters.player.models.CatchUpEpgResponse;
import iptv.smarters.player.models.MovieInfoResponse;
import iptv.smarters.player.models.TMDBVideoModel;
import iptv.smarters.player.models.TMDBVideoResponse;
import iptv.smarters.player.pages.SplashActivity;
import iptv.smarters.player.pages.catchup.CatchUpFragment;
import iptv.smarters.player.pages.series.InfoPaneBinder;
import iptv.smarters.player.pages.series.SeriesDetailsFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;


import menus.CascadingPopup;
import menus.HoverTask;
import menus.MenuCallback;
import menus.MenuEntry;
import menus.MenuItemModel;
import menus.MenuModel;
import menus.MenuProviderHolder;
import menus.PresenterCallback;
import menus.SubMenuModel;

import modules.ModuleState;
import modules.ModuleStateWrapper;

import net.ConnectionConfig;

import pool.PoolListener;
import pool.PooledConnections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import scheduling.Scheduler;

import settings.AppSettings;

import startup.StartupTask;

import sync.ClockSync;

import taskutil.TaskHelper;

import tasks.Deferred;
import tasks.ResultContinuation;

import external.ExternalPlayerInfo;

import util.PlayerUtils;

import video.EventDispatcher;
import video.RenderedFirstFrameTask;
import video.SinkException;
import video.SinkListener;
import video.VideoRenderer;

import widget.ActionMenuView;
import widget.ActionPresenter;
import widget.HoverListener;
import widget.ItemClickListener;
import widget.StateListener;
import widget.ToolbarCallback;

import javax.inject.Provider;

public class CallbackAdapter implements ResultContinuation, Loader.Callback, Provider, ConfirmDialogListener, BillingClientStateListener, Callback, SinkListener, HoverListener, BillingResultListener, PresenterCallback, MenuCallback, StateListener, InfoBuilder, ContentCompat {
    /**
     * Chooses the branch in `continueWith`, `onFailure`, `onResponse` and `toString`. It is final,
     * so an instance keeps one role for its whole life.
     */
    public final int kind;
    /**
     * Its runtime type depends on the constructor used. Callbacks cast it without checking, so it
     * must match the role implied by `kind`.
     */
    public Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 3 gets a `CopyOnWriteArrayList` and kind 19 leaves `target` null. Every other kind gets
     * a `ConcurrentHashMap` with initial capacity 16.
     */
    public CallbackAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.target = new CopyOnWriteArrayList();
                return;
            case 19:
                return;
            default:
                this.target = new ConcurrentHashMap(16);
                return;
        }
    }

    /**
     * Kind 10 holds a connection pool. A `ConnectionSource` receives the four timeouts, both flags
     * and the config, and the `PooledConnections` built on the shared `Scheduler`, with minutes as
     * its time unit and no pool listener, becomes `target`.
     */
    public CallbackAdapter(int timeout1, int timeout2, int timeout3, int timeout4, boolean pushPing, boolean headersOnly, ConnectionConfig clock) {
        this.kind = 10;
        TimeUnit unit = TimeUnit.MINUTES;
        Scheduler taskRunner = Scheduler.INSTANCE;
        ConnectionSource connectionSource = new ConnectionSource(taskRunner, timeout1, timeout2, timeout3, timeout4, pushPing, headersOnly, clock);
        PoolListener poolListener = PoolListener.NONE;
        PooledConnections pooledConnections = new PooledConnections(taskRunner, unit, poolListener, connectionSource);
        this.target = pooledConnections;
    }

    /**
     * Kind 25 wraps a platform `ContentInfo` builder made from the clip and flags. `setLinkUri`,
     * `setFlags`, `setExtras` and `build` all act on this builder.
     */
    public CallbackAdapter(ClipData clip, int flags) {
        this.kind = 25;
        this.target = ContentInfoApi.createBuilder(clip, flags);
    }

    /**
     * Kind 26 wraps a finished `ContentInfo`. The `getClass()` call throws `NullPointerException`
     * on a null payload before anything is stored. `getClip`, `getFlags`, `getSource`,
     * `getWrapped` and `toString` read from it.
     */
    public CallbackAdapter(ContentInfo payload) {
        this.kind = 26;
        payload.getClass();
        this.target = payload;
    }

    /**
     * Kind 5 is the crash-time continuation handled by `continueWith`. `fileName` is not kept.
     */
    public CallbackAdapter(CrashHandlerTask runnable, String fileName) {
        this.kind = 5;
        this.target = runnable;
    }

    @Override
    public void onScrolled(int index, float value) {
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingManager billingManager = (BillingManager) this.target;
        // Marks the billing connection as down. `onBillingSetupFinished` sets it back to true once
        // setup succeeds again.
        billingManager.dirty = false;
        Log.w("BillingManager", "Billing service disconnected. Will need to reconnect.");
    }

    @Override
    public void onBillingSetupFinished(BillingResult setupResult) {
        BillingManager billingManager = (BillingManager) this.target;
        // Code 0 is the billing library's OK response. Any other code leaves `dirty` unchanged and
        // sends no product query.
        if (setupResult.getResponseCode() == 0) {
            billingManager.dirty = true;
            Log.d("BillingManager", "Billing setup complete");
            QueryProductDetailsParams.Builder query = QueryProductDetailsParams.newBuilder();
            // Builds a one-element list holding the single in-app product under
            // `BillingManager.PRODUCT_ID`.
            List list = Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId(BillingManager.PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build());
            // A singleton list is never null or empty, so this guard cannot fire here. It keeps
            // the builder's own preconditions in force if the list is ever built differently.
            if (list == null || list.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet set = new HashSet<>();
            for (QueryProductDetailsParams.Product request : (List<QueryProductDetailsParams.Product>) list) {
                request.getClass();
                // Adds the same type string for every product, so the set holds at most one entry
                // and the mixed-type check below cannot fail with this list.
                set.add("inapp");
            }
            if (set.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            query.setProductList(list);
            QueryProductDetailsParams params = query.build();
            ((BillingClient) billingManager.backend).queryProductDetailsAsync(params, new ProductDetailsHandler(billingManager));
        }
    }

    /**
     * Holds the controller's monitor for the whole handling, so concurrent uncaught exceptions are
     * handled one at a time. The time is captured before queuing so the report carries the moment
     * of the crash, not of processing.
     */
    public void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable exception) {
        CrashController controller = (CrashController) this.target;
        synchronized (controller) {
            String message = "Handling uncaught exception \"" + exception + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            ThreadChecks.check();
            long currentTimeMillis = System.currentTimeMillis();
            SerialWorker worker = controller.workers.common;
            CrashHandlerTask handlerTask = new CrashHandlerTask(controller, currentTimeMillis, exception, thread, settingsProvider);
            Deferred task;
            // Under the worker lock, the new step is chained onto the current tail and then
            // becomes the tail. Steps therefore run in submission order, and two submitters cannot
            // chain onto the same tail.
            synchronized (worker.lock) {
                task = worker.tail.chain(worker.executor, new androidx.media3.datasource.CompletionHandler(11, handlerTask));
                worker.tail = task;
            }
            try {
                // Blocks the crashing thread until the queued handler finishes. A
                // `TimeoutException` from the wait and any other exception are only logged, so
                // none of them escapes this method.
                TaskUtils.await(task);
            } catch (TimeoutException timeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception error) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", error);
            }
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onCloseMenu(MenuModel menuModel, boolean allMenusAreClosing) {
        // For a submenu, closes the whole menu tree from its root with `false` before forwarding.
        // The presenter's callback is notified only when one is set.
        if ((menuModel instanceof SubMenuModel)) {
            ((SubMenuModel) menuModel).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((ActionPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menuModel, allMenusAreClosing);
        }
    }

    @Override
    public ContentInfoWrapper build() {
        // Builds the platform object, wraps it in a kind 26 adapter, then wraps that adapter in
        // `ContentInfoWrapper`.
        return new ContentInfoWrapper(new CallbackAdapter(((ContentInfo.Builder) this.target).build()));
    }

    /** Kind 12 (SplashActivity's exit dialog): Cancel withdraws the exit request. */
    @Override
    public void onExit() {
        ((SplashActivity) this.target).exitRequested = false;
    }

    /** Kind 12: the dialog's closing needs nothing more; OK has already exited. */
    @Override
    public void onDismissed() {
    }

    @Override
    public void onPlayNext() {
        // The task leaves Recents and finishes before the process ends (exit first left it there).
        SplashActivity activity = (SplashActivity) this.target;
        ActivityManager service = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // `getSystemService` may return null, and the task list may be empty. In either case the
        // exclusion step is skipped and the task is still finished.
        if (service != null) {
            List<ActivityManager.AppTask> appTasks = service.getAppTasks();
            if (appTasks != null && !appTasks.isEmpty()) {
                appTasks.get(0).setExcludeFromRecents(true);
            }
        }
        activity.finishAndRemoveTask();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public void onLoadCanceled(Loader.Loadable loadTask, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    /**
     * Reads the shared initialized flag under `ClockState.LOCK`. If it is not set, the listener
     * gets an `IOException` wrapping a `ConcurrentModificationException` and `onSyncComplete` is
     * skipped.
     */
    @Override
    public void onLoadCompleted(Loader.Loadable loadTask, long elapsedRealtimeMs, long loadDurationMs) {
        ClockSync clockSync = (ClockSync) this.target;
        boolean initialized;
        synchronized (ClockState.LOCK) {
            initialized = ClockState.initialized;
        }
        if (!initialized) {
            IOException exception = new IOException(new ConcurrentModificationException());
            clockSync.listener.onError(exception);
            return;
        }
        clockSync.onSyncComplete();
    }

    @Override
    public void onFirstFrameRendered() {
        // Does nothing until an output surface exists. The first-frame event, stamped with
        // `elapsedRealtime`, is posted only if the dispatcher has a handler, but
        // `renderedFirstFrame` is set either way.
        VideoRenderer renderer = (VideoRenderer) this.target;
        Surface surface = renderer.outputSurface;
        if (surface != null) {
            EventDispatcher eventDispatcher = renderer.eventDispatcher;
            Handler handler = (Handler) eventDispatcher.handler;
            if (handler != null) {
                handler.post(new RenderedFirstFrameTask(eventDispatcher, surface, SystemClock.elapsedRealtime()));
            }
            renderer.renderedFirstFrame = true;
        }
    }

    @Override
    public Object get() {
        // Asks the wrapped provider on every call and returns a new `ModuleStateWrapper` each
        // time.
        ModuleState moduleState = (ModuleState) ((Provider) this.target).get();
        return new ModuleStateWrapper(moduleState);
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menuModel) {
        ActionPresenter presenter = (ActionPresenter) this.target;
        // The presenter's own root menu is never opened as a submenu. For any other menu the cast
        // requires a `SubMenuModel`, and the presenter callback decides; the result is false when
        // no callback is set.
        if (menuModel == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menuModel).item.getClass();
        presenter.getClass();
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menuModel);
        }
        return false;
    }

    @Override
    public Loader.LoadErrorAction onLoadError(Loader.Loadable loadTask, long elapsedRealtimeMs, long loadDurationMs, IOException exception, int errorCount) {
        ((ClockSync) this.target).listener.onError(exception);
        return Loader.DONT_RETRY;
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // With a click listener present, each registered menu provider is asked in list order, and
        // the first one returning true consumes the selection. The copy-on-write list is iterated
        // over a snapshot, so providers added meanwhile are not asked.
        ItemClickListener listener = ((ActionMenuView) this.target).onMenuItemClickListener;
        if (listener != null) {
            for (MenuProviderHolder provider : (CopyOnWriteArrayList<MenuProviderHolder>) ((ToolbarCallback) listener).toolbar.menuHostHelper.menuProviders) {
                if (provider.provider.onMenuItemSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public Deferred continueWith(Object settings) {
        // Kind 5 runs at crash time and returns a `whenAll` task over processing pending reports
        // and sending reports, so a caller that waits covers both. Every other kind starts the
        // same two steps without waiting, resolves `reportDecision`, and returns a completed task.
        // Null settings log a warning and yield a completed null result in both branches.
        switch (kind) {
            case 5: {
                AppSettings appSettings = (AppSettings) settings;
                CrashHandlerTask handlerTask = (CrashHandlerTask) this.target;
                CrashController controller = handlerTask.controller;
                Deferred task;
                if (appSettings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
                    task = TaskHelper.forResult(null);
                } else {
                    // Reports are sent on the common serial worker, the same one the crash handler
                    // is queued on.
                    task = TaskHelper.whenAll(Arrays.asList(new Deferred[]{CrashController.processPendingReports(controller), controller.reportingCoordinator.sendReports(null, controller.workers.common)}));
                }
                return task;
            }
            default: {
                AppSettings appSettings = (AppSettings) settings;
                StartupTask startupTask = (StartupTask) this.target;
                Deferred task;
                if (appSettings == null) {
                    Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
                    task = TaskHelper.forResult(null);
                } else {
                    CrashController controller = (CrashController) startupTask.controller;
                    CrashController.processPendingReports(controller);
                    controller.reportingCoordinator.sendReports(null, controller.workers.common);
                    // Lets anything waiting on the report decision proceed once startup processing
                    // has been started.
                    controller.reportDecision.trySetResult(null);
                    task = TaskHelper.forResult(null);
                }
                return task;
            }
        }
    }

    @Override
    public void onMenuModeChange(MenuModel menuModel) {
        // Forwards only when the view has a menu builder callback; otherwise the change is
        // dropped.
        ToolbarCallback callback = ((ActionMenuView) this.target).menuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menuModel);
        }
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void onSuccess() {
        SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.target;
        // Resets the retry counter before starting a new payment request, so the next attempt
        // counts from zero.
        subscriptionFragment.retryCount = 0;
        subscriptionFragment.startPaymentRequest();
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Kind 13 treats a failure as an empty listing, so the day grouping still runs with an
        // empty list. Kind 14 shows a short notice. Any other kind passes null to the binder, the
        // same as an unsuccessful response in `onResponse`.
        switch (kind) {
            case 13: {
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.target;
                catchUpFragment.noEpgs = new ArrayList();
                catchUpFragment.groupEpgByDay(catchUpFragment.noEpgs);
                return;
            }
            case 14:
                Toast.makeText(((SeriesDetailsFragment) this.target).getContext(), "No Trailer", Toast.LENGTH_SHORT).show();
                return;
            default:
                ((InfoPaneBinder) this.target).invoke(null);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 13: {
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.target;
                // A null body or an empty listing both become a fresh empty list, so
                // `groupEpgByDay` always receives a non-null list.
                if (response.body() != null && !((CatchUpEpgResponse) response.body()).getEpg_listings().isEmpty()) {
                    catchUpFragment.noEpgs = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                } else {
                    catchUpFragment.noEpgs = new ArrayList();
                }
                catchUpFragment.groupEpgByDay(catchUpFragment.noEpgs);
                return;
            }
            case 14: {
                SeriesDetailsFragment seriesDetailsFragment = (SeriesDetailsFragment) this.target;
                // Only the first result's key is used; with results [A, B], A plays. TV devices
                // open the watch URL in the installed player package found, or show a notice to
                // install it. Other devices use the app URI scheme.
                if (response.isSuccessful() && response.body() != null && !((TMDBVideoResponse) response.body()).getResults().isEmpty()) {
                    String key = ((TMDBVideoModel) ((TMDBVideoResponse) response.body()).getResults().get(0)).getKey();
                    if (AppHelper.isTvDevice(seriesDetailsFragment.getContext())) {
                        ExternalPlayerInfo youtubeApp = PlayerUtils.findYoutubeApp(seriesDetailsFragment.getContext());
                        if (youtubeApp != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + key));
                            intent.setPackage(youtubeApp.packageName);
                            seriesDetailsFragment.startActivity(intent);
                            return;
                        }
                        Toast.makeText(seriesDetailsFragment.getContext(), "Please install youtube App.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
                        // The viewer starts in a fresh, cleared task kept out of Recents. Any
                        // exception from `startActivity`, such as no app handling the URI, is
                        // swallowed without notice.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        seriesDetailsFragment.startActivity(intent);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                // Reached on an unsuccessful response, a null body or an empty result list.
                Toast.makeText(seriesDetailsFragment.getContext(), "No Trailer", Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the body only when the response succeeded and has a body; otherwise null,
            // matching the failure path.
            default:
                ((InfoPaneBinder) this.target).invoke(
                        response.isSuccessful() && response.body() != null ? (MovieInfoResponse) response.body() : null
                );
                return;
        }
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        // Cancels every pending hover task, then finds the hovered menu in `showingMenus` by
        // identity. Hovering in a menu that is not showing does nothing.
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.subMenuHoverHandler;
        MenuEntry nextEntry = null;
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((MenuEntry) showingMenus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index == -1) {
            return;
        }
        // The entry after the hovered menu, if any, is the submenu already open below it. For
        // example, with showing [root, sub] and a hover in root, index is 0 and `nextEntry` is
        // sub.
        int nextIndex = index + 1;
        if (nextIndex < showingMenus.size()) {
            nextEntry = (MenuEntry) showingMenus.get(nextIndex);
        }
        // Delays the hover action by 200 ms and uses the menu as the message token, so
        // `onItemHoverExit` for that menu can cancel it before it runs.
        handler.postAtTime(new HoverTask(this, nextEntry, item, menu), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).subMenuHoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onFrameDropped() {
        // Dropped frames are counted only while an output surface is attached.
        VideoRenderer renderer = (VideoRenderer) this.target;
        if (renderer.outputSurface != null) {
            renderer.updateDroppedCounters(0, 1);
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void onSinkError(SinkException exception) {
        VideoRenderer renderer = (VideoRenderer) this.target;
        // Stores the converted error in `pendingError` instead of throwing from inside the sink
        // callback.
        renderer.pendingError = renderer.createRendererException(exception, exception.format, 7001);
    }

    @Override
    public String toString() {
        // Only kind 26 has its own text, wrapping the platform object's string; every other kind
        // uses `Object`'s default.
        switch (this.kind) {
            case 26:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) this.target;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onError(String message) {
        // A duration of 0 is `Toast.LENGTH_SHORT`.
        Toast.makeText(((SubscriptionFragment) this.target).getContext(), message, 0).show();
    }

    @Override
    public void onSelected(int position) {
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }
}
