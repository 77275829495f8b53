// Stand-in for the two outside services the app talks to over HTTP: the playlist portal (Xtream-style
// player_api.php, stream and catch-up URLs) and TMDB's API v3 (movie credits, person credits, videos, images).
// Tests and runs must not leave the machine (DESIGN.md "Servers", "No lookup leaves the machine"), so this
// JDK-only program answers those requests on a local port by filtering portal-data.json, which ships beside it.
// Media answers are made here: a short silent WAV for stream URLs, a one-segment HLS playlist for .m3u8 live,
// and a solid-colour PNG for image URLs. EPG data is a daily schedule per channel, laid over the days asked
// relative to the current UTC date, so it never goes stale.
//
// Run: java stubs/portal/PortalServer.java <port> [dataFile]     (stops when killed)
// In-process: HttpServer server = PortalServer.start(0, path); ... server.stop(0);
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Each request goes through handle: route picks the reply, and respond writes it before the
 * exchange is closed. If route throws, handle returns a 500 text reply instead. route splits the
 * raw path into decoded segments and passes the work to one builder: player_api.php answers,
 * stream or catch-up media, generated images, TMDB lookups or the M3U list. Every builder reads
 * the single data map that start parsed from the data file; the builders only read it. The only
 * shared state they change is pngCache, a concurrent map, because the cached thread pool can serve
 * requests in parallel. JSON replies go through the nested Json writer, which swaps each "{base}"
 * inside a string value for the scheme and Host of the incoming request.
 */
public final class PortalServer {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter CATCHUP_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");
    static final long DAY = 86400L;
    static final int SAMPLE_RATE = 8000;

    final Map<String, Object> data;
    final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    PortalServer(Map<String, Object> data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/portal/PortalServer.java <port> [dataFile]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Path dataFile = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        HttpServer server = start(port, dataFile);
        System.out.println("portal stub on http://127.0.0.1:" + server.getAddress().getPort() + "/ data " + dataFile);
    }

    /** Loads the data file and starts answering on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        System.setProperty("java.awt.headless", "true");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) Json.parse(Files.readString(dataFile, StandardCharsets.UTF_8));
        PortalServer portal = new PortalServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", portal::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-stub");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** portal-data.json beside this source: next to the .java file given to the launcher, else under the working directory. */
    static Path defaultDataFile() {
        Optional<String[]> launchArgs = ProcessHandle.current().info().arguments();
        if (launchArgs.isPresent()) {
            for (String a : launchArgs.get()) {
                if (a.endsWith("PortalServer.java")) {
                    Path p = Paths.get(a).toAbsolutePath().resolveSibling("portal-data.json");
                    if (Files.exists(p)) return p;
                }
            }
        }
        Path p = Paths.get("stubs", "portal", "portal-data.json");
        if (Files.exists(p)) return p;
        return Paths.get("portal-data.json");
    }

    // ---------------------------------------------------------------------------------------------------------
    // Request dispatch

