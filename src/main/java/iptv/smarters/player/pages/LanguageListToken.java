/*
 * Gives Gson the generic List<LanguageModel> type for parsing the languages asset.
 */
package iptv.smarters.player.pages;

import iptv.smarters.player.models.LanguageModel;

import java.util.List;


class LanguageListToken extends com.google.gson.reflect.TypeToken<List<LanguageModel>> {
    public LanguageListToken() {}
}
