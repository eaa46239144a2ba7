/*
 * Part of the app's servers' stand-in (see StubServer): the cameras' cloud screenshots. A saved
 * screenshot (the image's url, taken at a time, on a camera) is kept in memory; the album lists a
 * camera's screenshots of a span of days, newest first, grouped by day, and with them its cloud
 * recordings from seed.json, or those recordings alone; a delete drops the urls named.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Captures {
    private final JsonObject seed;
    private final List<JsonObject> captures;
    private long nextId = 1;

    Captures(JsonObject seed, List<JsonObject> captures) {
        this.seed = seed;
        this.captures = captures;
    }

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("POST /bapi/alivia/device/save-video-capture", this::save);
        routes.put("POST /bapi/alivia/device/delete-capture", this::delete);
        routes.put("POST /bapi/alivia/device/list-video-capture-group", this::groups);
        routes.put("POST /bapi/alivia/device/media/list", this::media);
        routes.put("GET /bapi/alivia/stream/video/video-record-list", this::recordings);
    }

    private synchronized JsonElement save(Backend.Call c) {
        String sn = Backend.str(c.body, "sn");
        String url = Backend.str(c.body, "url");
        if (sn.isEmpty() || url.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, "sn and url are required");
        long millis = c.body.has("timestamp") ? c.body.get("timestamp").getAsLong() : System.currentTimeMillis();
        JsonObject capture = new JsonObject();
        capture.addProperty("id", nextId++);
        capture.addProperty("sn", sn);
        capture.addProperty("url", url);
        capture.addProperty("timestamp", millis);
        capture.addProperty("create_time", millis / 1000);
        for (JsonElement d : seed.getAsJsonArray("devices")) {
            JsonObject device = d.getAsJsonObject();
            if (Backend.str(device, "sn").equals(sn)) {
                capture.addProperty("shop_id", Backend.str(device, "shop_id"));
                capture.addProperty("device_name", Backend.str(device, "sp_name"));
            }
        }
        captures.add(capture);
        return capture.deepCopy();
    }

    private synchronized JsonElement delete(Backend.Call c) {
        String sn = Backend.str(c.body, "sn");
        List<String> urls = new ArrayList<>();
        for (JsonElement e : Backend.array(c.body, "captures")) urls.add(e.getAsString());
        int before = captures.size();
        captures.removeIf(x -> Backend.str(x, "sn").equals(sn) && urls.contains(Backend.str(x, "url")));
        if (captures.size() == before) throw new Backend.ApiError(Backend.NOT_FOUND, "no such screenshot");
        return new JsonObject();
    }

    /** Whether x is a cloud recording (seed.json's cloud_videos, with its video's address), not a screenshot. */
    private static boolean recording(JsonObject x) {
        return x.has("video_address");
    }

    /** When a screenshot (create_time in seconds) or a recording (in milliseconds) was made, in seconds. */
    private static long seconds(JsonObject x) {
        long at = x.get("create_time").getAsLong();
        return recording(x) ? at / 1000 : at;
    }

    /**
     * A camera's cloud media from start_time to end_time (seconds), newest first: its screenshots
     * (content_type 1) after the capture_last_id given and its cloud recordings (content_type 2,
     * seed.json's "cloud_videos", create_time in milliseconds) after the video_last_id given.
     */
    private synchronized JsonElement media(Backend.Call c) {
        String sn = Backend.str(c.body, "sn");
        long start = c.body.has("start_time") ? c.body.get("start_time").getAsLong() : 0;
        long end = c.body.has("end_time") && c.body.get("end_time").getAsLong() > 0 ? c.body.get("end_time").getAsLong() : Long.MAX_VALUE;
        String captureAfter = Backend.str(c.body, "capture_last_id");
        String videoAfter = Backend.str(c.body, "video_last_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : captures) {
            if (captureAfter.isEmpty() || x.get("id").getAsLong() < Long.parseLong(captureAfter)) found.add(x);
        }
        for (JsonElement e : seed.getAsJsonArray("cloud_videos")) {
            JsonObject x = e.getAsJsonObject();
            if (videoAfter.isEmpty() || x.get("id").getAsLong() < Long.parseLong(videoAfter)) found.add(x);
        }
        found.removeIf(x -> !Backend.str(x, "sn").equals(sn) || seconds(x) < start || seconds(x) > end);
        found.sort(Comparator.comparingLong(Captures::seconds).thenComparingLong(x -> x.get("id").getAsLong()).reversed());
        int limit = Backend.intOf(c.body, "limit");
        JsonArray items = new JsonArray();
        int captureCount = 0;
        for (int i = 0; i < found.size() && (limit <= 0 || i < limit); i++) {
            JsonObject x = found.get(i);
            boolean shot = !recording(x);
            JsonObject item = new JsonObject();
            item.addProperty("content_type", shot ? 1 : 2);
            item.add(shot ? "capture" : "video_record", x.deepCopy());
            items.add(item);
            if (shot) {
                captureCount++;
                captureAfter = Backend.str(x, "id");
            } else {
                videoAfter = Backend.str(x, "id");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("capture_last_id", captureAfter);
        data.addProperty("video_last_id", videoAfter);
        data.addProperty("capture_count", captureCount);
        data.addProperty("video_count", items.size() - captureCount);
        data.addProperty("total_count", items.size());
        data.add("media_entity_data", items);
        return data;
    }

    /**
     * A camera's cloud recordings (seed.json's "cloud_videos", as they are there) made from
     * date_start to before date_stop (milliseconds, as their create_time; 0 for no bound), of the
     * shop_id where given, newest first, after the last_id given, at most limit of them.
     */
    private JsonElement recordings(Backend.Call c) {
        String sn = c.query.getOrDefault("sn", "");
        String shop = c.query.getOrDefault("shop_id", "");
        long start = Long.parseLong(c.query.getOrDefault("date_start", "0"));
        long stop = Long.parseLong(c.query.getOrDefault("date_stop", "0"));
        String after = c.query.getOrDefault("last_id", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("cloud_videos")) {
            JsonObject x = e.getAsJsonObject();
            long at = x.get("create_time").getAsLong();
            if (Backend.str(x, "sn").equals(sn) && (shop.isEmpty() || Backend.str(x, "shopId").equals(shop))
                    && at >= start && (stop <= 0 || at < stop)
                    && (after.isEmpty() || x.get("id").getAsLong() < Long.parseLong(after))) found.add(x);
        }
        found.sort(Comparator.comparingLong((JsonObject x) -> x.get("create_time").getAsLong())
                .thenComparingLong(x -> x.get("id").getAsLong()).reversed());
        int limit = Integer.parseInt(c.query.getOrDefault("limit", "0"));
        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size() && (limit <= 0 || i < limit); i++) {
            list.add(found.get(i).deepCopy());
            after = Backend.str(found.get(i), "id");
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", found.size());
        data.addProperty("last_id", after);
        return data;
    }

    /** A camera's screenshots taken from start_time to end_time (seconds), by day, newest first. */
    private synchronized JsonElement groups(Backend.Call c) {
        String sn = Backend.str(c.body, "sn");
        long start = c.body.has("start_time") ? c.body.get("start_time").getAsLong() : 0;
        long end = c.body.has("end_time") && c.body.get("end_time").getAsLong() > 0 ? c.body.get("end_time").getAsLong() : Long.MAX_VALUE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : captures) {
            long at = x.get("create_time").getAsLong();
            if (Backend.str(x, "sn").equals(sn) && at >= start && at <= end) found.add(x);
        }
        found.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        int offset = Math.max(0, Backend.intOf(c.body, "offset"));
        int limit = Backend.intOf(c.body, "limit");
        int to = limit > 0 ? Math.min(found.size(), offset + limit) : found.size();
        Map<String, JsonArray> byDay = new LinkedHashMap<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = offset; i < to; i++) {
            JsonObject x = found.get(i);
            byDay.computeIfAbsent(day.format(new Date(x.get("create_time").getAsLong() * 1000)), k -> new JsonArray()).add(x.deepCopy());
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("sort_key", e.getKey());
            group.add("list", e.getValue());
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("captures", groups);
        return data;
    }
}
