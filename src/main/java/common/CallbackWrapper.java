package common;

import callbacks.ValueCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a Retrofit reply into one ValueCallback call: the body of a successful reply, else null
 * (error status, empty body or a failed request). kind 12 is the only one built (the movie
 * details screen's VOD info and TMDB cast requests).
 */
public final class CallbackWrapper implements Callback {
    public final int kind;
    public final ValueCallback callback;

    public CallbackWrapper(int kind, ValueCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        this.callback.invoke(response.isSuccessful() ? response.body() : null);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        this.callback.invoke(null);
    }
}
