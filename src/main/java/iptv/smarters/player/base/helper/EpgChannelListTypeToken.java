/*
 * Gson type token that captures List<EPGChannel> for deserializing channel lists.
 */
package iptv.smarters.player.base.helper;

import iptv.smarters.player.models.EPGChannel;

import java.util.List;

class EpgChannelListTypeToken extends com.google.gson.reflect.TypeToken<List<EPGChannel>> {}
