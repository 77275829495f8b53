package subtitle;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.MimeTypes;

import iptv.smarters.player.base.PipPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fetches one subtitle file from the subtitle service (its download call: the file id in, a link
 * out), saves it in the cache and adds it to the playing item, keeping the position.
 */
public final class SubtitleDownloader {
    public static final String DOWNLOAD_URL = "https://api.opensubtitles.com/api/v1/download";

    public static void download(PipPlayerActivity activity, String fileId, String apiKey, String userAgent, String token) {
        File target = new File(activity.getCacheDir(), "subtitle_" + fileId + ".srt");
        new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(DOWNLOAD_URL)
                        .header("Api-Key", apiKey).header("User-Agent", userAgent).header("Authorization", "Bearer " + token)
                        .post(RequestBody.create(MediaType.parse("application/json"), new JSONObject().put("file_id", Integer.parseInt(fileId)).toString()))
                        .build();
                String link;
                try (Response response = client.newCall(request).execute()) {
                    link = new JSONObject(response.body().string()).getString("link");
                }
                try (Response file = client.newCall(new Request.Builder().url(link).build()).execute();
                     FileOutputStream out = new FileOutputStream(target)) {
                    out.write(file.body().bytes());
                }
            } catch (Exception e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (activity.player == null || activity.player.getCurrentMediaItem() == null) {
                    return;
                }
                MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(target))
                        .setMimeType(MimeTypes.APPLICATION_SUBRIP).setSelectionFlags(com.google.android.exoplayer2.C.SELECTION_FLAG_DEFAULT).build();
                long position = activity.player.getCurrentPosition();
                activity.player.setMediaItem(activity.player.getCurrentMediaItem().buildUpon()
                        .setSubtitleConfigurations(Collections.singletonList(subtitle)).build(), position);
                activity.player.prepare();
            });
        }).start();
    }
}
