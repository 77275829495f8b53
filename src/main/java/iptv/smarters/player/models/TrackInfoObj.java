package iptv.smarters.player.models;

/**
 * One audio or text track offered in the track dialogs. groupIndex is the index of the track
 * group in the player's Tracks and formatIndex the index of the track inside that group; the
 * "default" entry (track off / automatic) has -1 for both.
 */
public class TrackInfoObj {
    private final String language;
    private final String title;
    private final String name;
    private final int groupIndex;
    private final int formatIndex;

    public TrackInfoObj(String language, String title, String name, int groupIndex, int formatIndex) {
        this.language = language;
        this.title = title;
        this.name = name;
        this.groupIndex = groupIndex;
        this.formatIndex = formatIndex;
    }

    public String getLanguage() {
        return language;
    }

    /** The display name of the language. */
    public String getTitle() {
        return title;
    }

    /** The track's own label (Format.label), may be null. */
    public String getName() {
        return name;
    }

    /** The index of the track group, not of the track inside it. */
    public int getTrackIndex() {
        return groupIndex;
    }

    public int getFormatIndex() {
        return formatIndex;
    }
}
