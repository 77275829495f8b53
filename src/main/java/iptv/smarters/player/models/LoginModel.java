package iptv.smarters.player.models;

/**
 * The portal's login reply: {"user_info": {...}, "server_info": {...}}. The account screen reads
 * it back from the preferences (JSON under "login_models") through the user getters here.
 */
public class LoginModel {
    private UserInfo user_info;
    private ServerInfo server_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    public ServerInfo getServer_info() {
        return server_info;
    }

    public String getUsername() {
        return user_info == null ? null : user_info.username;
    }

    public String getActive_cons() {
        return user_info == null ? null : user_info.active_cons;
    }

    public String getMax_connections() {
        return user_info == null ? null : user_info.max_connections;
    }

    /** The account's expiry in epoch seconds; null (or 0) when it never expires. */
    public Long getExp_date() {
        return user_info == null ? null : user_info.exp_date;
    }

    /** The "user_info" object. */
    public static class UserInfo {
        private String username;
        private int auth;
        private Long exp_date;
        private String active_cons;
        private String max_connections;

        /** 1 when the portal accepted the credentials, 0 otherwise. */
        public int getAuth() {
            return auth;
        }
    }

    /** The "server_info" object. */
    public static class ServerInfo {
        private String timezone;

        /** The portal's time zone id, for example "Europe/London". */
        public String getTimezone() {
            return timezone;
        }
    }
}
