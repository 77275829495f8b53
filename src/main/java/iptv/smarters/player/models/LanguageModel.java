package iptv.smarters.player.models;

/**
 * One entry of assets/languages.json, read by Gson: the language code (for example "en"), the
 * name shown in the language list, and the labels of that language.
 */
public class LanguageModel {

    private String code;
    private String name;
    private WordModels words;

    public LanguageModel() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public WordModels getWords() {
        return words;
    }
}
