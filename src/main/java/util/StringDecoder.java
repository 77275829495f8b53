package util;

/**
 * Stand-in for the decoder of the app's hidden strings (backend endpoint, token, credentials,
 * subtitle-service key). Those strings stay hidden: the byte arrays in this tree are empty and
 * this class decodes nothing, so every hidden value reads as "".
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] b) {
        return "";
    }
}
