package iptv.smarters.player.models;

import iptv.smarters.player.base.CategoryType;

import java.io.Serializable;

/**
 * The common base of the home screen's posters: MovieModel (VOD) and SeriesModel (SERIES). The
 * home rows hold both kinds and cast back to the subclass after checking getCategoryType().
 */
public abstract class BaseModel extends io.realm.RealmObject implements Serializable {

    /** The poster URL shown on the home rows. */
    public abstract String getImage();

    public abstract CategoryType getCategoryType();
}