    /** One answer: status, content type, body; json bodies get {base} replaced when written. */
    static final class Reply {
        int status;
        String type;
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, "500 " + e);
        }
        try {
            respond(ex, reply);
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status
                    + " " + reply.type + " " + reply.body.length + "b");
            ex.close();
        }
    }

    Reply route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) return text(405, "405 Method Not Allowed");
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        String base = "http://" + host;
        String rawPath = ex.getRequestURI().getRawPath();
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        if (method.equals("POST")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] posted = ex.getRequestBody().readAllBytes();
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(parseQuery(new String(posted, StandardCharsets.UTF_8)));
            }
        }
        List<String> seg = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) seg.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        // The root answers as a portal's web server does: a small page, so that a link's host checks out.
        if (seg.isEmpty()) return new Reply(200, "text/html; charset=utf-8", "<html><body>Portal</body></html>\n".getBytes(StandardCharsets.UTF_8));
        String first = seg.get(0);
        if (seg.size() == 1 && first.equals("player_api.php")) return playerApi(q, host, base);
        if (first.equals("live") || first.equals("movie") || first.equals("series")) return stream(seg, ex.getRequestHeaders().getFirst("Range"), base);
        if (first.equals("timeshift") && seg.size() == 6) {
            return catchup(seg.get(1), seg.get(2), seg.get(3), seg.get(4), stripExtension(seg.get(5)), ex.getRequestHeaders().getFirst("Range"));
        }
        if (first.equals("streaming") && seg.size() == 2 && seg.get(1).equals("timeshift.php")) {
            return catchup(q.get("username"), q.get("password"), q.get("duration"), q.get("start"), q.get("stream"), ex.getRequestHeaders().getFirst("Range"));
        }
        if (first.equals("img") && seg.size() == 2 && seg.get(1).endsWith(".png")) {
            String name = stripExtension(seg.get(1));
            boolean wide = name.endsWith("-bg");
            return png(name, wide ? 320 : 160, wide ? 180 : 240);
        }
        if (first.equals("t") && seg.size() == 4 && seg.get(1).equals("p")) {
            // TMDB image path /t/p/<size>/<file>: w185 gives 185 wide at 2:3, other sizes 160x240
            String size = seg.get(2);
            int w = size.matches("w\\d+") ? Math.min(Integer.parseInt(size.substring(1)), 1280) : 160;
            // TMDB's image server returns the stored picture scaled to the requested size, so a
            // poster keeps its own aspect ratio and "original" keeps its full size. Here every
            // image is a single generated colour at 2:3, at most 1280 wide, whatever the file name
            // points to.
            return png(stripExtension(seg.get(3)), w, w * 3 / 2);
        }
        if (first.equals("3")) return tmdb(seg, q, base);
        if (first.equals("playlist") && seg.size() == 3) return m3u(seg.get(1), stripExtension(seg.get(2)), base);
        return text(404, "404 Not Found");
    }

    /** An M3U list of the user's channels, movies and episodes, grouped by their category names: /playlist/USER/PASS.m3u */
    Reply m3u(String username, String password, String base) {
        if (findUser(username, password) == null) return text(401, "401 Unauthorized");
        StringBuilder out = new StringBuilder("#EXTM3U\n");
        String[][] kinds = {{"channels", "live_categories", "live", "ts"}, {"movies", "vod_categories", "movie", null}};
        for (String[] kind : kinds) {
            Map<String, String> groups = new HashMap<>();
            for (Map<String, Object> c : maps(data, kind[1])) groups.put(str(c, "category_id"), str(c, "category_name"));
            for (Map<String, Object> item : maps(data, kind[0])) {
                String ext = kind[3] != null ? kind[3] : str(item, "container_extension");
                out.append("#EXTINF:-1 tvg-name=\"").append(str(item, "name")).append("\" tvg-logo=\"").append(str(item, "stream_icon").replace("{base}", base))
                        .append("\" group-title=\"").append(groups.get(str(item, "category_id"))).append("\",").append(str(item, "name")).append('\n')
                        .append(base).append('/').append(kind[2]).append('/').append(urlPart(username)).append('/').append(urlPart(password))
                        .append('/').append(num(item, "stream_id")).append('.').append(ext).append('\n');
            }
        }
        // Series: one entry per episode, titled "Series name SxxEyy", under the series' category
        Map<String, String> groups = new HashMap<>();
        for (Map<String, Object> c : maps(data, "series_categories")) groups.put(str(c, "category_id"), str(c, "category_name"));
        for (Map<String, Object> s : maps(data, "series")) {
            for (Map<String, Object> season : maps(s, "seasons")) {
                List<Map<String, Object>> eps = maps(season, "episodes");
                for (int i = 0; i < eps.size(); i++) {
                    String title = String.format("%s S%02dE%02d", str(s, "name"), num(season, "season_number"), i + 1);
                    out.append("#EXTINF:-1 tvg-name=\"").append(title).append("\" tvg-logo=\"").append(str(s, "cover").replace("{base}", base))
                            .append("\" group-title=\"").append(groups.get(str(s, "category_id"))).append("\",").append(title).append('\n')
                            .append(base).append("/series/").append(urlPart(username)).append('/').append(urlPart(password))
                            .append('/').append(str(eps.get(i), "id")).append('.').append(str(eps.get(i), "container_extension")).append('\n');
                }
            }
        }
        return new Reply(200, "audio/x-mpegurl", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------------------------------------------------
    // player_api.php

    Reply playerApi(Map<String, String> q, String host, String base) {
        Map<String, Object> user = findUser(q.get("username"), q.get("password"));
        String action = q.get("action");
        long now = nowSeconds();
        if (user == null || (action != null && !action.isEmpty() && isExpired(user, now))) {
            Map<String, Object> denied = new LinkedHashMap<>();
            denied.put("auth", 0);
            return json(200, obj("user_info", denied), base);
        }
        if (action == null || action.isEmpty()) return json(200, login(user, host, now), base);
        String categoryId = q.get("category_id");
        switch (action) {
            case "get_live_categories":
                return json(200, categories("live_categories"), base);
            case "get_vod_categories":
                return json(200, categories("vod_categories"), base);
            case "get_series_categories":
                return json(200, categories("series_categories"), base);
            case "get_live_streams":
                return json(200, liveStreams(categoryId), base);
            case "get_vod_streams":
                return json(200, vodStreams(categoryId), base);
            case "get_series":
                return json(200, seriesList(categoryId), base);
            case "get_vod_info":
                return json(200, vodInfo(q.get("vod_id")), base);
            case "get_series_info":
                return json(200, seriesInfo(q.get("series_id")), base);
            case "get_short_epg":
                return json(200, shortEpg(q.get("stream_id"), q.get("limit"), now), base);
            case "get_simple_data_table":
                return json(200, dataTable(q.get("stream_id"), now), base);
            default:
                return text(404, "404 unknown action");
        }
    }

    Map<String, Object> findUser(String username, String password) {
        if (username == null || password == null) return null;
        for (Map<String, Object> u : maps(data, "users")) {
            if (username.equals(str(u, "username")) && password.equals(str(u, "password"))) return u;
        }
        return null;
    }

    static boolean isExpired(Map<String, Object> user, long now) {
        Object exp = user.get("exp_date");
        return exp != null && !str(user, "exp_date").isEmpty() && Long.parseLong(str(user, "exp_date")) < now;
    }

    Map<String, Object> login(Map<String, Object> user, String host, long now) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("username", str(user, "username"));
        info.put("password", str(user, "password"));
        info.put("message", "");
        info.put("auth", 1);
        info.put("status", isExpired(user, now) ? "Expired" : "Active");
        info.put("exp_date", user.get("exp_date") == null ? null : str(user, "exp_date"));
        info.put("is_trial", str(user, "is_trial").isEmpty() ? "0" : str(user, "is_trial"));
        info.put("active_cons", "0");
        info.put("created_at", str(user, "created_at"));
        info.put("max_connections", str(user, "max_connections"));
        info.put("allowed_output_formats", List.of("m3u8", "ts"));
        String hostName = host;
        String port = "80";
        int colon = host.lastIndexOf(':');
        if (colon > 0 && !host.endsWith("]")) {
            hostName = host.substring(0, colon);
            port = host.substring(colon + 1);
        }
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("url", hostName);
        server.put("port", port);
        server.put("https_port", "");
        server.put("server_protocol", "http");
        server.put("rtmp_port", "");
        server.put("timezone", "UTC");
        server.put("timestamp_now", now);
        server.put("time_now", DATE_TIME.format(Instant.ofEpochSecond(now)));
        Map<String, Object> out = obj("user_info", info);
        out.put("server_info", server);
        return out;
    }

    List<Object> categories(String key) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : maps(data, key)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("category_id", str(c, "category_id"));
            m.put("category_name", str(c, "category_name"));
            m.put("parent_id", 0);
            out.add(m);
        }
        return out;
    }

    static boolean inCategory(Map<String, Object> item, String categoryId) {
        return categoryId == null || categoryId.isEmpty() || categoryId.equals(str(item, "category_id"));
    }

    List<Object> liveStreams(String categoryId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : maps(data, "channels")) {
            if (!inCategory(c, categoryId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", out.size() + 1);
            m.put("name", str(c, "name"));
            m.put("stream_type", "live");
            m.put("stream_id", num(c, "stream_id"));
            m.put("stream_icon", str(c, "stream_icon"));
            m.put("epg_channel_id", str(c, "epg_channel_id"));
            m.put("added", str(c, "added"));
            m.put("category_id", str(c, "category_id"));
            m.put("custom_sid", "");
            m.put("tv_archive", num(c, "tv_archive"));
            m.put("direct_source", "");
            m.put("tv_archive_duration", num(c, "tv_archive_duration"));
            out.add(m);
        }
        return out;
    }

    List<Object> vodStreams(String categoryId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : maps(data, "movies")) {
            if (!inCategory(v, categoryId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", out.size() + 1);
            m.put("name", str(v, "name"));
            m.put("stream_type", "movie");
            m.put("stream_id", num(v, "stream_id"));
            m.put("stream_icon", str(v, "stream_icon"));
            m.put("rating", str(v, "rating"));
            m.put("rating_5based", fiveBased(str(v, "rating")));
            m.put("added", str(v, "added"));
            m.put("category_id", str(v, "category_id"));
            m.put("container_extension", str(v, "container_extension"));
            m.put("custom_sid", "");
            m.put("direct_source", "");
            out.add(m);
        }
        return out;
    }

    List<Object> seriesList(String categoryId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : maps(data, "series")) {
            if (!inCategory(s, categoryId)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", out.size() + 1);
            m.put("name", str(s, "name"));
            m.put("series_id", num(s, "series_id"));
            m.put("cover", str(s, "cover"));
            m.put("plot", str(s, "plot"));
            m.put("cast", str(s, "cast"));
            m.put("director", str(s, "director"));
            m.put("genre", str(s, "genre"));
            m.put("releaseDate", str(s, "releaseDate"));
            m.put("last_modified", str(s, "last_modified"));
            m.put("rating", str(s, "rating"));
            m.put("rating_5based", fiveBased(str(s, "rating")));
            m.put("backdrop_path", strings(s, "backdrop_path"));
            m.put("youtube_trailer", str(s, "youtube_trailer"));
            m.put("tmdb", str(s, "tmdb"));
            m.put("episode_run_time", str(s, "episode_run_time"));
            m.put("category_id", str(s, "category_id"));
            out.add(m);
        }
        return out;
    }

    Map<String, Object> vodInfo(String vodId) {
        Map<String, Object> v = byId(maps(data, "movies"), "stream_id", vodId);
        Map<String, Object> out = new LinkedHashMap<>();
        if (v == null) {
            // what real panels send for an id they don't know
            out.put("info", new ArrayList<>());
            out.put("movie_data", new ArrayList<>());
            return out;
        }
        long secs = num(v, "minutes") * 60L;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tmdb_id", str(v, "tmdb_id"));
        info.put("name", str(v, "name"));
        info.put("movie_image", str(v, "stream_icon"));
        info.put("cover_big", str(v, "stream_icon"));
        info.put("backdrop_path", strings(v, "backdrop_path"));
        info.put("plot", str(v, "plot"));
        info.put("genre", str(v, "genre"));
        info.put("releasedate", str(v, "releasedate"));
        info.put("duration", hms(secs));
        info.put("duration_secs", secs);
        info.put("age", str(v, "age"));
        info.put("rating", str(v, "rating"));
        info.put("actors", str(v, "cast"));
        info.put("cast", str(v, "cast"));
        info.put("director", str(v, "director"));
        info.put("mpaa_rating", str(v, "mpaa_rating"));
        info.put("rating_mpaa", str(v, "mpaa_rating"));
        info.put("youtube_trailer", str(v, "youtube_trailer"));
        info.put("country", str(v, "country"));
        Map<String, Object> movieData = new LinkedHashMap<>();
        movieData.put("stream_id", num(v, "stream_id"));
        movieData.put("name", str(v, "name"));
        movieData.put("container_extension", str(v, "container_extension"));
        movieData.put("category_id", str(v, "category_id"));
        out.put("info", info);
        out.put("movie_data", movieData);
        return out;
    }

    Map<String, Object> seriesInfo(String seriesId) {
        Map<String, Object> s = byId(maps(data, "series"), "series_id", seriesId);
        Map<String, Object> out = new LinkedHashMap<>();
        if (s == null) {
            out.put("seasons", new ArrayList<>());
            out.put("info", new ArrayList<>());
            out.put("episodes", new ArrayList<>());
            return out;
        }
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Map<String, Object> season : maps(s, "seasons")) {
            long number = num(season, "season_number");
            List<Map<String, Object>> eps = maps(season, "episodes");
            Map<String, Object> sm = new LinkedHashMap<>();
            sm.put("season_number", number);
            sm.put("name", str(season, "name"));
            sm.put("episode_count", eps.size());
            sm.put("cover", str(season, "cover"));
            sm.put("air_date", str(season, "air_date"));
            seasons.add(sm);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < eps.size(); i++) {
                Map<String, Object> e = eps.get(i);
                long secs = num(e, "minutes") * 60L;
                Map<String, Object> ei = new LinkedHashMap<>();
                ei.put("duration", hms(secs));
                ei.put("duration_secs", secs);
                ei.put("movie_image", str(e, "movie_image"));
                ei.put("plot", str(e, "plot"));
                ei.put("rating", str(e, "rating"));
                Map<String, Object> em = new LinkedHashMap<>();
                em.put("id", str(e, "id"));
                em.put("episode_num", i + 1);
                em.put("title", str(e, "title"));
                em.put("container_extension", str(e, "container_extension"));
                em.put("season", number);
                em.put("info", ei);
                list.add(em);
            }
            episodes.put(String.valueOf(number), list);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[] {"name", "cover", "plot", "cast", "director", "genre", "releaseDate", "rating"}) {
            info.put(k, str(s, k));
        }
        info.put("backdrop_path", strings(s, "backdrop_path"));
        info.put("youtube_trailer", str(s, "youtube_trailer"));
        info.put("tmdb", str(s, "tmdb"));
        info.put("episode_run_time", str(s, "episode_run_time"));
        info.put("category_id", str(s, "category_id"));
        out.put("seasons", seasons);
        out.put("info", info);
        out.put("episodes", episodes);
        return out;
    }

    // ---------------------------------------------------------------------------------------------------------
    // EPG: the channel's daily schedule laid over whole UTC days

    static final class Programme {
        long start;
        long stop;
        int slot;
        Map<String, Object> entry;
    }

    /** The channel's programmes that overlap [from, to), sorted by start. */
    List<Programme> programmes(Map<String, Object> channel, long from, long to) {
        List<Programme> out = new ArrayList<>();
        Map<String, Object> epg = map(data, "epg");
        List<Map<String, Object>> schedule = epg == null ? List.of() : maps(epg, str(channel, "stream_id"));
        if (schedule.isEmpty()) return out;
        // a day earlier, for entries that run past midnight into the window
        for (long day = Math.floorDiv(from, DAY) * DAY - DAY; day < to; day += DAY) {
            for (int i = 0; i < schedule.size(); i++) {
                Map<String, Object> e = schedule.get(i);
                String[] hm = str(e, "start").split(":");
                long start = day + Long.parseLong(hm[0]) * 3600L + Long.parseLong(hm[1]) * 60L;
                long stop = start + num(e, "minutes") * 60L;
                if (stop > from && start < to) {
                    Programme p = new Programme();
                    p.start = start;
                    p.stop = stop;
                    p.slot = i;
                    p.entry = e;
                    out.add(p);
                }
            }
        }
        out.sort((a, b) -> Long.compare(a.start, b.start));
        return out;
    }

    Map<String, Object> listing(Map<String, Object> channel, Programme p) {
        Map<String, Object> m = new LinkedHashMap<>();
        // unique per channel and start minute
        m.put("id", String.valueOf(num(channel, "stream_id") * 100_000_000L + p.start / 60));
        m.put("epg_id", "1");
        m.put("title", base64(str(p.entry, "title")));
        m.put("lang", "en");
        m.put("start", DATE_TIME.format(Instant.ofEpochSecond(p.start)));
        m.put("end", DATE_TIME.format(Instant.ofEpochSecond(p.stop)));
        m.put("description", base64(str(p.entry, "description")));
        m.put("channel_id", str(channel, "epg_channel_id"));
        m.put("start_timestamp", String.valueOf(p.start));
        m.put("stop_timestamp", String.valueOf(p.stop));
        return m;
    }

    Map<String, Object> shortEpg(String streamId, String limitText, long now) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> channel = byId(maps(data, "channels"), "stream_id", streamId);
        int limit = 4;
        try {
            if (limitText != null && Integer.parseInt(limitText) > 0) limit = Integer.parseInt(limitText);
        } catch (NumberFormatException e) {
            // keep the default
        }
        if (channel != null) {
            // the programme on now (the first that has not ended), then the next ones
            for (Programme p : programmes(channel, now, now + 2 * DAY)) {
                if (out.size() >= limit) break;
                out.add(listing(channel, p));
            }
        }
        return obj("epg_listings", out);
    }

    Map<String, Object> dataTable(String streamId, long now) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> channel = byId(maps(data, "channels"), "stream_id", streamId);
        if (channel != null) {
            boolean archive = num(channel, "tv_archive") == 1;
            long days = archive ? num(channel, "tv_archive_duration") : 0;
            long today = Math.floorDiv(now, DAY) * DAY;
            // whole days from the oldest archive day to the end of tomorrow
            for (Programme p : programmes(channel, today - days * DAY, today + 2 * DAY)) {
                Map<String, Object> m = listing(channel, p);
                m.put("now_playing", p.start <= now && now < p.stop ? 1 : 0);
                m.put("has_archive", archive && p.stop <= now && p.start >= now - days * DAY ? 1 : 0);
                out.add(m);
            }
        }
        return obj("epg_listings", out);
    }

    // ---------------------------------------------------------------------------------------------------------
    // Streams

    Reply stream(List<String> seg, String range, String base) {
        if (seg.size() != 4) return text(404, "404 Not Found");
        String kind = seg.get(0);
        String file = seg.get(3);
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "ts" : file.substring(dot + 1);
        Reply denied = streamAuth(seg.get(1), seg.get(2));
        if (denied != null) return denied;
        Map<String, Object> clips = map(data, "clip_seconds");
        switch (kind) {
            case "live": {
                if (byId(maps(data, "channels"), "stream_id", id) == null) return text(404, "404 Not Found");
                if (ext.equals("m3u8")) return hls(seg.get(1), seg.get(2), id, clips == null ? 2 : num(clips, "live"), base);
                // A live .ts URL gets the same silent WAV as movies and episodes, sent as
                // audio/wav. A real live channel's .ts is an MPEG transport stream, so a player
                // that checks the container sees different media here.
                return media(wav(clips == null ? 2 : num(clips, "live")), range);
            }
            case "movie":
                if (byId(maps(data, "movies"), "stream_id", id) == null) return text(404, "404 Not Found");
                return media(wav(clips == null ? 2 : num(clips, "movie")), range);
            default:
                if (findEpisode(id) == null) return text(404, "404 Not Found");
                return media(wav(clips == null ? 2 : num(clips, "episode")), range);
        }
    }

    /** null when the credentials may stream; 401 for unknown credentials, 403 for an expired account. */
    Reply streamAuth(String username, String password) {
        Map<String, Object> user = findUser(username, password);
        if (user == null) return text(401, "401 Unauthorized");
        if (isExpired(user, nowSeconds())) return text(403, "403 Forbidden: account expired");
        return null;
    }

    Map<String, Object> findEpisode(String id) {
        for (Map<String, Object> s : maps(data, "series")) {
            for (Map<String, Object> season : maps(s, "seasons")) {
                Map<String, Object> e = byId(maps(season, "episodes"), "id", id);
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Catch-up: start is yyyy-MM-dd:HH-mm (UTC, the server's time zone) and must lie in the channel's archive. */
    Reply catchup(String username, String password, String minutes, String start, String streamId, String range) {
        if (username == null || password == null) return text(401, "401 Unauthorized");
        Reply denied = streamAuth(username, password);
        if (denied != null) return denied;
        Map<String, Object> channel = byId(maps(data, "channels"), "stream_id", streamId);
        if (channel == null || num(channel, "tv_archive") != 1) return text(404, "404 Not Found");
        long startSecs;
        try {
            if (minutes == null || Long.parseLong(minutes) <= 0) return text(404, "404 Not Found");
            startSecs = LocalDateTime.parse(start, CATCHUP_START).toEpochSecond(ZoneOffset.UTC);
        } catch (Exception e) {
            return text(404, "404 Not Found");
        }
        long now = nowSeconds();
        if (startSecs > now || startSecs < now - num(channel, "tv_archive_duration") * DAY) return text(404, "404 Not Found");
        Map<String, Object> clips = map(data, "clip_seconds");
        return media(wav(clips == null ? 2 : num(clips, "catchup")), range);
    }

    /** A live HLS media playlist of one segment, the channel's .ts; the sequence number moves with the clock. */
    Reply hls(String username, String password, String id, long seconds, String base) {
        long sequence = nowSeconds() / Math.max(1, seconds);
        String playlist = "#EXTM3U\n"
                + "#EXT-X-VERSION:3\n"
                + "#EXT-X-TARGETDURATION:" + seconds + "\n"
                + "#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n"
                + "#EXTINF:" + seconds + ".0,\n"
                + base + "/live/" + urlPart(username) + "/" + urlPart(password) + "/" + id + ".ts\n";
        return new Reply(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
    }

    /** Silent PCM WAV: RIFF header, then 8 kHz mono 16-bit zeros. */
    static byte[] wav(long seconds) {
        int dataBytes = (int) (SAMPLE_RATE * 2 * Math.max(1, seconds));
        ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes);
        b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        b.putShort((short) 1);                 // PCM
        b.putShort((short) 1);                 // mono
        b.putInt(SAMPLE_RATE);
        b.putInt(SAMPLE_RATE * 2);             // byte rate
        b.putShort((short) 2);                 // block align
        b.putShort((short) 16);                // bits per sample
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        return b.array();
    }

    /** The whole file, or one "bytes=a-b" range of it as 206. */
    static Reply media(byte[] bytes, String range) {
        Reply r;
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String[] ab = range.substring(6).split("-", -1);
            try {
                long from = ab[0].isEmpty() ? bytes.length - Long.parseLong(ab[1]) : Long.parseLong(ab[0]);
                long to = ab[0].isEmpty() || ab[1].isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(ab[1]), bytes.length - 1);
                if (from < 0 || from >= bytes.length || to < from) {
                    r = new Reply(416, "text/plain", new byte[0]);
                    r.headers.put("Content-Range", "bytes */" + bytes.length);
                    return r;
                }
                byte[] part = new byte[(int) (to - from + 1)];
                System.arraycopy(bytes, (int) from, part, 0, part.length);
                r = new Reply(206, "audio/wav", part);
                r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            } catch (NumberFormatException e) {
                r = new Reply(200, "audio/wav", bytes);
            }
        } else {
            r = new Reply(200, "audio/wav", bytes);
        }
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }

    // ---------------------------------------------------------------------------------------------------------
    // Images

    /** A solid-colour PNG whose colour comes from the name's hash. */
    Reply png(String name, int w, int h) {
        byte[] bytes = pngCache.computeIfAbsent(name + "@" + w + "x" + h, k -> {
            int hash = name.hashCode();
            float hue = (hash & 0xffff) / 65536f;
            Color color = Color.getHSBColor(hue, 0.45f + ((hash >>> 16) & 0xff) / 1024f, 0.55f + ((hash >>> 24) & 0x7f) / 512f);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = color.getRGB();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return out.toByteArray();
        });
        return new Reply(200, "image/png", bytes);
    }

    // ---------------------------------------------------------------------------------------------------------
    // TMDB API v3

    Reply tmdb(List<String> seg, Map<String, String> q, String base) {
        String key = q.get("api_key");
        if (key == null || key.trim().isEmpty()) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("status_code", 7);
            err.put("status_message", "Invalid API key: You must be granted a valid key.");
            err.put("success", false);
            return json(401, err, base);
        }
        Map<String, Object> t = map(data, "tmdb");
        if (seg.size() == 4 && t != null) {
            String type = seg.get(1);
            String id = seg.get(2);
            String what = seg.get(3);
            if (type.equals("movie") && what.equals("credits")) {
                Map<String, Object> movie = byId(maps(t, "movies"), "id", id);
                if (movie != null) return json(200, credits(t, movie), base);
            } else if (type.equals("person") && what.equals("movie_credits")) {
                Map<String, Object> person = byId(maps(t, "persons"), "id", id);
                if (person != null) return json(200, personCredits(t, id), base);
            } else if ((type.equals("movie") || type.equals("tv")) && what.equals("videos")) {
                Map<String, Object> item = byId(maps(t, type.equals("movie") ? "movies" : "tv"), "id", id);
                if (item != null) return json(200, videos(item), base);
            }
        }
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("status_code", 34);
        err.put("status_message", "The resource you requested could not be found.");
        err.put("success", false);
        return json(404, err, base);
    }

    Map<String, Object> credits(Map<String, Object> t, Map<String, Object> movie) {
        List<Object> cast = new ArrayList<>();
        for (Map<String, Object> c : maps(movie, "cast")) {
            Map<String, Object> person = byId(maps(t, "persons"), "id", str(c, "person"));
            if (person == null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", num(person, "id"));
            m.put("name", str(person, "name"));
            m.put("character", str(c, "character"));
            m.put("profile_path", person.get("profile_path"));
            m.put("order", cast.size());
            cast.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", num(movie, "id"));
        out.put("cast", cast);
        // crew is always an empty list here, while TMDB's movie credits also list the film's crew.
        // Each cast entry carries only id, name, character, profile_path and order, which is a
        // subset of the fields TMDB sends.
        out.put("crew", new ArrayList<>());
        return out;
    }

    /** The person's roles: every movie whose cast lists the person. */
    Map<String, Object> personCredits(Map<String, Object> t, String personId) {
        List<Object> cast = new ArrayList<>();
        for (Map<String, Object> movie : maps(t, "movies")) {
            for (Map<String, Object> c : maps(movie, "cast")) {
                if (!personId.equals(str(c, "person"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", num(movie, "id"));
                m.put("title", str(movie, "title"));
                m.put("character", str(c, "character"));
                m.put("poster_path", movie.get("poster_path"));
                m.put("release_date", str(movie, "release_date"));
                cast.add(m);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", Long.parseLong(personId));
        out.put("cast", cast);
        // As with credits, crew is always empty and each role carries only a few of TMDB's fields.
        // TMDB's person movie credits also list crew jobs.
        out.put("crew", new ArrayList<>());
        return out;
    }

    Map<String, Object> videos(Map<String, Object> item) {
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> v : maps(item, "videos")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", str(v, "key"));
            m.put("name", str(v, "name"));
            // site is always YouTube here. TMDB's video results can also name other sites, such as
            // Vimeo, so a client that filters on site never sees those here.
            m.put("site", "YouTube");
            m.put("type", str(v, "type").isEmpty() ? "Trailer" : str(v, "type"));
            results.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", num(item, "id"));
        out.put("results", results);
        return out;
    }

    // ---------------------------------------------------------------------------------------------------------
    // Helpers

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    static String hms(long secs) {
        return String.format("%02d:%02d:%02d", secs / 3600, (secs / 60) % 60, secs % 60);
    }

    static Object fiveBased(String rating) {
        try {
            double r = Double.parseDouble(rating) / 2.0;
            return Math.round(r * 10.0) / 10.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    static String urlPart(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    static Map<String, Object> obj(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** A value as text: strings as they are, integral numbers without a fraction, null and missing as "". */
    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v == null || v.toString().isEmpty()) return 0;
        return Long.parseLong(v.toString());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (!(v instanceof List)) return Collections.emptyList();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<Object>) v) {
            if (o instanceof Map) out.add((Map<String, Object>) o);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Object> strings(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof List ? new ArrayList<>((List<Object>) v) : new ArrayList<>();
    }

    static Map<String, Object> byId(List<Map<String, Object>> items, String key, String id) {
        if (id == null) return null;
        for (Map<String, Object> item : items) {
            if (id.equals(str(item, key))) return item;
        }
        return null;
    }

    static Reply text(int status, String body) {
        return new Reply(status, "text/plain; charset=utf-8", (body + "\n").getBytes(StandardCharsets.UTF_8));
    }

    static Reply json(int status, Object value, String base) {
        StringBuilder sb = new StringBuilder();
        Json.write(value, sb, base);
        return new Reply(status, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void respond(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.type);
        for (Map.Entry<String, String> h : r.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(r.body.length));
            ex.sendResponseHeaders(r.status, -1);
            return;
        }
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(r.body);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // A small JSON reader and writer: objects become LinkedHashMap, arrays ArrayList, integral numbers Long,
    // other numbers Double.

    static final class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.skip();
            if (p.i != p.s.length()) throw p.error("trailing text");
            return v;
        }

        IllegalArgumentException error(String what) {
            return new IllegalArgumentException("JSON: " + what + " at offset " + i);
        }

        void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        Object value() {
            skip();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    skip();
                    if (s.charAt(i) != '"') throw error("expected key");
                    String k = string();
                    skip();
                    if (s.charAt(i++) != ':') throw error("expected ':'");
                    m.put(k, value());
                    skip();
                    char d = s.charAt(i++);
                    if (d == '}') return m;
                    if (d != ',') throw error("expected ',' or '}'");
                }
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    skip();
                    char d = s.charAt(i++);
                    if (d == ']') return l;
                    if (d != ',') throw error("expected ',' or ']'");
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.isEmpty()) throw error("unexpected character '" + c + "'");
            if (n.matches("-?\\d+")) return Long.parseLong(n);
            return Double.parseDouble(n);
        }

        String string() {
            StringBuilder sb = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        /** Writes value; every "{base}" inside a string becomes base. */
        @SuppressWarnings("unchecked")
        static void write(Object v, StringBuilder sb, String base) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    writeString(e.getKey(), sb);
                    sb.append(':');
                    write(e.getValue(), sb, base);
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<Object>) v) {
                    if (!first) sb.append(',');
                    first = false;
                    write(o, sb, base);
                }
                sb.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                writeString(v.toString().replace("{base}", base), sb);
            }
        }

        static void writeString(String s, StringBuilder sb) {
            sb.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
