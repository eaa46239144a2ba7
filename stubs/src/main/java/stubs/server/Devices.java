/*
 * Part of the app's servers' stand-in (see StubServer): the device platform. Devices the factory
 * made wait in seed.json's "device_stock" (QR code, out id, type code) until a shop binds them;
 * a bound device joins the seed's "devices" the camera tabs list. It answers the add-a-device
 * calls (type lookup, LAN gimbal registration: settings report, AVP link, GB28181 platform, bind,
 * status) and the device pages' rename, details, settings and delete, and the gimbal (PTZ)
 * control of a camera that has one: enter, command, exit, and its presets (list, add, rename,
 * delete, go to); an AI camera's SD card is formatted; a big screen's SD card and the content
 * rules delivered to it are read.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Devices {
    /** The GB28181 platform the cameras register with: this machine. */
    static final String GB_PLATFORM_IP = System.getProperty("stubs.gb.ip", "127.0.0.1");
    static final int GB_PLATFORM_PORT = 5060;

    private final JsonObject seed;
    /** Reported LAN settings (network, advance JSON) and camera settings, by sn. */
    private final Map<String, JsonObject> advance = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    /** Cameras whose settings were modified, by sn. */
    private final Set<String> modified = new HashSet<>();
    private int nextGbId = 1;
    /** Who controls each camera's gimbal now (entered and not left), by sn. */
    private final Map<String, String> controllers = new HashMap<>();

    Devices(JsonObject seed) {
        this.seed = seed;
    }

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("POST /whale-stardust/gw/v1/device/query-by-qrcode", c -> typeOf(stock("qrcode", Backend.str(c.body, "qrcode"))));
        routes.put("POST /whale-stardust/gw/device/query-by-outid", c -> typeOf(stock("out_id", Backend.str(c.body, "out_id"))));
        routes.put("GET /platform-device/gw/v1/query-type-on-app", c -> field("list", seed.get("device_page_types")));
        routes.put("POST /platform-device/gw/v1/device-setting/set-advance-config", c -> {
            advance.put(sn(c.body), c.body.deepCopy());
            return new JsonObject();
        });
        routes.put("POST /platform-device/gw/v1/device-setting/query-advance", c -> {
            JsonObject info = advance.get(sn(c.body));
            if (info == null) throw new Backend.ApiError(Backend.NOT_FOUND, "no settings reported");
            return info.deepCopy();
        });
        routes.put("POST /whale-stardust/gw/v1/device/add-avp-device", c -> {
            JsonObject item = stock("sn", sn(c.body));
            if (!item.has("gb_id")) item.addProperty("gb_id", String.format("3402000000132%07d", nextGbId++));
            JsonObject data = new JsonObject();
            data.addProperty("sn", Backend.str(item, "sn"));
            data.addProperty("gb_id", Backend.str(item, "gb_id"));
            return data;
        });
        routes.put("GET /stream-service/api/v1/gb/platform-config", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("gb_platform_ip", GB_PLATFORM_IP);
            data.addProperty("gb_platform_port", GB_PLATFORM_PORT);
            data.addProperty("gb_passwd", "gb-" + c.session.companyId);
            data.addProperty("gb_platform_id", "34020000002000000001");
            data.addProperty("gb_field", "3402000000");
            data.addProperty("gb_valid_period", 3600);
            return data;
        });
        routes.put("POST /whale-stardust/gw/dispatch/bind-space", this::bind);
        routes.put("POST /bapi/alivia/device/change/group", c -> {
            JsonObject device = bound(Backend.str(c.body, "hub_sn"));
            device.addProperty("shop_id", Backend.str(c.body, "shop_id"));
            return result();
        });
        routes.put("POST /whale-stardust/gw/dispatch/set-device-name", c -> {
            JsonObject device = bound(Backend.str(c.body, "hub_sn"));
            String name = Backend.str(c.body, "device_name");
            if (name.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, "a name is required");
            device.addProperty("sp_name", name);
            device.addProperty("display_name", name);
            return result();
        });
        routes.put("POST /platform-device/gw/v1/device-by-sns-flex", this::status);
        routes.put("POST /platform-device/gw/v1/app/query-device-details", c -> {
            JsonObject device = bound(sn(c.body));
            JsonObject data = new JsonObject();
            JsonObject hidden = settings.getOrDefault(Backend.str(device, "sn"), new JsonObject()).getAsJsonObject("hidden_cam");
            data.addProperty("ip", Backend.str(device, "ip"));
            data.addProperty("hidden_camera", hidden != null && "true".equals(Backend.str(hidden, "value")));
            data.addProperty("can_del", c.session.companyId.equals(Backend.str(device, "company_id")));
            data.addProperty("reboot_whaleplay", num(device, "type_code") == 55);
            data.addProperty("out_id", Backend.str(device, "out_id", "sn"));
            return data;
        });
        routes.put("POST /platform-device/gw/v1/device-setting/query/camera", c -> {
            bound(sn(c.body));
            return settings(sn(c.body)).deepCopy();
        });
        routes.put("POST /platform-device/gw/v1/device-setting/modify", c -> {
            bound(sn(c.body));
            JsonObject s = settings(sn(c.body));
            for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
                if (!e.getValue().isJsonNull()) s.add(e.getKey(), e.getValue().deepCopy());
            }
            modified.add(sn(c.body));
            return new JsonObject();
        });
        // The camera takes a modified setting at once: status 1 for each camera asked about that
        // has taken one.
        routes.put("POST /platform-device/gw/v1/device-setting/query/modify-setting-result-app", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement sn : c.body.getAsJsonArray("sns")) {
                if (!modified.contains(sn.getAsString())) continue;
                JsonObject item = new JsonObject();
                item.addProperty("sn", sn.getAsString());
                item.addProperty("status", 1);
                list.add(item);
            }
            return field("smb_modify_result", list);
        });
        routes.put("POST /platform-device/gw/v1/device/reboot-screen", c -> {
            JsonObject device = bound(sn(c.body));
            if (num(device, "type_code") != 55) throw new Backend.ApiError(Backend.BAD_PARAMS, "only a big screen restarts");
            device.addProperty("reboots", num(device, "reboots") + 1);
            return result();
        });
        routes.put("POST /whale-stardust/gw/v1/device/delete-device", c -> {
            for (JsonElement sn : c.body.getAsJsonArray("sn_list")) {
                seed.getAsJsonArray("devices").remove(bound(sn.getAsString()));
            }
            return new JsonObject();
        });
        routes.put("POST /stream-service/api/v1/yuntai/enter", c -> {
            gimbal(sn(c.body));
            String holder = controllers.putIfAbsent(sn(c.body), c.session.userId);
            if (holder != null && !holder.equals(c.session.userId)) throw new Backend.ApiError(Backend.NO_ACCESS, "another user controls this camera");
            return new JsonObject();
        });
        routes.put("POST /stream-service/api/v1/yuntai/control", this::turn);
        routes.put("POST /stream-service/api/v1/yuntai/exit", c -> {
            controllers.remove(sn(c.body), c.session.userId);
            return new JsonObject();
        });
        routes.put("POST /stream-service/api/v1/yuntai/preset/list", c -> {
            JsonObject data = field("preset_list", presets(sn(c.body)));
            data.addProperty("sn", sn(c.body));
            return data;
        });
        routes.put("POST /stream-service/api/v1/yuntai/preset/add", this::addPreset);
        routes.put("POST /stream-service/api/v1/yuntai/preset/modify", c -> {
            JsonObject preset = preset(c.body);
            String name = Backend.str(c.body, "display_name");
            if (!name.isEmpty()) preset.addProperty("display_name", name);
            int change = num(c.body, "set_default_preset");
            if (change == 1) makeDefault(presets(sn(c.body)), preset);
            if (change == 2) preset.addProperty("default_preset", false);
            return new JsonObject();
        });
        routes.put("POST /stream-service/api/v1/yuntai/preset/delete", c -> {
            presets(sn(c.body)).remove(preset(c.body));
            return new JsonObject();
        });
        // Going to a preset turns the gimbal back to where it stood when the preset was saved.
        routes.put("POST /stream-service/api/v1/yuntai/preset/goto", c -> {
            JsonObject preset = preset(c.body);
            gimbal(sn(c.body)).add("gimbal", preset.getAsJsonObject("gimbal").deepCopy());
            return new JsonObject();
        });
        routes.put("POST /platform-device/gw/v1/format-disk", c -> {
            bound(sn(c.body));
            JsonObject storage = settings(sn(c.body)).getAsJsonObject("storage");
            if (storage == null) throw new Backend.ApiError(Backend.BAD_PARAMS, "the camera has no SD card");
            storage.addProperty("space_used", 0);
            return new JsonObject();
        });
        // A big screen's SD card: its stored storage (KB, as a camera's), in GB.
        routes.put("POST /canvas/api/v1/canvas/device-info", c -> {
            bound(sn(c.body));
            JsonObject storage = settings(sn(c.body)).getAsJsonObject("storage");
            JsonObject data = new JsonObject();
            data.addProperty("has_space_info", storage != null);
            if (storage == null) return data;
            data.addProperty("available_space", String.format("%.2f", (num(storage, "space_total") - num(storage, "space_used")) / 1048576.0));
            data.addProperty("total_space", String.format("%.2f", num(storage, "space_total") / 1048576.0));
            return data;
        });
        // The content rules delivered to a big screen (seed.json's "screen_rules"), a page of those
        // of the status and priorities asked, and the one it plays now.
        routes.put("POST /canvas/api/v1/showcaserule/get-rules-by-sn", c -> {
            String sn = sn(c.body);
            bound(sn);
            JsonArray priorities = c.body.getAsJsonArray("priorities");
            int offset = num(c.body, "offset");
            int limit = num(c.body, "limit");
            JsonArray page = new JsonArray();
            int total = 0;
            JsonObject data = new JsonObject();
            for (JsonElement e : seed.getAsJsonArray("screen_rules")) {
                JsonObject rule = e.getAsJsonObject();
                if (!sn.equals(Backend.str(rule, "sn"))) continue;
                if ("true".equals(Backend.str(rule, "playing"))) data.add("playing_rule", rule.deepCopy());
                if (num(rule, "status") != num(c.body, "status") || priorities != null && !priorities.contains(rule.get("priority"))) continue;
                if (total >= offset && page.size() < limit) page.add(rule.deepCopy());
                total++;
            }
            data.add("rule_list", page);
            data.addProperty("total", total);
            return data;
        });
    }

    /** A camera keeps at most this many presets; one more is refused with PRESETS_FULL. */
    static final int MAX_PRESETS = 8;
    static final int PRESETS_FULL = 140007;

    /** Saves the gimbal's position now under the name given, as the default one if asked. */
    private JsonElement addPreset(Backend.Call c) {
        JsonArray list = presets(sn(c.body));
        String name = Backend.str(c.body, "display_name");
        if (name.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, "a name is required");
        if (list.size() >= MAX_PRESETS) throw new Backend.ApiError(PRESETS_FULL, "at most " + MAX_PRESETS + " presets");
        JsonObject device = gimbal(sn(c.body));
        int id = num(device, "last_preset_id") + 1;
        device.addProperty("last_preset_id", id);
        JsonObject preset = new JsonObject();
        preset.addProperty("preset_id", id);
        preset.addProperty("device_preset_id", String.valueOf(id));
        preset.addProperty("device_preset_name", "preset" + id);
        preset.addProperty("display_name", name);
        preset.addProperty("default_preset", false);
        preset.addProperty("image_url", "");
        preset.add("gimbal", device.has("gimbal") ? device.getAsJsonObject("gimbal").deepCopy() : new JsonObject());
        list.add(preset);
        if ("true".equals(Backend.str(c.body, "default_preset"))) makeDefault(list, preset);
        JsonObject data = new JsonObject();
        data.addProperty("preset_id", id);
        return data;
    }

    /** One preset of a camera is its default. */
    private static void makeDefault(JsonArray list, JsonObject preset) {
        for (JsonElement e : list) e.getAsJsonObject().addProperty("default_preset", e == preset);
    }

    /** The presets of a camera whose gimbal can keep them, kept on it as "presets". */
    private JsonArray presets(String sn) {
        JsonObject device = gimbal(sn);
        JsonObject ability = device.getAsJsonObject("avp_play_config").getAsJsonObject("stream_ability");
        if (!"true".equals(Backend.str(ability, "can_preset_cruise"))) throw new Backend.ApiError(Backend.BAD_PARAMS, "the camera keeps no presets");
        if (!device.has("presets")) device.add("presets", new JsonArray());
        return device.getAsJsonArray("presets");
    }

    private JsonObject preset(JsonObject body) {
        for (JsonElement e : presets(sn(body))) {
            if (num(e.getAsJsonObject(), "preset_id") == num(body, "preset_id")) return e.getAsJsonObject();
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "no such preset");
    }

    /**
     * A command to the gimbal of a camera the caller has entered: direction 1 up, 6 down, 4 left,
     * 5 right tilts or pans it a step; focus 1 near / 2 far and zoom 1 in / 2 out move the lens.
     * The camera's position is kept on it as "gimbal".
     */
    private JsonElement turn(Backend.Call c) {
        JsonObject device = gimbal(sn(c.body));
        if (!c.session.userId.equals(controllers.get(sn(c.body)))) throw new Backend.ApiError(Backend.NO_ACCESS, "enter control first");
        if (!device.has("gimbal")) device.add("gimbal", new JsonObject());
        JsonObject at = device.getAsJsonObject("gimbal");
        int direction = num(c.body, "direction");
        String axis = direction == 1 || direction == 6 ? "tilt" : direction == 4 || direction == 5 ? "pan" : null;
        if (axis != null) at.addProperty(axis, num(at, axis) + (direction == 1 || direction == 5 ? 1 : -1));
        if (num(c.body, "focus") != 0) at.addProperty("focus", num(at, "focus") + (num(c.body, "focus") == 1 ? 1 : -1));
        if (num(c.body, "zoom") != 0) at.addProperty("zoom", num(at, "zoom") + (num(c.body, "zoom") == 1 ? 1 : -1));
        return new JsonObject();
    }

    /** A bound camera that has a gimbal, online. */
    private JsonObject gimbal(String sn) {
        JsonObject device = bound(sn);
        JsonObject config = device.getAsJsonObject("avp_play_config");
        JsonObject ability = config == null ? null : config.getAsJsonObject("stream_ability");
        if (ability == null || !"true".equals(Backend.str(ability, "can_support_yuntai"))) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "the camera has no gimbal");
        }
        if (num(device, "alive_status") != 1) throw new Backend.ApiError(Backend.NOT_FOUND, "the camera is offline");
        return device;
    }

    /** A camera's settings: at first what the factory gave it (its stock record's "settings"). */
    private JsonObject settings(String sn) {
        return settings.computeIfAbsent(sn, key -> {
            JsonObject s = new JsonObject();
            for (JsonElement e : seed.getAsJsonArray("device_stock")) {
                JsonObject item = e.getAsJsonObject();
                if (key.equals(Backend.str(item, "sn")) && item.has("settings")) s = item.getAsJsonObject("settings").deepCopy();
            }
            s.addProperty("sn", key);
            return s;
        });
    }

    private static String sn(JsonObject body) {
        return Backend.str(body, "sn", "hub_sn");
    }

    /** The factory's record of a device, by one of its codes. */
    private JsonObject stock(String key, String value) {
        if (value.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, key + " is required");
        for (JsonElement e : seed.getAsJsonArray("device_stock")) {
            if (value.equals(Backend.str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "unknown device");
    }

    private static JsonObject typeOf(JsonObject item) {
        JsonObject data = new JsonObject();
        data.addProperty("sn", Backend.str(item, "sn"));
        data.addProperty("type_code", num(item, "type_code"));
        data.addProperty("type_name", Backend.str(item, "type_name"));
        data.addProperty("shop_id", Backend.str(item, "shop_id"));
        return data;
    }

    /** A device bound to a shop of the caller's company. */
    private JsonObject bound(String sn) {
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            if (sn.equals(Backend.str(e.getAsJsonObject(), "sn"))) return e.getAsJsonObject();
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "device not bound");
    }

    private JsonElement bind(Backend.Call c) {
        String sn = sn(c.body);
        String shopId = Backend.str(c.body, "space_id");
        if (shopId.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, "space_id is required");
        JsonObject item = stock("sn", sn);
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (sn.equals(Backend.str(d, "sn"))) {
                if (!c.session.companyId.equals(Backend.str(d, "company_id"))) {
                    throw new Backend.ApiError(Backend.NO_ACCESS, "device bound to another company");
                }
                d.addProperty("shop_id", shopId);
                return result();
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("id", "d" + sn);
        device.addProperty("sn", sn);
        device.addProperty("out_id", Backend.str(item, "out_id"));
        device.addProperty("sp_name", Backend.str(item, "type_name"));
        device.addProperty("display_name", Backend.str(item, "type_name"));
        device.addProperty("shop_id", shopId);
        device.addProperty("company_id", c.session.companyId);
        device.addProperty("type_code", num(item, "type_code"));
        // The camera reaches the platform once it is bound.
        device.addProperty("alive_status", 1);
        seed.getAsJsonArray("devices").add(device);
        item.addProperty("shop_id", shopId);
        return result();
    }

    private JsonElement status(Backend.Call c) {
        JsonArray sns = c.body.has("sns") ? c.body.getAsJsonArray("sns") : new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (!sns.contains(d.get("sn"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("sn", Backend.str(d, "sn"));
            item.addProperty("hub_sn", Backend.str(d, "sn"));
            item.addProperty("sp_name", Backend.str(d, "sp_name"));
            item.addProperty("company_id", Backend.str(d, "company_id"));
            item.addProperty("dvc_status", num(d, "alive_status"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", list.size());
        return data;
    }

    private static int num(JsonObject o, String key) {
        String s = Backend.str(o, key);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    private static JsonObject result() {
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return data;
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value == null ? new JsonArray() : value.deepCopy());
        return data;
    }
}
