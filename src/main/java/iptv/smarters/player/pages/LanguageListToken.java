package iptv.smarters.player.pages;

import iptv.smarters.player.models.LanguageModel;

import java.util.List;

import reflect.TypeHolder;

/**
 * Captures List<LanguageModel> as a generic type for Gson. initSettings reads it through the type
 * field.
 */
class LanguageListToken extends TypeHolder<List<LanguageModel>> {
    public LanguageListToken() {}
}
