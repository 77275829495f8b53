package iptv.smarters.player.models;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One programme of a channel's EPG as the portal lists it. title and description are Base64 text;
 * start is "yyyy-MM-dd HH:mm:ss"; start_timestamp and stop_timestamp are epoch seconds (sent as
 * numeric strings, which Gson reads into the long fields). now_playing and has_archive are 1 or 0.
 */
public class CatchUpEpg implements Serializable {
    private String title;
    private String start;
    private String description;
    private long start_timestamp;
    private long stop_timestamp;
    private int now_playing;
    private int has_archive;

    public String getTitle() {
        return title;
    }

    public String getStart() {
        return start;
    }

    public String getDescription() {
        return description;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public long getStop_timestamp() {
        return stop_timestamp;
    }

    public int getNow_playing() {
        return now_playing;
    }

    public int getHas_archive() {
        return has_archive;
    }

    /**
     * How far the programme has run at this moment, 0 to 100: 0 before it starts, 100 after it ends.
     * For example, 30 minutes into a 60-minute programme gives 50.
     */
    public int getProgress() {
        long now = System.currentTimeMillis();
        long startMs = start_timestamp * 1000L;
        long stopMs = stop_timestamp * 1000L;
        if (stopMs <= startMs || now <= startMs) {
            return 0;
        }
        if (now >= stopMs) {
            return 100;
        }
        return (int) ((now - startMs) * 100 / (stopMs - startMs));
    }

    /**
     * The length as hours and minutes: 90 minutes gives "1h 30m", 120 minutes "2h", 45 minutes
     * "45m". Empty when the stop time is not after the start.
     */
    public String getReadableDuration() {
        long minutes = (stop_timestamp - start_timestamp) / 60;
        if (minutes <= 0) {
            return "";
        }
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours == 0) {
            return rest + "m";
        }
        return rest == 0 ? hours + "h" : hours + "h " + rest + "m";
    }

    /**
     * The catch-up (timeshift) stream of this programme:
     * {server}/timeshift/{user}/{pass}/{duration in minutes}/{start as yyyy-MM-dd:HH-mm}/{streamId}.ts,
     * with the start in the device's time zone. For example, a 60-minute programme starting at
     * 2024-05-01 20:00 on stream 42 gives ".../timeshift/u/p/60/2024-05-01:20-00/42.ts".
     */
    public String getUrl(String server, String user, String pass, String streamId) {
        long minutes = (stop_timestamp - start_timestamp) / 60;
        String startText = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US).format(new Date(start_timestamp * 1000L));
        return server + "/timeshift/" + user + "/" + pass + "/" + minutes + "/" + startText + "/" + streamId + ".ts";
    }
}
