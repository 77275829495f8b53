/*
 * Gson type token for List<CatchUpEpg>, a generic type that a class literal cannot express.
 */
package iptv.smarters.player.pages.catchup;

import iptv.smarters.player.models.CatchUpEpg;

import java.util.List;

class CatchUpEpgListType extends com.google.gson.reflect.TypeToken<List<CatchUpEpg>> {
    public CatchUpEpgListType() {}
}
