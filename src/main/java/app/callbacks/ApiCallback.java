package app.callbacks;

import androidx.media3.exoplayer.source.CallbackBundle;

import iptv.smarters.player.models.LoginModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The add-playlist form's portal checks. Kind 0 (checkUrl): the server answered with a success
 * code. Kind 1 (login): the portal accepted the credentials (user_info.auth is 1). Either way the
 * outcome goes to the form's CallbackBundle listener; a failed call counts as false.
 */
public final class ApiCallback implements Callback {
    public final CallbackBundle listener;
    public final int kind;

    public ApiCallback(CallbackBundle listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                this.listener.onUrlChecked(response.isSuccessful());
                return;
            default:
                LoginModel login = response.isSuccessful() ? (LoginModel) response.body() : null;
                this.listener.onUrlChecked(login != null && login.getUser_info() != null && login.getUser_info().getAuth() == 1);
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.listener.onUrlChecked(false);
    }
}
