package iptv.smarters.player.models;

/**
 * The subtitle service's login as kept in the settings ("subtitle_login", JSON): the players send
 * its token with each subtitle download.
 */
public class SubtitleLoginModel {
    private String token;

    public SubtitleLoginModel(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
