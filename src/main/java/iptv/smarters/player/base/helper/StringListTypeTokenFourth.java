package iptv.smarters.player.base.helper;

import java.util.List;

class StringListTypeTokenFourth extends com.google.gson.reflect.TypeToken<List<String>> {
    /**
     * Subclassing fixes List<String> as a type argument, which stays readable at runtime.
     */
    public StringListTypeTokenFourth() {}
}
