package iptv.smarters.player.models;

import java.util.List;

/**
 * The maker's backend reply for this device: its playlists (result), the licence state (expiry
 * date "yyyy-MM-dd", is_trial 1 = trial, 2 = paid), the payment offer (price, pay) and the keys the
 * app uses (device_key, tmdb_key), plus the update link. The app keeps it in the preferences.
 */
public class AppInfoModel {
    private List<UrlModel> result;
    private String expired_date;
    private int is_trial;
    private boolean is_google_pay;
    private String price;
    private PayModel pay;
    private String tmdb_key;
    private String device_key;
    private String apk_link;
    private String version_code;

    public List<UrlModel> getResult() {
        return result;
    }

    public void setResult(List<UrlModel> result) {
        this.result = result;
    }

    public String getExpiredDate() {
        return expired_date;
    }

    public int getIs_trial() {
        return is_trial;
    }

    public void setIs_trial(int is_trial) {
        this.is_trial = is_trial;
    }

    public void setIs_google_pay(boolean is_google_pay) {
        this.is_google_pay = is_google_pay;
    }

    public String getPrice() {
        return price;
    }

    public PayModel getPay() {
        return pay;
    }

    public String getTmdbKey() {
        return tmdb_key;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getApk_link() {
        return apk_link;
    }

    public String getVersion_code() {
        return version_code;
    }

    /** One playlist of the device. The id "0" marks the placeholder (demo) playlist. */
    public static class UrlModel {
        private String id;
        private String name;
        private String url;
        /** "1" when the playlist may not be edited. */
        private String is_protected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_protected() {
            return is_protected;
        }
    }

    /** The payment offer: whether paying is offered and the path the pay request goes to. */
    public static class PayModel {
        private boolean enabled;
        private String path;

        public boolean isEnabled() {
            return enabled;
        }

        public String getPath() {
            return path;
        }
    }
}
