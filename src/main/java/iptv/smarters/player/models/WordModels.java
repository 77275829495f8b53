/*
 * Holds one language's labels as Gson fills them: one private String per JSON key, each handed
 * back unchanged by its getter. Gson builds the object through the no-argument constructor and
 * writes the fields by name. Adding a label therefore means adding a field named exactly as the
 * key, plus a getter that returns it. For reading the JSON only the field name counts, not the
 * getter name.
 */
package iptv.smarters.player.models;

/**
 * The UI labels of one language, read by Gson from the "words" object of an entry in
 * assets/languages.json. Each JSON key is the getter name without "get", first letter in lower
 * case (getAccount reads "account", get_12_hour_format reads "_12_hour_format"). A label missing
 * from the JSON reads as null.
 */
public class WordModels {

    private String account;
    private String account_expired;
    private String active;
    private String add_m3u;
    private String add_playlist;
    private String add_to_favorite;
    private String allow_protocol;
    private String app_is_up_to_date;
    private String app_status;
    private String audio_track;
    private String auto_update_2day;
    private String auto_update_every_hour;
    private String auto_update_everyday;
    private String auto_update_everytime;
    private String automatic;
    private String cancel;
    private String cant_add_this_movie;
    private String cast;
    private String catch_up;
    /**
     * Key "changeLayout" is camelCase, unlike the neighbouring "change_language". Case matters, so
     * "change_layout" in the JSON would not fill it.
     */
    private String changeLayout;
    private String change_language;
    private String change_playlist;
    private String channel_added_to_fav;
    private String channel_locked;
    private String channel_locked_default;
    private String channel_removed_from_fav;
    private String channel_unlocked;
    private String channels;
    private String check_internet;
    private String clear_channel_header;
    private String clear_history_channels;
    private String clear_history_movies;
    private String clear_history_series;
    private String clear_movie_header;
    private String clear_series_header;
    private String confirm_pass_cant_empty;
    private String confirm_pass_not_matched;
    private String confirm_password;
    private String connect;
    private String custom;
    private String delete;
    private String delete_playlist;
    private String deny;
    private String device_key;
    private String edit;
    private String enable_subtitles;
    private String enter_m3u;
    private String epg;
    private String exit;
    private String exit_description;
    private String expire_date;
    private String external_player;
    private String favorite;
    private String fill;
    private String free_trial;
    private String grid_layout;
    private String group;
    private String hide_clock;
    private String hide_live;
    private String hide_live_category;
    private String hide_movies;
    private String hide_series;
    private String hide_series_category;
    private String hide_vod_category;
    private String home;
    /**
     * "homeSeries" and "homeVod" are camelCase keys, each separate from "home" above.
     */
    private String homeSeries;
    private String homeVod;
    private String install_external_player;
    private String invalid_url;
    private String latest;
    private String list_layout;
    private String live;
    /**
     * "liveCategorySort" and "live_sort" are two separate keys, and each needs its own entry in
     * the JSON.
     */
    private String liveCategorySort;
    private String live_sort;
    private String live_stream_format;
    private String live_tv;
    private String lock_channel;
    private String mac_address;
    private String movie;
    private String movie_ended;
    private String movie_is_added_to_fav;
    /**
     * The movie favourite keys contain "_is_" ("movie_is_removed_from_fav"), while the channel
     * ones above do not ("channel_removed_from_fav"). Each is read only under its own spelling.
     */
    private String movie_is_removed_from_fav;
    private String movies;
    private String mx_player;
    private String net_pass;
    private String new_pass_cant_empty;
    private String new_pass_length;
    private String new_software_update_available;
    private String next_channel;
    private String no;
    private String no_audio;
    private String no_channels;
    private String no_connection;
    /**
     * Read only under this exact spelling, "no_epg_avaliable". A JSON entry spelled any other way
     * leaves the label null.
     */
    private String no_epg_avaliable;
    private String no_episode;
    private String no_information;
    private String no_playlist_description;
    private String no_recently_channels;
    private String no_recently_movies;
    private String no_recently_series;
    private String no_trailer;
    private String ok;
    private String open_website;
    private String parent_control;
    private String parent_pass_cant_empty;
    private String parent_pass_changed;
    private String pass_incorrect;
    private String password;
    private String pay_with_google_pay;
    private String pin_incorrect;
    private String play;
    private String play_back_error;
    private String play_back_error_description;
    private String playlist_expire_date;
    private String playlist_is_not_working;
    private String playlist_name;
    private String playlist_protected;
    private String port;
    private String previous_channel;
    private String put_m3u_link;
    private String put_password;
    private String put_pin_code;
    private String put_username;
    private String rate_us;
    private String reload;
    private String reload_portal;
    private String remove_favorites;
    private String resolution;
    private String retry;
    private String scan_qr_code;
    private String search;
    private String season;
    private String seasons;
    private String see_all;
    private String select_all;
    private String select_categories_you_want_to_hide;
    private String select_category_you_want_to_show_in_home_page;
    private String select_device_type;
    private String series;
    private String seriesOne;
    private String settings;
    private String show_clock;
    private String show_live;
    private String show_movies;
    private String show_series;
    private String sort_a_z;
    private String sort_z_a;
    /**
     * The "str_" prefix is part of each key, so the JSON must say "str_continue", "str_yes" and so
     * on.
     */
    private String str_continue;
    private String str_edit_playlist;
    private String str_more_episodes;
    private String str_no_lock_channels;
    private String str_playlist_uploaded_successfully;
    private String str_search_category;
    private String str_search_channels;
    private String str_update_playlist;
    private String str_yes;
    /**
     * "stringDefault" and "stringDefaultAlt" are two independent camelCase keys, so one may be
     * null while the other is set.
     */
    private String stringDefault;
    private String stringDefaultAlt;
    private String sub_remaining;
    /**
     * These three keys begin "subtitel_", while "subtitle" and "subtitle_settings" below begin
     * "subtitle". Each JSON entry has to match its own field's spelling.
     */
    private String subtitel_background;
    private String subtitel_color;
    private String subtitel_size;
    private String subtitle;
    private String subtitle_settings;
    private String time_format;
    private String to_add_manage;
    private String to_continue;
    private String trailer;
    private String trailer_series;
    private String trial_ended;
    private String tv_mac_expired;
    private String unlimited;
    private String update;
    private String update_now;
    private String username;
    private String via_website;
    private String vlc_player;
    private String want_delete_playlist;
    private String want_external_player;
    private String xtreme_codes;
    /**
     * A Java identifier cannot begin with a digit, so these fields start with an underscore. The
     * JSON keys carry it too: "_12_hour_format" and "_24_hour_format".
     */
    private String _12_hour_format;
    private String _24_hour_format;

