/*
 * Gson type token that captures List<EpisodeModel> for deserializing episode lists.
 */
package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.EpisodeModel;

import java.util.List;

class EpisodeListTypeToken extends com.google.gson.reflect.TypeToken<List<EpisodeModel>> {
    public EpisodeListTypeToken() {}
}
