package app.callbacks;

import androidx.media3.datasource.CompletionHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands the reply body to CompletionHandler.onAppInfoReply: the body of a
 * successful reply, else null (an HTTP error or a failed call). Kind 27 is the only kind built
 * (MainActivity's app-info request); the call is left on the target so that it can be
 * sent again.
 */
public final class AppInfoReplyCallback implements Callback {
    public final int kind;
    public final CompletionHandler target;

    public AppInfoReplyCallback(int kind, CompletionHandler target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        target.call = call;
        target.onAppInfoReply(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        target.call = call;
        target.onAppInfoReply(null);
    }
}