    /**
     * Gson creates the object through this constructor. With no field initialisers, every label
     * starts null and only keys present in the JSON get a value.
     */
    public WordModels() {
    }

    /**
     * Each getter returns its field as Gson left it and consults no other language. A label absent
     * from this language's "words" object stays null here.
     */
    public String getAccount() {
        return account;
    }

    public String getAccount_expired() {
        return account_expired;
    }

    public String getActive() {
        return active;
    }

    public String getAdd_m3u() {
        return add_m3u;
    }

    public String getAdd_playlist() {
        return add_playlist;
    }

    public String getAdd_to_favorite() {
        return add_to_favorite;
    }

    public String getAllow_protocol() {
        return allow_protocol;
    }

    public String getApp_is_up_to_date() {
        return app_is_up_to_date;
    }

    public String getApp_status() {
        return app_status;
    }

    public String getAudio_track() {
        return audio_track;
    }

    /**
     * Key "auto_update_2day": a digit inside a name is legal Java, so no leading underscore is
     * needed, unlike the two hour-format fields.
     */
    public String getAuto_update_2day() {
        return auto_update_2day;
    }

    public String getAuto_update_every_hour() {
        return auto_update_every_hour;
    }

    public String getAuto_update_everyday() {
        return auto_update_everyday;
    }

