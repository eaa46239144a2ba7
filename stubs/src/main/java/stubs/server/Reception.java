/*
 * Part of the app's servers' stand-in (see StubServer): customer reception. The scenes a company
 * offers and the badges bound to each user come from seed.json ("reception_scenes", "badges");
 * receptions created here are kept in memory, newest first, with the customer, arrival batch and
 * badge recording bound to them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Reception {
    private final JsonObject seed;
    private final List<JsonObject> receptions = new ArrayList<>();
    private int nextId = 1;

    Reception(JsonObject seed) {
        this.seed = seed;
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

    private JsonObject record(String id) {
        for (JsonObject r : receptions) {
            if (r.get("record_id").getAsString().equals(id)) return r;
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "no such reception");
    }
}
