package api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for a base address (the playlist portal, TMDB or the backend).
 * app.model.signal.ApiClient shares the HTTP client.
 */
public final class ApiClient {
    /** Short timeouts: a portal that does not answer fails the call within seconds. */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * Base used when the given one is not an http(s) address (a hidden address reads ""). The
     * ".invalid" name never resolves, so calls on it fail through their callback.
     */
    static final String UNUSABLE_BASE = "http://unusable.invalid/";

    /**
     * Callbacks run on the main thread. Retrofit picks that executor itself only on a Dalvik VM,
     * so it is set here for every VM the app runs on.
     */
    public static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static final Map<String, ApiService> services = new HashMap<>();

    private ApiClient() {
    }

    public static synchronized ApiService getService(String baseUrl) {
        String base = normalize(baseUrl);
        ApiService service = services.get(base);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(httpClient)
                    .callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build();
            service = retrofit.create(ApiService.class);
            services.put(base, service);
        }
        return service;
    }

    /**
     * Retrofit needs a base that ends in "/": the query and fragment are dropped and a "/" is
     * added, so "http://host:8080" and "http://host/portal" become "http://host:8080/" and
     * "http://host/portal/". Calls that pass a full address (@Url) ignore the base.
     */
    static String normalize(String baseUrl) {
        HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl.trim());
        if (url == null) {
            return UNUSABLE_BASE;
        }
        String base = url.newBuilder().query(null).fragment(null).build().toString();
        return base.endsWith("/") ? base : base + "/";
    }
}
