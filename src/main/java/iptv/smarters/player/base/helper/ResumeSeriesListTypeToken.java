/*
 * Gson type token that captures List<ResumeSeriesModel> so Gson keeps the element type.
 */
package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.ResumeSeriesModel;

import java.util.List;

class ResumeSeriesListTypeToken extends com.google.gson.reflect.TypeToken<List<ResumeSeriesModel>> {
    public ResumeSeriesListTypeToken() {}
}
