package iptv.smarters.player.models;

/**
 * The body exchanged with the maker's backend. A request carries the encoded payload in data; a
 * reply is read into the same shape: data (encoded result), status, and for playlist requests the
 * stored playlist's id, name and url.
 */
public class DataRequestBody {
    private String data;
    private String status;
    private String id;
    private String name;
    private String url;

    public DataRequestBody(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
