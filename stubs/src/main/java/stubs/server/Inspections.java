/*
 * Part of the app's servers' stand-in (see StubServer): inspections. Each company's inspection
 * settings come from seed.json ("inspection_settings"), the assigned online inspections from its
 * "tasks" with their "check_tables" (a table's items form one group; ids are the digits of the
 * seed's ids); sign-ins are kept by task, and the onsite evaluations that a user starts on a space
 * (batch-initiate) as processes, one for each checklist sent.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Inspections {
    private final JsonObject seed;
    private final List<JsonObject> processes;
    /** Sign-in time (seconds) of each task, by task id. */
    private final Map<String, Long> signedIn = new HashMap<>();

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
        routes.put("POST /bapi/alivia/process/examination/sign", c -> {
            JsonObject task = task(c, Backend.str(c.body, "proc_id"));
            if (!contains(task.getAsJsonArray("executor_ids"), c.session.userId)) {
                throw new Backend.ApiError(Backend.NO_ACCESS, "not an executor of this task");
            }
            signedIn.putIfAbsent(Backend.str(task, "id"), System.currentTimeMillis() / 1000);
            return new JsonObject();
        });
        routes.put("GET /bapi/alivia/process/examination/get_v14", c -> {
            JsonObject task = task(c, c.query.get("proc_id"));
            JsonObject data = new JsonObject();
            data.addProperty("proc_id", Backend.str(task, "id"));
            data.addProperty("proc_name", Backend.str(task, "name"));
            data.addProperty("proc_type", 1);
            data.addProperty("status", task.get("status").getAsInt());
            Long sign = signedIn.get(Backend.str(task, "id"));
            data.addProperty("sign_time", sign == null ? 0 : sign);
            data.add("checklist", checklist(Backend.str(task, "table_id")));
            return data;
        });
    }

    private JsonObject task(Backend.Call c, String id) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (Backend.str(task, "id").equals(id) && c.session.companyId.equals(Backend.str(task, "company_id"))) return task;
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "no such task");
    }

    /** A seed table in the app's checklist form. */
    private JsonObject checklist(String tableId) {
        for (JsonElement e : seed.getAsJsonArray("check_tables")) {
            JsonObject table = e.getAsJsonObject();
            if (!tableId.equals(Backend.str(table, "id"))) continue;
            JsonArray items = new JsonArray();
            int total = 0;
            for (JsonElement i : table.getAsJsonArray("items")) {
                JsonObject seedItem = i.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", number(Backend.str(seedItem, "id")));
                item.addProperty("name", Backend.str(seedItem, "title"));
                item.addProperty("total_score", seedItem.get("score").getAsInt());
                total += seedItem.get("score").getAsInt();
                items.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", number(tableId));
            group.addProperty("name", Backend.str(table, "name"));
            group.add("items", items);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject checklist = new JsonObject();
            checklist.addProperty("id", number(tableId));
            checklist.addProperty("name", Backend.str(table, "name"));
            checklist.addProperty("total_score", total);
            checklist.add("groups", groups);
            return checklist;
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "no such checklist");
    }

    private static long number(String id) {
        return Long.parseLong(id.replaceAll("\\D", ""));
    }

    private static boolean contains(JsonArray ids, String id) {
        if (ids != null) {
            for (JsonElement e : ids) if (id.equals(e.getAsString())) return true;
        }
        return false;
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
