package app.crashhandler;

import android.os.Handler;

/**
 * Stand-in for the library object whose timeout-cancel lambda is InfoPaneBinder's
 * default kind: an owner of a Handler on which a task was posted. No job reaches it.
 */
public class PostedRunnableHolder {
    public Handler handler;
}