    public String getAuto_update_everytime() {
        return auto_update_everytime;
    }

    public String getAutomatic() {
        return automatic;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCant_add_this_movie() {
        return cant_add_this_movie;
    }

    public String getCast() {
        return cast;
    }

    public String getCatch_up() {
        return catch_up;
    }

    /**
     * Returns the camelCase key "changeLayout". A JSON entry "change_layout" would never reach
     * this getter.
     */
    public String getChangeLayout() {
        return changeLayout;
    }

    public String getChange_language() {
        return change_language;
    }

    public String getChange_playlist() {
        return change_playlist;
    }

    public String getChannel_added_to_fav() {
        return channel_added_to_fav;
    }

    public String getChannel_locked() {
        return channel_locked;
    }

    public String getChannel_locked_default() {
        return channel_locked_default;
    }

    public String getChannel_removed_from_fav() {
        return channel_removed_from_fav;
    }

    public String getChannel_unlocked() {
        return channel_unlocked;
    }

    public String getChannels() {
        return channels;
    }

    public String getCheck_internet() {
        return check_internet;
    }

    public String getClear_channel_header() {
        return clear_channel_header;
    }

    /**
     * The three clear_history keys, one each for channels, movies and series, are read separately.
     * A language that lacks one gives null for that one only.
     */
    public String getClear_history_channels() {
        return clear_history_channels;
    }

    public String getClear_history_movies() {
        return clear_history_movies;
    }

    public String getClear_history_series() {
        return clear_history_series;
    }

    public String getClear_movie_header() {
        return clear_movie_header;
    }

    public String getClear_series_header() {
        return clear_series_header;
    }

    public String getConfirm_pass_cant_empty() {
        return confirm_pass_cant_empty;
    }

    public String getConfirm_pass_not_matched() {
        return confirm_pass_not_matched;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public String getConnect() {
        return connect;
    }

    public String getCustom() {
        return custom;
    }

    public String getDelete() {
        return delete;
    }

    public String getDelete_playlist() {
        return delete_playlist;
    }

    public String getDeny() {
        return deny;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getEdit() {
        return edit;
    }

    public String getEnable_subtitles() {
        return enable_subtitles;
    }

    public String getEnter_m3u() {
        return enter_m3u;
    }

    public String getEpg() {
        return epg;
    }

    public String getExit() {
        return exit;
    }

    public String getExit_description() {
        return exit_description;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getExternal_player() {
        return external_player;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getFill() {
        return fill;
    }

    public String getFree_trial() {
        return free_trial;
    }

    public String getGrid_layout() {
        return grid_layout;
    }

    public String getGroup() {
        return group;
    }

    /**
     * The hide_* keys here and the show_* keys further down are independent entries, so a language
     * file must carry each of them.
     */
    public String getHide_clock() {
        return hide_clock;
    }

    public String getHide_live() {
        return hide_live;
    }

    public String getHide_live_category() {
        return hide_live_category;
    }

    public String getHide_movies() {
        return hide_movies;
    }

    public String getHide_series() {
        return hide_series;
    }

    public String getHide_series_category() {
        return hide_series_category;
    }

    public String getHide_vod_category() {
        return hide_vod_category;
    }

    public String getHome() {
        return home;
    }

    /**
     * Reads the camelCase key "homeSeries", not "home_series".
     */
    public String getHomeSeries() {
        return homeSeries;
    }

    public String getHomeVod() {
        return homeVod;
    }

    public String getInstall_external_player() {
        return install_external_player;
    }

    public String getInvalid_url() {
        return invalid_url;
    }

    public String getLatest() {
        return latest;
    }

    public String getList_layout() {
        return list_layout;
    }

    public String getLive() {
        return live;
    }

    /**
     * Reads "liveCategorySort". The snake_case "live_sort" below is a different label.
     */
    public String getLiveCategorySort() {
        return liveCategorySort;
    }

    public String getLive_sort() {
        return live_sort;
    }

    public String getLive_stream_format() {
        return live_stream_format;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getLock_channel() {
        return lock_channel;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMovie() {
        return movie;
    }

    public String getMovie_ended() {
        return movie_ended;
    }

    /**
     * Reads "movie_is_added_to_fav". The channel counterpart is "channel_added_to_fav", without
     * "_is_".
     */
    public String getMovie_is_added_to_fav() {
        return movie_is_added_to_fav;
    }

    public String getMovie_is_removed_from_fav() {
        return movie_is_removed_from_fav;
    }

    public String getMovies() {
        return movies;
    }

    public String getMx_player() {
        return mx_player;
    }

    public String getNet_pass() {
        return net_pass;
    }

    public String getNew_pass_cant_empty() {
        return new_pass_cant_empty;
    }

    public String getNew_pass_length() {
        return new_pass_length;
    }

    public String getNew_software_update_available() {
        return new_software_update_available;
    }

    public String getNext_channel() {
        return next_channel;
    }

    /**
     * Reads the bare key "no". The matching yes label is read from "str_yes", with the prefix.
     */
    public String getNo() {
        return no;
    }

    public String getNo_audio() {
        return no_audio;
    }

    public String getNo_channels() {
        return no_channels;
    }

    public String getNo_connection() {
        return no_connection;
    }

    /**
     * Gson fills the field from "no_epg_avaliable" spelled as written. Renaming only this getter
     * changes nothing about which key is read.
     */
    public String getNo_epg_avaliable() {
        return no_epg_avaliable;
    }

    public String getNo_episode() {
        return no_episode;
    }

    public String getNo_information() {
        return no_information;
    }

    public String getNo_playlist_description() {
        return no_playlist_description;
    }

    public String getNo_recently_channels() {
        return no_recently_channels;
    }

    public String getNo_recently_movies() {
        return no_recently_movies;
    }

    public String getNo_recently_series() {
        return no_recently_series;
    }

    public String getNo_trailer() {
        return no_trailer;
    }

    /**
     * Reads the key "ok". This getter returns null if the language omits it.
     */
    public String getOk() {
        return ok;
    }

    public String getOpen_website() {
        return open_website;
    }

    public String getParent_control() {
        return parent_control;
    }

    public String getParent_pass_cant_empty() {
        return parent_pass_cant_empty;
    }

    public String getParent_pass_changed() {
        return parent_pass_changed;
    }

    public String getPass_incorrect() {
        return pass_incorrect;
    }

    public String getPassword() {
        return password;
    }

    public String getPay_with_google_pay() {
        return pay_with_google_pay;
    }

    public String getPin_incorrect() {
        return pin_incorrect;
    }

    public String getPlay() {
        return play;
    }

    public String getPlay_back_error() {
        return play_back_error;
    }

    public String getPlay_back_error_description() {
        return play_back_error_description;
    }

    public String getPlaylist_expire_date() {
        return playlist_expire_date;
    }

    public String getPlaylist_is_not_working() {
        return playlist_is_not_working;
    }

    public String getPlaylist_name() {
        return playlist_name;
    }

    public String getPlaylist_protected() {
        return playlist_protected;
    }

    public String getPort() {
        return port;
    }

    public String getPrevious_channel() {
        return previous_channel;
    }

    public String getPut_m3u_link() {
        return put_m3u_link;
    }

    public String getPut_password() {
        return put_password;
    }

    public String getPut_pin_code() {
        return put_pin_code;
    }

    public String getPut_username() {
        return put_username;
    }

    public String getRate_us() {
        return rate_us;
    }

    public String getReload() {
        return reload;
    }

    public String getReload_portal() {
        return reload_portal;
    }

    public String getRemove_favorites() {
        return remove_favorites;
    }

    public String getResolution() {
        return resolution;
    }

    public String getRetry() {
        return retry;
    }

    public String getScan_qr_code() {
        return scan_qr_code;
    }

    public String getSearch() {
        return search;
    }

    public String getSeason() {
        return season;
    }

    public String getSeasons() {
        return seasons;
    }

    public String getSee_all() {
        return see_all;
    }

    public String getSelect_all() {
        return select_all;
    }

    public String getSelect_categories_you_want_to_hide() {
        return select_categories_you_want_to_hide;
    }

    public String getSelect_category_you_want_to_show_in_home_page() {
        return select_category_you_want_to_show_in_home_page;
    }

    public String getSelect_device_type() {
        return select_device_type;
    }

    public String getSeries() {
        return series;
    }

    /**
     * Reads the camelCase key "seriesOne". It is separate from "series" and "seasons".
     */
    public String getSeriesOne() {
        return seriesOne;
    }

    public String getSettings() {
        return settings;
    }

    public String getShow_clock() {
        return show_clock;
    }

    public String getShow_live() {
        return show_live;
    }

    public String getShow_movies() {
        return show_movies;
    }

    public String getShow_series() {
        return show_series;
    }

    public String getSort_a_z() {
        return sort_a_z;
    }

    public String getSort_z_a() {
        return sort_z_a;
    }

    /**
     * Reads "str_continue". "to_continue" further down is a different label with its own key.
     */
    public String getStr_continue() {
        return str_continue;
    }

    public String getStr_edit_playlist() {
        return str_edit_playlist;
    }

    public String getStr_more_episodes() {
        return str_more_episodes;
    }

    public String getStr_no_lock_channels() {
        return str_no_lock_channels;
    }

    public String getStr_playlist_uploaded_successfully() {
        return str_playlist_uploaded_successfully;
    }

    public String getStr_search_category() {
        return str_search_category;
    }

    public String getStr_search_channels() {
        return str_search_channels;
    }

    public String getStr_update_playlist() {
        return str_update_playlist;
    }

    /**
     * Reads "str_yes", the counterpart of the bare "no" key above.
     */
    public String getStr_yes() {
        return str_yes;
    }

    /**
     * Reads the camelCase key "stringDefault". "stringDefaultAlt" is filled independently.
     */
    public String getStringDefault() {
        return stringDefault;
    }

    public String getStringDefaultAlt() {
        return stringDefaultAlt;
    }

    public String getSub_remaining() {
        return sub_remaining;
    }

    /**
     * The key is "subtitel_background", spelled as the field. The same holds for the colour and
     * size getters that follow.
     */
    public String getSubtitel_background() {
        return subtitel_background;
    }

    public String getSubtitel_color() {
        return subtitel_color;
    }

    public String getSubtitel_size() {
        return subtitel_size;
    }

    /**
     * Reads "subtitle", which differs from the "subtitel_" keys just above.
     */
    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_settings() {
        return subtitle_settings;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getTo_add_manage() {
        return to_add_manage;
    }

    public String getTo_continue() {
        return to_continue;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getTrailer_series() {
        return trailer_series;
    }

    public String getTrial_ended() {
        return trial_ended;
    }

    public String getTv_mac_expired() {
        return tv_mac_expired;
    }

    public String getUnlimited() {
        return unlimited;
    }

    public String getUpdate() {
        return update;
    }

    public String getUpdate_now() {
        return update_now;
    }

    /**
     * Returns the label stored under the key "username", not an account name.
     * LoginModel.getUsername returns the portal account's name.
     */
    public String getUsername() {
        return username;
    }

    public String getVia_website() {
        return via_website;
    }

    public String getVlc_player() {
        return vlc_player;
    }

    public String getWant_delete_playlist() {
        return want_delete_playlist;
    }

    public String getWant_external_player() {
        return want_external_player;
    }

    public String getXtreme_codes() {
        return xtreme_codes;
    }

    /**
     * The getter keeps the field's underscore form, get_12_hour_format. Gson still reads the value
     * from the key "_12_hour_format".
     */
    public String get_12_hour_format() {
        return _12_hour_format;
    }

    /**
     * Independent of the 12-hour label, so either may be null while the other is set.
     */
    public String get_24_hour_format() {
        return _24_hour_format;
    }
}
