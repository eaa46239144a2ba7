/*
 * Part of the app's servers' stand-in (see StubServer): the AI events of the cameras. seed.json's
 * "ai_rules" name the rules and the cameras each is set up on; "ai_events" are what the cameras
 * saw, "minutes_ago" before the server started (those that would fall before that day's midnight
 * just after it, in the same order, as the app lists a day's events); "ai_orders" are the till's
 * orders the no-cashier events point at; "msg_rules" are the message centre's other message types.
 * It answers the AI tab's, the live-video filter's and the message centre's rule lists, event
 * pages, unread count, captures of a rule, "invalid event" feedback, the rectification tasks made
 * from events, and the order search and details.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class AiEvents {
    private final JsonObject seed;
    /** Newest first. */
    private final List<JsonObject> events = new ArrayList<>();
    /** "user id/event id" of the events each user opened from the live-video tab. */
    private final Set<String> opened = new HashSet<>();

    AiEvents(JsonObject seed) {
        this.seed = seed;
        long now = System.currentTimeMillis();
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonElement e : seed.getAsJsonArray("ai_events")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            long minutes = event.remove("minutes_ago").getAsLong();
            event.addProperty("time", Math.max(now - minutes * 60_000L, midnight + 24 * 60 - minutes));
            JsonObject device = device(Backend.str(event, "sn"));
            event.add("sp_name", device.get("sp_name"));
            event.add("shop_name", shop(Backend.str(device, "shop_id")).get("shop_name"));
            events.add(event);
        }
        events.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
    }

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("POST /bapi/alivia/shop/app-device-ai-actor-event-rule-list", c -> {
            JsonArray sns = Backend.array(c.body, "sns");
            JsonArray list = new JsonArray();
            for (JsonElement r : seed.getAsJsonArray("ai_rules")) {
                JsonObject rule = new JsonObject();
                rule.add("event_name", r.getAsJsonObject().get("event_name"));
                rule.add("rule", r.getAsJsonObject().get("rule"));
                boolean setUp = false;
                for (JsonElement sn : sns) setUp |= r.getAsJsonObject().getAsJsonArray("sns").contains(sn);
                rule.addProperty("if_user_set_up", setUp);
                rule.addProperty("isSelected", false);
                list.add(rule);
            }
            return field("list", list);
        });
        // The message centre's rules (its filter's event types), by the name asked ("" for all):
        // set up when a camera of the caller's company has the rule.
        routes.put("POST /bapi/alivia/shop/app-msg-center-ai-actor-event-rule-list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement r : seed.getAsJsonArray("ai_rules")) {
                JsonObject seeded = r.getAsJsonObject();
                if (!Backend.str(seeded, "event_name").contains(Backend.str(c.body, "eventName"))) continue;
                JsonObject rule = new JsonObject();
                rule.add("rule", seeded.get("rule"));
                rule.add("event_name", seeded.get("event_name"));
                rule.addProperty("app_icon", "");
                boolean setUp = false;
                for (JsonElement sn : seeded.getAsJsonArray("sns")) {
                    setUp |= c.session.companyId.equals(Backend.str(device(sn.getAsString()), "company_id"));
                }
                rule.addProperty("if_user_set_up", setUp);
                list.add(rule);
            }
            return field("list", list);
        });
        // The AI abilities the live-video tab's filter offers (rule_type "wop_ai_ability"): every seeded rule.
        routes.put("POST /whale-ai-enable/gw/ai-actor/ai-actor-rule-list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement r : seed.getAsJsonArray("ai_rules")) {
                JsonObject type = new JsonObject();
                type.add("rule", r.getAsJsonObject().get("rule"));
                type.add("rule_name", r.getAsJsonObject().get("event_name"));
                type.addProperty("app_icon", "");
                list.add(type);
            }
            return field("list", list);
        });
        routes.put("POST /bapi/alivia/shop/app-device-ai-actor-event-list", this::eventPage);
        // The live-video tab's events of a camera: those the user has not opened yet.
        routes.put("POST /bapi/alivia/shop/device-ai-actor-event-no-click-list",
                c -> field("list", unopened(Backend.str(c.body, "sn"), c.session.userId)));
        routes.put("POST /bapi/alivia/shop/app-ai-actor-event-click-log", c -> {
            opened.add(c.session.userId + "/" + Backend.str(c.body, "id"));
            return new JsonObject();
        });
        routes.put("POST /bapi/alivia/isd/ai-event/list", this::messages);
        routes.put("POST /bapi/alivia/isd/message/markread", c -> {
            for (JsonObject event : named(c, "read_all")) event.addProperty("read_status", 1);
            return new JsonObject();
        });
        // The message centre's unread counts (TaskMsgCountResponse): the company's AI events not yet
        // marked read; the stand-in keeps no alarm, task, application or report messages.
        routes.put("POST /bapi/alivia/isd/message/get-message-count/isd", c -> {
            int unread = 0;
            for (JsonObject event : events) {
                if (c.session.companyId.equals(Backend.str(device(Backend.str(event, "sn")), "company_id"))
                        && Backend.intOf(event, "read_status") != 1) unread++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("event", unread);
            for (String kind : new String[] {"task", "alarm", "application", "report"}) data.addProperty(kind, 0);
            return data;
        });
        routes.put("POST /bapi/alivia/isd/message/delete", c -> {
            events.removeAll(named(c, ""));
            return new JsonObject();
        });
        // The message centre's alarm, task, application and report types (its filter's type lists):
        // seed.json's "msg_rules" of the kind the path names.
        for (String kind : new String[] {"alarm", "task", "application", "report"}) {
            routes.put("GET /bapi/alivia/isd/message/" + kind + "-event", c -> {
                JsonArray list = new JsonArray();
                for (JsonElement r : seed.getAsJsonArray("msg_rules")) {
                    if (!kind.equals(Backend.str(r.getAsJsonObject(), "kind"))) continue;
                    JsonObject rule = r.getAsJsonObject().deepCopy();
                    rule.remove("kind");
                    list.add(rule);
                }
                return field("list", list);
            });
        }
        routes.put("POST /bapi/alivia/shop/app-device-video-capture-list", this::captures);
        routes.put("POST /bapi/alivia/shop/app-set-ai-actor-aggregation-invalid", c -> {
            JsonObject event = event(Backend.intOf(c.body, "id"));
            if (!Backend.str(event, "rule").equals(Backend.str(c.body, "rule"))) {
                throw new Backend.ApiError(Backend.BAD_PARAMS, "the event is not of this rule");
            }
            event.addProperty("invalid_status", 1);
            return new JsonObject();
        });
        routes.put("POST /bapi/alivia/process/rectify/list-by-refinfo", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : Backend.array(c.body, "belong_id")) {
                JsonObject event = event(Integer.parseInt(id.getAsString()));
                String proc = Backend.str(event, "proc_id");
                if (proc.isEmpty() || proc.equals("0")) continue;
                JsonObject status = new JsonObject();
                status.addProperty("proc_id", proc);
                status.addProperty("status", "processing");
                status.addProperty("ref_id", id.getAsString());
                status.addProperty("ref_type", Backend.str(c.body, "belong_type"));
                list.add(status);
            }
            return field("list", list);
        });
        routes.put("POST /bapi/alivia/shop/app-device-ai-actor-event-orderids", c -> {
            String wanted = Backend.str(c.body, "order_id");
            JsonArray ids = new JsonArray();
            for (JsonObject event : matching(c.body, Backend.str(c.body, "rule"))) {
                JsonPrimitive order = new JsonPrimitive(Backend.str(event.getAsJsonObject("cash_order_detail"), "order_id"));
                if (!order.getAsString().isEmpty() && order.getAsString().contains(wanted) && !ids.contains(order)) ids.add(order);
            }
            return field("order_ids", ids);
        });
        routes.put("POST /bapi/alivia/erp/order_data_detail", c -> {
            for (JsonElement o : seed.getAsJsonArray("ai_orders")) {
                if (Backend.intOf(o.getAsJsonObject(), "id") == Backend.intOf(c.body, "id")) return o.deepCopy();
            }
            throw new Backend.ApiError(Backend.NOT_FOUND, "no such order");
        });
    }

    /** Whether one of the rules is set up on the camera (true when none is asked). */
    boolean hasAny(JsonObject device, JsonArray rules) {
        for (JsonElement r : seed.getAsJsonArray("ai_rules")) {
            if (rules.contains(r.getAsJsonObject().get("rule")) && r.getAsJsonObject().getAsJsonArray("sns").contains(device.get("sn"))) return true;
        }
        return rules.size() == 0;
    }

    /**
     * A camera as the shop list (list-flex-ng) gives it when asked: with the rules set up on it
     * (ai_ablities) and its events the user has not opened, newest first (ai_actor_events).
     */
    void addTo(JsonObject device, JsonObject asked, String userId) {
        if (Backend.bool(asked, "with_ai_ability")) {
            JsonArray abilities = new JsonArray();
            for (JsonElement r : seed.getAsJsonArray("ai_rules")) {
                if (!r.getAsJsonObject().getAsJsonArray("sns").contains(device.get("sn"))) continue;
                JsonObject ability = new JsonObject();
                ability.add("rule", r.getAsJsonObject().get("rule"));
                ability.add("event_name", r.getAsJsonObject().get("event_name"));
                ability.addProperty("if_user_set_up", true);
                ability.addProperty("app_icon", "");
                abilities.add(ability);
            }
            device.add("ai_ablities", abilities);
        }
        if (Backend.bool(asked, "with_ai_actor_event")) {
            device.add("ai_actor_events", unopened(Backend.str(device, "sn"), userId));
        }
    }

    private JsonArray unopened(String sn, String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject event : events) {
            if (!sn.equals(Backend.str(event, "sn")) || opened.contains(userId + "/" + Backend.str(event, "id"))) continue;
            JsonObject shown = event.deepCopy();
            shown.add("shop_id", device(sn).get("shop_id"));
            shown.addProperty("app_icon", "");
            list.add(shown);
        }
        return list;
    }

    /**
     * The events of the asked cameras and rule (every rule when none) in [date_start, date_stop]
     * (ms), newest first, that match the search's plates, person and orders: limit of them after
     * last_id, and the last one's id to ask for the next page ("" when no more).
     */
    private JsonElement eventPage(Backend.Call c) {
        JsonObject search = c.body.has("search") && c.body.get("search").isJsonObject()
                ? c.body.getAsJsonObject("search") : new JsonObject();
        JsonArray plates = Backend.array(search, "car_no");
        JsonArray orders = Backend.array(search, "order_ids");
        String person = Backend.str(search, "ped_id");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : matching(c.body, Backend.str(c.body, "rule"))) {
            if (plates.size() > 0 && !plates.contains(event.get("car_no"))) continue;
            if (!person.isEmpty() && !person.equals(Backend.str(event, "ped_id"))) continue;
            if (orders.size() > 0 && (!event.has("cash_order_detail")
                    || !orders.contains(event.getAsJsonObject("cash_order_detail").get("order_id")))) continue;
            found.add(event);
        }
        String lastId = Backend.str(c.body, "last_id");
        int from = 0;
        for (int i = 0; i < found.size() && !lastId.isEmpty(); i++) {
            if (Backend.str(found.get(i), "id").equals(lastId)) from = i + 1;
        }
        int limit = Backend.intOf(c.body, "limit");
        int to = limit > 0 ? Math.min(found.size(), from + limit) : found.size();
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) list.add(found.get(i).deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("last_id", to < found.size() ? Backend.str(found.get(to - 1), "id") : "");
        data.add("list", list);
        return data;
    }

    /**
     * The message centre's AI events (TaskMsgEventListResponse): those of the asked cameras, or of
     * all the company's cameras when none is asked, of the rule unless "", between begin_time and
     * end_time (s, 0 for open), newest first, limit of them after last_id, each at its event_time
     * (ms). Unread until marked (read_status 2 unread, 1 read).
     */
    private JsonElement messages(Backend.Call c) {
        JsonArray sns = Backend.array(c.body, "sns");
        long begin = c.body.has("begin_time") ? c.body.get("begin_time").getAsLong() * 1000 : 0;
        long end = c.body.has("end_time") ? c.body.get("end_time").getAsLong() * 1000 : 0;
        String rule = Backend.str(c.body, "rule");
        long lastId = c.body.has("last_id") ? c.body.get("last_id").getAsLong() : 0;
        int limit = Backend.intOf(c.body, "limit");
        JsonArray list = new JsonArray();
        boolean after = lastId == 0;
        int total = 0;
        for (JsonObject event : events) {
            JsonObject device = device(Backend.str(event, "sn"));
            long time = event.get("time").getAsLong();
            if (!c.session.companyId.equals(Backend.str(device, "company_id"))) continue;
            if (sns.size() > 0 && !sns.contains(event.get("sn"))) continue;
            if (!rule.isEmpty() && !rule.equals(Backend.str(event, "rule"))) continue;
            if ((begin > 0 && time < begin) || (end > 0 && time > end)) continue;
            total++;
            if (!after) {
                after = event.get("id").getAsLong() == lastId;
                continue;
            }
            if (limit > 0 && list.size() >= limit) continue;
            JsonObject m = new JsonObject();
            m.add("id", event.get("id"));
            m.add("event_id", event.get("id"));
            m.addProperty("event_time", time);
            m.add("rule", event.get("rule"));
            m.add("title", event.get("event_name"));
            m.addProperty("shop_id", Backend.str(device, "shop_id"));
            m.add("shop_name", event.get("shop_name"));
            m.add("sp_name", event.get("sp_name"));
            m.add("images", single(event.getAsJsonObject("image_address").get("path")));
            m.add("num", event.get("num"));
            m.add("car_no", event.get("car_no"));
            m.add("sn", event.get("sn"));
            m.addProperty("invalid_status", Backend.intOf(event, "invalid_status"));
            m.addProperty("read_status", event.has("read_status") ? event.get("read_status").getAsInt() : 2);
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("messages", list);
        data.addProperty("total", total);
        return data;
    }

    /** The company's events named by the body's ids, or all of them when its [all] flag is set. */
    private List<JsonObject> named(Backend.Call c, String all) {
        JsonArray ids = Backend.array(c.body, "ids");
        boolean every = !all.isEmpty() && c.body.has(all) && c.body.get(all).getAsBoolean();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : events) {
            if (!c.session.companyId.equals(Backend.str(device(Backend.str(event, "sn")), "company_id"))) continue;
            if (every || ids.contains(event.get("id"))) found.add(event);
        }
        return found;
    }

    /** Captures of the asked rule (every rule when "") by each asked camera in [start_time, end_time] (ms), by sn. */
    private JsonElement captures(Backend.Call c) {
        JsonObject bySn = new JsonObject();
        JsonObject window = new JsonObject();
        window.add("date_start", c.body.get("start_time"));
        window.add("date_stop", c.body.get("end_time"));
        for (JsonElement s : Backend.array(c.body, "sns")) {
            JsonObject asked = s.getAsJsonObject();
            window.add("sns", asked.get("sn").isJsonNull() ? new JsonArray() : single(asked.get("sn")));
            JsonArray list = new JsonArray();
            for (JsonObject event : matching(window, Backend.str(c.body, "rule"))) {
                JsonObject capture = new JsonObject();
                capture.add("car_brand", event.get("car_brand"));
                capture.add("car_colour", event.get("car_colour"));
                capture.add("car_no", event.get("car_no"));
                capture.add("start_time", event.get("time"));
                capture.addProperty("end_time", event.get("time").getAsLong() + Backend.intOf(event, "duration") * 1000L);
                capture.add("image", event.getAsJsonObject("image_address").get("path"));
                list.add(capture);
            }
            JsonObject device = new JsonObject();
            for (String key : new String[]{"display_name", "sp_name", "shop_name", "shop_id"}) device.add(key, asked.get(key));
            device.add("list", list);
            bySn.add(Backend.str(asked, "sn"), device);
        }
        return bySn;
    }

    /** Events of the body's cameras (sns: sn strings or {sn} objects), of the rule unless "", in its date range. */
    private List<JsonObject> matching(JsonObject body, String rule) {
        List<String> sns = new ArrayList<>();
        for (JsonElement s : Backend.array(body, "sns")) {
            sns.add(s.isJsonObject() ? Backend.str(s.getAsJsonObject(), "sn") : s.getAsString());
        }
        long start = body.has("date_start") ? body.get("date_start").getAsLong() : 0;
        long stop = body.has("date_stop") ? body.get("date_stop").getAsLong() : Long.MAX_VALUE;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : events) {
            long time = event.get("time").getAsLong();
            if (!sns.contains(Backend.str(event, "sn")) || time < start || time > stop) continue;
            if (!rule.isEmpty() && !rule.toLowerCase(Locale.ROOT).equals(Backend.str(event, "rule"))) continue;
            found.add(event);
        }
        return found;
    }

    private JsonObject event(int id) {
        for (JsonObject event : events) {
            if (Backend.intOf(event, "id") == id) return event;
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "no such event");
    }

    private JsonObject device(String sn) {
        for (JsonElement d : seed.getAsJsonArray("devices")) {
            if (Backend.str(d.getAsJsonObject(), "sn").equals(sn)) return d.getAsJsonObject();
        }
        throw new IllegalStateException("seed event of an unknown camera " + sn);
    }

    private JsonObject shop(String id) {
        for (JsonElement s : seed.getAsJsonArray("shops")) {
            if (Backend.str(s.getAsJsonObject(), "id").equals(id)) return s.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value);
        return data;
    }
}
