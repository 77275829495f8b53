package movie.player.callbacks;

import iptv.smarters.player.pages.movie.MovieInfoFragment;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import external.ExternalPlayerInfo;

import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.TMDBVideoModel;
import iptv.smarters.player.models.TMDBVideoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PlayerUtils;

/**
 * TMDB's videos reply for MovieInfoFragment's trailer button (kind 0, the only one built): the
 * first video's key opens in the YouTube app, the same way SeriesDetailsFragment's trailer does
 * (CallbackAdapter kind 14). No video, or a failed request, shows "no trailer".
 */
public final class VideoLookupCallback implements Callback<TMDBVideoResponse> {
    public final MovieInfoFragment fragment;
    public final int kind;

    public VideoLookupCallback(MovieInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<TMDBVideoResponse> call, Response<TMDBVideoResponse> response) {
        MovieInfoFragment fragment = this.fragment;
        if (fragment.getContext() == null) {
            return;
        }
        if (response.isSuccessful() && response.body() != null && response.body().getResults() != null && !response.body().getResults().isEmpty()) {
            String key = ((TMDBVideoModel) response.body().getResults().get(0)).getKey();
            // TV: a web URL pinned to the YouTube app found; elsewhere the vnd.youtube scheme.
            if (AppHelper.isTvDevice(fragment.getContext())) {
                ExternalPlayerInfo youtubeApp = PlayerUtils.findYoutubeApp(fragment.getContext());
                if (youtubeApp != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + key));
                    intent.setPackage(youtubeApp.packageName);
                    fragment.startActivity(intent);
                    return;
                }
                Toast.makeText(fragment.getContext(), "Please install youtube App.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                fragment.startActivity(intent);
            } catch (Exception ignored) {
                // No app takes the vnd.youtube scheme.
            }
            return;
        }
        Toast.makeText(fragment.getContext(), fragment.wordModels.getNo_trailer(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure(Call<TMDBVideoResponse> call, Throwable t) {
        if (this.fragment.getContext() != null) {
            Toast.makeText(this.fragment.getContext(), this.fragment.wordModels.getNo_trailer(), Toast.LENGTH_SHORT).show();
        }
    }
}
