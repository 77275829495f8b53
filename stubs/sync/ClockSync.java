package sync;

import java.io.IOException;

/** Stand-in for media3 SntpClient.NtpTimeCallback (its InitializationCallback and completion). Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ClockSync {
    public final Listener listener;

    public ClockSync(Listener listener) {
        this.listener = listener;
    }

    public void onSyncComplete() {
        listener.onInitialized();
    }

    public interface Listener {
        void onInitialized();

        void onError(IOException error);
    }
}
