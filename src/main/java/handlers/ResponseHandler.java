package handlers;

import android.util.Log;
import android.widget.Toast;

import iptv.smarters.player.pages.series.SeriesDetailsFragment;

/**
 * Failure handler of a portal request, chosen by kind; target is cast per kind. kind 2:
 * SeriesDetailsFragment's series info could not be read, so the page says there is no episode
 * and keeps its empty rows.
 */
public final class ResponseHandler {
    public final int kind;
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onError(Throwable error) {
        Log.w("ResponseHandler", "request failed", error);
        switch (this.kind) {
            case 2: {
                SeriesDetailsFragment fragment = (SeriesDetailsFragment) this.target;
                if (fragment.getContext() != null && fragment.wordModels != null) {
                    Toast.makeText(fragment.getContext(), fragment.wordModels.getNo_episode(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                return;
        }
    }
}
