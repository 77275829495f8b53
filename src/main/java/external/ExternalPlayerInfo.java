package external;

/**
 * An installed app that can play a stream or a video: its package and the activity to start.
 * PlayerUtils returns it for VLC, MX Player, the default external player and the YouTube app.
 */
public class ExternalPlayerInfo {
    public String packageName;
    public String className;

    public ExternalPlayerInfo(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
