package iptv.smarters.player.base.helper;

import java.util.List;

class StringListTypeTokenFifth extends com.google.gson.reflect.TypeToken<List<String>> {
    /**
     * Subclassing fixes List<String> as a type argument, which stays readable at runtime.
     */
    public StringListTypeTokenFifth() {}
}
