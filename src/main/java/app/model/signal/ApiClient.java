package app.model.signal;

import app.callbacks.ResponseListener;

import com.google.gson.Gson;

import iptv.smarters.player.models.DataRequestBody;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the maker's backend (add or edit playlist 1000, parental password 3000, payment
 * activation 4000). The backend is a licence server that refuses: the listener then gets null,
 * which every caller treats as a failure.
 */
public final class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private ApiClient() {
    }

    /**
     * POSTs the body as JSON to url; the hashes the caller computed from the device id travel as
     * the headers X-Code-1 to X-Code-N, in the caller's order. The reply, read as a
     * DataRequestBody, reaches listener.onDataReceived(reply, requestId) on the main thread; an
     * unusable url (a hidden address reads ""), a network error, an error status or an unreadable
     * reply all deliver null.
     */
    public static void sendRequest(ResponseListener listener, int requestId, DataRequestBody body, String url, String... hashes) {
        Request request;
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, new Gson().toJson(body)));
            for (int i = 0; i < hashes.length; i++) {
                builder.header("X-Code-" + (i + 1), hashes[i] == null ? "" : hashes[i]);
            }
            request = builder.build();
        } catch (Exception e) {
            deliver(listener, null, requestId);
            return;
        }
        api.ApiClient.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, requestId);
            }

            @Override
            public void onResponse(Call call, Response response) {
                DataRequestBody reply = null;
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful() && responseBody != null) {
                        reply = new Gson().fromJson(responseBody.string(), DataRequestBody.class);
                    }
                } catch (Exception e) {
                    reply = null;
                }
                deliver(listener, reply, requestId);
            }
        });
    }

    private static void deliver(ResponseListener listener, DataRequestBody reply, int requestId) {
        api.ApiClient.mainThread.execute(() -> listener.onDataReceived(reply, requestId));
    }
}
