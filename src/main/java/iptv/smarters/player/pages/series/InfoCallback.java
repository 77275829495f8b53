/*
 * Turns a Retrofit reply into one ValueCallback call. Kind 0 passes a successful, non-empty body
 * as InfoSerie, and any other kind passes it as MovieInfoResponse; every other outcome becomes
 * null. The same object can also serve as an OkHttp interceptor that hands the chain to the
 * callback.
 */
package iptv.smarters.player.pages.series;

import callbacks.ValueCallback;

import okhttp3.Interceptor;

import iptv.smarters.player.models.InfoSerie;
import iptv.smarters.player.models.MovieInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InfoCallback implements Callback, Interceptor {
    public final int kind;
    public final ValueCallback callback;

    public InfoCallback(ValueCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                InfoSerie infoSerie = response.isSuccessful() && response.body() != null ? (InfoSerie) response.body() : null;
                this.callback.invoke(infoSerie);
                break;
            default:
                MovieInfoResponse movieInfoResponse = response.isSuccessful() && response.body() != null ? (MovieInfoResponse) response.body() : null;
                this.callback.invoke(movieInfoResponse);
        }
    }

    @Override // okhttp3.Interceptor
    public okhttp3.Response intercept(Interceptor.Chain chain) {
        // The callback receives the Chain, and its return value is cast to the response, so it
        // must return an okhttp3.Response or null.
        return (okhttp3.Response) this.callback.invoke(chain);
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Both kinds send null, so the receiver cannot tell a network failure from an unsuccessful
        // or bodiless reply.
        switch (this.kind) {
            case 0:
                this.callback.invoke(null);
                break;
            default:
                this.callback.invoke(null);
        }
    }

}
