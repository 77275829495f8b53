package iptv.smarters.player.base;

import util.StringDecoder;

/**
 * Addresses of the maker's backend calls. Both are hidden strings, read the same way as
 * CategoryLoader's encoded texts, so they are "" here and the requests fail.
 */
public final class ApiConfig {
    /** Parental password sync (request 3000). */
    public static final String endpoint = StringDecoder.decode(new byte[]{});
    /** Payment activation (request 4000); "%s%" takes appInfo.getPay().getPath(). */
    public static final String payUrlTemplate = StringDecoder.decode(new byte[]{});

    private ApiConfig() {
    }
}
