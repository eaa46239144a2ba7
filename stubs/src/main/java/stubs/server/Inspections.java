/*
 * Part of the app's servers' stand-in (see StubServer): inspections. Each company's inspection
 * settings come from seed.json ("inspection_settings"); the onsite evaluations that a user starts
 * on a space (batch-initiate) are kept in memory as processes, one for each checklist sent.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Inspections {
    private final JsonObject seed;
    private final List<JsonObject> processes;

    Inspections(JsonObject seed, List<JsonObject> processes) {
        this.seed = seed;
        this.processes = processes;
    }

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("GET /bapi/alivia/examination/manual-examination/setting", c -> {
            JsonElement settings = seed.getAsJsonObject("inspection_settings").get(c.session.companyId);
            if (settings == null) throw new Backend.ApiError(Backend.NOT_FOUND, "no inspection settings");
            return settings.deepCopy();
        });
        routes.put("POST /bapi/alivia/process/examination/batch-initiate", this::initiate);
    }

    private JsonElement initiate(Backend.Call c) {
        String shopId = Backend.str(c.body, "shop_id");
        if (shopId.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, "shop_id is required");
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (shopId.equals(Backend.str(shop, "id")) && c.session.companyId.equals(Backend.str(shop, "company_id"))) known = true;
        }
        if (!known) throw new Backend.ApiError(Backend.NO_ACCESS, "no such space");
        JsonArray checklists = c.body.has("checklists") && c.body.get("checklists").isJsonArray()
                ? c.body.getAsJsonArray("checklists") : new JsonArray();
        if (checklists.isEmpty()) throw new Backend.ApiError(Backend.BAD_PARAMS, "checklists are required");
        JsonArray ids = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement e : checklists) {
            JsonObject table = e.getAsJsonObject();
            JsonObject process = new JsonObject();
            process.addProperty("proc_id", "P" + (90001 + processes.size()));
            process.addProperty("company_id", c.session.companyId);
            process.addProperty("shop_id", shopId);
            process.addProperty("creator_id", c.session.userId);
            process.addProperty("sign_time", Backend.str(c.body, "sign_time"));
            process.add("checklist", table.deepCopy());
            for (String key : new String[]{"reviewers", "notifiers", "operator_autograph", "reviewer_autograph"}) {
                if (c.body.has(key)) process.add(key, c.body.get(key).deepCopy());
            }
            processes.add(process);
            ids.add(Backend.str(process, "proc_id"));
            names.add(Backend.str(table, "name"));
        }
        JsonObject data = new JsonObject();
        data.add("proc_ids", ids);
        data.add("checklists", names);
        return data;
    }
}
