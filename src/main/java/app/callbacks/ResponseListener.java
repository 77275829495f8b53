package app.callbacks;

import iptv.smarters.player.models.DataRequestBody;

/**
 * Receives the maker's backend reply to app.model.signal.ApiClient.sendRequest, on the main
 * thread: the decoded reply, or null when the request failed, with the caller's request id
 * (1000 add or edit playlist, 3000 parental password, 4000 payment activation).
 */
public interface ResponseListener {
    void onDataReceived(DataRequestBody body, int requestId);
}
