/*
 * Part of the app's servers' stand-in (see StubServer): customer reception and the badges. The
 * scenes a company offers, the badges bound to each user and the recordings and receptions made
 * before come from seed.json ("reception_scenes", "badges", "badge_records", "receptions"); badges are bound
 * and unbound, and the recordings a badge uploads are listed, flagged and deleted (status -1).
 * Receptions and recordings created here are kept in memory, newest first, with the customer,
 * arrival batch and badge recording bound to them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Reception {
    private final JsonObject seed;
    private final List<JsonObject> receptions = new ArrayList<>();
    private final List<JsonObject> recordings = new ArrayList<>();
    private int nextId = 1;

    Reception(JsonObject seed) {
        this.seed = seed;
        // Recordings badges uploaded and receptions made before this run.
        if (seed.has("badge_records")) {
            for (JsonElement e : seed.getAsJsonArray("badge_records")) recordings.add(e.getAsJsonObject());
        }
        if (seed.has("receptions")) {
            for (JsonElement e : seed.getAsJsonArray("receptions")) receptions.add(e.getAsJsonObject());
        }
    }

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("POST /whale-stardust/gw/reception/scene-list", c -> {
            JsonArray scenes = seed.getAsJsonArray("reception_scenes");
            JsonObject data = new JsonObject();
            data.add("scenes", scenes.deepCopy());
            data.addProperty("total", scenes.size());
            return data;
        });
        routes.put("POST /whale-stardust/gw/badge/user/bind-list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("badges")) {
                if (c.session.userId.equals(Backend.str(e.getAsJsonObject(), "user_id"))) list.add(e.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("total", list.size());
            return data;
        });
        routes.put("POST /whale-stardust/gw/badge/user/bind", c -> {
            String mac = Backend.str(c.body, "mac");
            JsonArray sns = c.body.getAsJsonArray("sns");
            if (mac.isEmpty() || sns == null || sns.size() == 0) throw new Backend.ApiError(Backend.BAD_PARAMS, "mac and sns are required");
            JsonObject bound = badge("mac", mac);
            if (bound != null && !c.session.userId.equals(Backend.str(bound, "user_id"))) {
                throw new Backend.ApiError(Backend.NO_ACCESS, "the badge is bound to another user");
            }
            if (bound == null) {
                bound = new JsonObject();
                bound.addProperty("id", "b" + nextId++);
                seed.getAsJsonArray("badges").add(bound);
            }
            bound.addProperty("mac", mac);
            bound.addProperty("sn", sns.get(0).getAsString());
            bound.addProperty("whale_sn", sns.get(0).getAsString());
            bound.addProperty("space_id", Backend.str(c.body, "space_id"));
            bound.addProperty("user_id", c.session.userId);
            bound.addProperty("status", 1);
            return new JsonObject();
        });
        routes.put("POST /whale-stardust/gw/badge/user/unbind", c -> {
            JsonObject bound = badge("id", Backend.str(c.body, "id"));
            if (bound == null || !c.session.userId.equals(Backend.str(bound, "user_id"))) {
                throw new Backend.ApiError(Backend.NOT_FOUND, "no such badge");
            }
            seed.getAsJsonArray("badges").remove(bound);
            return new JsonObject();
        });
        routes.put("POST /whale-stardust/badge/record/exist", c -> {
            String sn = Backend.str(c.body, "whale_sn");
            JsonArray items = new JsonArray();
            for (JsonElement name : c.body.getAsJsonArray("names")) {
                boolean exist = false;
                for (JsonObject r : recordings) {
                    exist |= sn.equals(Backend.str(r, "whale_sn")) && name.getAsString().equals(Backend.str(r, "voice_name"));
                }
                JsonObject item = new JsonObject();
                item.addProperty("voice_name", name.getAsString());
                item.addProperty("exist", exist);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        routes.put("POST /whale-stardust/badge/record/create", c -> {
            JsonObject r = c.body.deepCopy();
            r.addProperty("id", nextId++);
            r.addProperty("status", 1);
            r.addProperty("company_id", c.session.companyId);
            recordings.add(0, r);
            return new JsonPrimitive(String.valueOf(r.get("id").getAsInt()));
        });
        routes.put("POST /whale-stardust/badge/record/list", c -> {
            int offset = (int) Double.parseDouble(Backend.str(c.body, "offset").isEmpty() ? "0" : Backend.str(c.body, "offset"));
            int limit = (int) Double.parseDouble(Backend.str(c.body, "limit").isEmpty() ? "20" : Backend.str(c.body, "limit"));
            JsonArray items = new JsonArray();
            int total = 0;
            for (JsonObject r : recordings) {
                if (!c.session.companyId.equals(Backend.str(r, "company_id")) || r.get("status").getAsInt() == -1) continue;
                if (total >= offset && items.size() < limit) items.add(r.deepCopy());
                total++;
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("total", total);
            return data;
        });
        routes.put("POST /whale-stardust/badge/record/update", c -> {
            String id = Backend.str(c.body, "id");
            for (JsonObject r : recordings) {
                if (Backend.str(r, "id").equals(id) && c.session.companyId.equals(Backend.str(r, "company_id"))) {
                    r.addProperty("status", Integer.parseInt(Backend.str(c.body, "status")));
                    return new JsonObject();
                }
            }
            throw new Backend.ApiError(Backend.NOT_FOUND, "no such recording");
        });
        routes.put("POST /whale-proxy/chunnel/badge/app/health", c -> new JsonObject());
        routes.put("POST /whale-stardust/gw/reception/create", c -> {
            String spaceId = Backend.str(c.body, "spaceId");
            if (spaceId.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, "spaceId is required");
            JsonObject record = new JsonObject();
            record.addProperty("record_id", "r" + nextId++);
            record.addProperty("start_time", Backend.str(c.body, "startTime"));
            record.addProperty("space_id", spaceId);
            record.addProperty("scene_id", Integer.parseInt(Backend.str(c.body, "sceneId")));
            record.addProperty("seller_id", Backend.str(c.body, "sellerId"));
            record.addProperty("company_id", c.session.companyId);
            record.addProperty("analysis_status", 0);
            receptions.add(0, record);
            JsonObject data = new JsonObject();
            data.addProperty("recordId", Backend.str(record, "record_id"));
            return data;
        });
        routes.put("POST /whale-stardust/gw/reception/query-reception-list", c -> {
            int offset = (int) Double.parseDouble(Backend.str(c.body, "offset").isEmpty() ? "0" : Backend.str(c.body, "offset"));
            int limit = (int) Double.parseDouble(Backend.str(c.body, "limit").isEmpty() ? "20" : Backend.str(c.body, "limit"));
            String shop = Backend.str(c.body, "shop_id");
            JsonArray page = new JsonArray();
            int total = 0;
            for (JsonObject r : receptions) {
                if (!c.session.companyId.equals(Backend.str(r, "company_id"))) continue;
                if (!shop.isEmpty() && !shop.equals(Backend.str(r, "space_id"))) continue;
                // Asked for those not yet bound to an arrival batch only.
                if ("true".equals(Backend.str(c.body, "unbind_batch")) && r.has("batch")) continue;
                if (total >= offset && page.size() < limit) page.add(r.deepCopy());
                total++;
            }
            JsonObject data = new JsonObject();
            data.add("receptions", page);
            data.addProperty("total", total);
            return data;
        });
        routes.put("POST /whale-stardust/gw/reception/query-reception-detail", c -> {
            JsonObject data = new JsonObject();
            data.add("reception_detail", record(Backend.str(c.body, "record_id")).deepCopy());
            return data;
        });
        routes.put("POST /whale-stardust/gw/reception/delete", c -> {
            receptions.remove(record(Backend.str(c.body, "record_id")));
            return new JsonObject();
        });
        routes.put("POST /whale-stardust/gw/reception/bind", c -> {
            JsonObject r = record(Backend.str(c.body, "record_id"));
            String resource = Backend.str(c.body, "resource_id");
            // 4: a customer; 2 or 5: an arrival batch (from a visit record or picked by hand).
            switch (Backend.str(c.body, "type")) {
                case "4":
                    JsonObject customer = new JsonObject();
                    customer.addProperty("customer_id", Long.parseLong(resource));
                    r.add("customer", customer);
                    break;
                case "2":
                case "5":
                    JsonObject batch = new JsonObject();
                    batch.addProperty("batch_id", resource);
                    batch.addProperty("batch_type", Integer.parseInt(Backend.str(c.body, "type")));
                    r.add("batch", batch);
                    break;
                default:
                    r.addProperty("resource_id", resource);
            }
            return new JsonObject();
        });
        routes.put("POST /whale-stardust/gw/record/unbind", c -> {
            JsonObject r = record(Backend.str(c.body, "record_id"));
            r.remove("1".equals(Backend.str(c.body, "type")) ? "customer" : "batch");
            return new JsonObject();
        });
        routes.put("POST /whale-stardust/gw/record/list/v2", c -> {
            JsonArray records = new JsonArray();
            for (JsonObject r : receptions) {
                if (!c.session.companyId.equals(Backend.str(r, "company_id")) || !r.has("resource_id")) continue;
                JsonObject audio = new JsonObject();
                audio.addProperty("name", Backend.str(r, "resource_id"));
                audio.addProperty("start_time", Long.parseLong(Backend.str(r, "start_time")));
                records.add(audio);
            }
            JsonObject data = new JsonObject();
            data.add("records", records);
            return data;
        });
    }

    private JsonObject badge(String key, String value) {
        for (JsonElement e : seed.getAsJsonArray("badges")) {
            if (Backend.str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject record(String id) {
        for (JsonObject r : receptions) {
            if (r.get("record_id").getAsString().equals(id)) return r;
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "no such reception");
    }
}
