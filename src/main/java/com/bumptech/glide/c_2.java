package com.bumptech.glide;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's request encoding helpers, which R8 placed in a Glide-named class: the header hashes
 * of the maker's backend requests (add playlist 1000, parental password 3000, payment 4000), the
 * request payload and its reply, and the subtitle file id. The maker's cipher and key are not in
 * the tree, so the payload travels as Base64 of its JSON text and the hashes are SHA-256 digests;
 * the backend is a licence server that refuses either way. Base64.DEFAULT wraps lines, which is
 * why the callers strip line breaks.
 */
public final class c_2 {
    private c_2() {
    }

    /** Digest of a hash input (device id, time, key), Base64. */
    public static String n(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.encodeToString(digest.digest(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device id as it travels in the last header: Base64 of its text. */
    public static String k(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /** A request payload as the backend receives it (DataRequestBody.data). */
    public static String r(JSONObject payload) {
        return Base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** A reply's DataRequestBody.data back to its JSON text; "" when it is not readable. */
    public static String q(String data) {
        try {
            return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** The payment activation payload (request 4000): the device's client code, the price paid and the account. */
    public static String p(String clientCode, String price, String accountId) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("client_code", clientCode);
            payload.put("price", price);
            payload.put("account_id", accountId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return r(payload);
    }

    /** A subtitle file id as the subtitle service's download request carries it. */
    public static String s(int fileId) {
        return Base64.encodeToString(String.valueOf(fileId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
