package app.network;

import api.ApiService;

/**
 * The portal calls of the add-playlist form (checkUrl, login). They are calls of the one service
 * that api.ApiClient builds, so this class only hands that service out.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static ApiService getService(String baseUrl) {
        return api.ApiClient.getService(baseUrl);
    }
}
