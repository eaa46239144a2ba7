/*
 * Part of the app's servers' stand-in (see StubServer): the task centre. Tasks, cycle tasks,
 * rectification sub-tasks and check tables come from seed.json ("tasks", "cycle_tasks",
 * "check_tables"); what the app does to them (closing a cycle task, handling a sub-task,
 * submitting a check, raising or revoking a task, annotating or editing a result) changes them
 * in memory.
 * Lists are the session user's view of their company: to do, done, created by them, or copied to
 * them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

final class Tasks {
    /** Task statuses that count as handled (done, ended). */
    private static final List<Integer> DONE = List.of(2, 3, 9);
    /** A task's status while it waits on its handler (the app's pending), and once its creator revoked it. */
    private static final int PENDING = 1, REVOKED = 4;
    /** Sub-task statuses: 1 in progress, 2 done. */
    private static final int SUBTASK_DONE = 2;
    /** Cycle task statuses: 1 not started, 2 running, 3 closed, 4 ended. */
    private static final int CYCLE_CLOSED = 3;

    private final JsonObject seed;
    private final List<JsonObject> tasks = new ArrayList<>();
    private final List<JsonObject> cycleTasks = new ArrayList<>();

    private final List<JsonObject> submitted;

    Tasks(JsonObject seed, List<JsonObject> submitted) {
        this.seed = seed;
        this.submitted = submitted;
        for (JsonElement e : seed.getAsJsonArray("tasks")) tasks.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("cycle_tasks")) cycleTasks.add(e.getAsJsonObject().deepCopy());
    }

    void register(Map<String, Function<Backend.Call, JsonElement>> routes) {
        routes.put("POST /bapi/alivia/process/list", this::list);
        routes.put("POST /bapi/alivia/process/examination/cycle/list", this::cycleList);
        routes.put("GET /bapi/alivia/process/examination/cycle/task-detail", this::cycleDetail);
        routes.put("POST /bapi/alivia/process/examination/cycle/switch-status", this::switchCycle);
        routes.put("POST /bapi/alivia/process/rectify/subtask/list", this::subtasks);
        routes.put("POST /bapi/alivia/process/rectify/subtask/batch-exec", this::execSubtasks);
        routes.put("GET /bapi/alivia/process/rectify/group/get", this::rectifyGroup);
        routes.put("POST /bapi/alivia/examination/checklist/list", this::checklists);
        routes.put("GET /bapi/alivia/examination/checklist/get", c -> checklist(c.query.get("id")));
        routes.put("GET /bapi/alivia/process/examination/checklist/get", c -> checklist(c.query.get("id")));
        routes.put("GET /bapi/alivia/process/examination/get_v14", this::inspection);
        routes.put("GET /bapi/alivia/process/live_examination/get_v14", this::inspection);
        routes.put("POST /bapi/alivia/process/examination/submit_v14", this::submit);
        routes.put("POST /bapi/alivia/process/live_examination/submit_v14", this::submit);
        routes.put("GET /bapi/alivia/process/rectify/config", this::rectifyConfig);
        routes.put("POST /bapi/alivia/process/create", this::create);
        routes.put("POST /bapi/alivia/process/examination/sign", this::sign);
        routes.put("POST /bapi/alivia/process/live_examination/sign", this::sign);
        routes.put("POST /bapi/alivia/process/examination/sign_time/check", this::signTimeCheck);
        routes.put("GET /bapi/alivia/user/org", this::userOrgs);
        routes.put("POST /bapi/alivia/process/problem/create_v15", this::createProblem);
        routes.put("GET /bapi/alivia/process/problem/get", this::problem);
        routes.put("POST /bapi/alivia/process/exec_v14", this::exec);
        routes.put("POST /bapi/alivia/process/withdraw", this::withdraw);
        routes.put("POST /bapi/alivia/process/examination/detail/update", this::updateResultItem);
        routes.put("POST /bapi/alivia/process/examination/batch-create_v15", this::createInspections);
        routes.put("POST /bapi/alivia/process/rectify/batch-create_v15", this::createRectification);
        routes.put("POST /bapi/alivia/process/examination/detail/list", this::checkedItems);
        routes.put("POST /bapi/alivia/org/search", this::orgTree);
        routes.put("POST /bapi/alivia/user/v2/list", this::shopUsers);
        routes.put("POST /bapi/alivia/process/examination/equity/check", this::spaceCheck);
    }

    /** TaskSpaceCheckResponse: whether the user may inspect each space asked (one of their company's spaces that they are a member of). */
    private JsonElement spaceCheck(Backend.Call c) {
        JsonArray mine = null;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (Backend.str(e.getAsJsonObject(), "id").equals(c.session.userId)) mine = shopIds(e.getAsJsonObject(), c.session.companyId);
        }
        boolean may = mine != null;
        for (JsonElement id : Backend.array(c.body, "shop_ids")) {
            JsonObject shop = shop(id.getAsString());
            may = may && shop != null && c.session.companyId.equals(Backend.str(shop, "company_id")) && (mine.isEmpty() || mine.contains(id));
        }
        JsonObject data = new JsonObject();
        data.addProperty("have_equity", may);
        return data;
    }

    /**
     * TaskInspectionAnnotationRequest / TaskExaminationDetailUpdateReq: one item of a submitted
     * result (item_id) gets what the body sends. A body with a grade edits the result, which only
     * the task's reviewers may; one without annotates the item, which only its assignees may.
     */
    private JsonElement updateResultItem(Backend.Call c) {
        JsonObject t = task(c, Backend.str(c.body, "proc_id"));
        boolean edit = c.body.has("grade");
        if (!has(t, edit ? "reviewer_ids" : "assignee_ids", c.session.userId)) {
            throw new Backend.ApiError(Backend.NO_ACCESS, edit ? "Only the reviewer can edit the result" : "You do not handle this task");
        }
        if (!t.has("result") || !t.getAsJsonObject("result").has("checklist")) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "The task has no result yet");
        }
        for (JsonElement g : t.getAsJsonObject("result").getAsJsonObject("checklist").getAsJsonArray("groups")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (!Backend.str(item, "id").equals(Backend.str(c.body, "item_id"))) continue;
                for (String key : new String[]{"score", "grade", "comments", "annotate", "annotate_files", "check_files"}) {
                    if (c.body.has(key)) item.add(key, c.body.get(key).deepCopy());
                }
                return item.deepCopy();
            }
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "No such item in the result");
    }

    /** TaskStatusUpdateRequest: the handler submits the task (status 1) with its note, cause and files; the task is then done. */
    private JsonElement exec(Backend.Call c) {
        JsonObject t = task(c, Backend.str(c.body, "proc_id"));
        if (!has(t, "assignee_ids", c.session.userId)) throw new Backend.ApiError(Backend.NO_ACCESS, "You do not handle this task");
        if (!"1".equals(Backend.str(c.body, "status"))) throw new Backend.ApiError(Backend.BAD_PARAMS, "Unsupported status");
        if (DONE.contains(t.get("status").getAsInt())) throw new Backend.ApiError(Backend.BAD_PARAMS, "The task is already handled");
        t.addProperty("status", 2);
        t.addProperty("exp", Backend.str(c.body, "exp"));
        t.addProperty("root_cause", Backend.str(c.body, "root_cause"));
        if (c.body.has("files")) t.add("files", c.body.get("files").deepCopy());
        return new JsonObject();
    }

    /** TaskRevocationReq: the task's creator revokes it while it is open. */
    private JsonElement withdraw(Backend.Call c) {
        JsonObject t = task(c, Backend.str(c.body, "proc_id"));
        if (!c.session.userId.equals(Backend.str(t, "creator_id"))) throw new Backend.ApiError(Backend.NO_ACCESS, "Only its creator can revoke the task");
        if (state(t, PENDING) != PENDING) throw new Backend.ApiError(Backend.BAD_PARAMS, "The task is already closed");
        t.addProperty("status", REVOKED);
        return new JsonObject();
    }

    /** TaskReportProblemCreateRequestV15: a problem in the user's company for the chosen handler (reviewers), with its CC. */
    private JsonElement createProblem(Backend.Call c) {
        JsonArray assignees = new JsonArray();
        if (c.body.has("reviewers") && c.body.get("reviewers").isJsonArray()) {
            for (JsonElement r : c.body.getAsJsonArray("reviewers")) assignees.add(Backend.str(r.getAsJsonObject(), "id"));
        }
        if (Backend.str(c.body, "name").isEmpty() || assignees.size() == 0) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "A problem needs a name and someone to handle it");
        }
        JsonObject t = new JsonObject();
        t.addProperty("proc_no", "p" + (5001 + tasks.size()));
        t.addProperty("company_id", c.session.companyId);
        t.addProperty("proc_name", Backend.str(c.body, "name"));
        t.addProperty("task_type", "problem");
        t.addProperty("status", PENDING);
        t.addProperty("shop_id", "");
        t.addProperty("creator_id", c.session.userId);
        t.add("assignee_ids", assignees);
        JsonArray notify = new JsonArray();
        if (c.body.has("notifiers") && c.body.get("notifiers").isJsonArray()) {
            for (JsonElement n : c.body.getAsJsonArray("notifiers")) notify.add(Backend.str(n.getAsJsonObject(), "id"));
        }
        t.add("notify_ids", notify);
        t.addProperty("create_time", System.currentTimeMillis() / 1000);
        t.add("deadline", c.body.get("deadline"));
        t.addProperty("desc", Backend.str(c.body, "desc"));
        if (c.body.has("files")) t.add("files", c.body.get("files").deepCopy());
        tasks.add(t);
        JsonObject data = new JsonObject();
        data.addProperty("proc_id", Backend.str(t, "proc_no"));
        return data;
    }

    /**
     * TaskReportProblemDetailResponse: a problem as its handler reviews it (status 2, 3 once
     * handled, 4 revoked), with its description, pictures' addresses and no flow records yet.
     */
    private JsonElement problem(Backend.Call c) {
        JsonObject t = task(c, c.query.get("proc_id"));
        JsonObject data = row(t, c.session.userId);
        data.addProperty("proc_id", Backend.str(t, "proc_no"));
        data.addProperty("status", state(t, 2));
        data.addProperty("desc", Backend.str(t, "desc"));
        JsonArray files = new JsonArray();
        for (JsonElement f : Backend.array(t, "files")) files.add(f.isJsonObject() ? Backend.str(f.getAsJsonObject(), "file", "url") : f.getAsString());
        data.add("files", files);
        data.add("nodes", new JsonArray());
        if (t.has("end_time")) data.add("end_time", t.get("end_time"));
        return data;
    }

    // ---- tasks ----

    /** TaskListRequest: a page of the user's tasks in one relation, newest first. */
    private JsonElement list(Backend.Call c) {
        String user = c.session.userId;
        JsonObject filter = c.body.has("filter") && c.body.get("filter").isJsonObject()
                ? c.body.getAsJsonObject("filter") : new JsonObject();
        String relation = Backend.str(filter, "relation_type");
        String keyword = Backend.str(filter, "keyword");
        // The task filter's creation time range (s): from its start to the end of the day its end_time starts.
        JsonObject created = filter.has("create_time") && filter.get("create_time").isJsonObject()
                ? filter.getAsJsonObject("create_time") : null;
        JsonArray types = c.body.has("task_types") && c.body.get("task_types").isJsonArray()
                ? c.body.getAsJsonArray("task_types") : filter.has("task_types") && filter.get("task_types").isJsonArray()
                ? filter.getAsJsonArray("task_types") : new JsonArray();
        Predicate<JsonObject> inRelation;
        switch (relation) {
            case "Task_Todo":
                inRelation = t -> has(t, "assignee_ids", user) && state(t, PENDING) == PENDING;
                break;
            case "Task_Done":
                inRelation = t -> has(t, "assignee_ids", user) && DONE.contains(t.get("status").getAsInt());
                break;
            case "Created":
                inRelation = t -> user.equals(Backend.str(t, "creator_id"));
                break;
            case "Notify":
                inRelation = t -> has(t, "notify_ids", user);
                break;
            default:
                inRelation = t -> has(t, "assignee_ids", user) || has(t, "notify_ids", user)
                        || user.equals(Backend.str(t, "creator_id"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (!c.session.companyId.equals(Backend.str(t, "company_id")) || !inRelation.test(t)) continue;
            if (types.size() > 0 && !types.contains(t.get("task_type"))) continue;
            if (!keyword.isEmpty() && !Backend.str(t, "proc_name").contains(keyword)) continue;
            long time = t.get("create_time").getAsLong();
            if (created != null && (time < created.get("start_time").getAsLong() || time >= created.get("end_time").getAsLong() + 86400)) continue;
            if (!picked(filter, t)) continue;
            found.add(t);
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get("create_time").getAsLong()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject t : page(found, c.body)) items.add(row(t, user));
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", found.size());
        return data;
    }

    /**
     * Whether a task is among the list filter's picks: each pick made (status, shop_ids, creators,
     * checklist_ids) holds the task's status as its row gives it, its space, its creator or its
     * check table's number.
     */
    private static boolean picked(JsonObject filter, JsonObject t) {
        String[][] picks = {{"status", "status"}, {"shop_ids", "shop_id"}, {"creators", "creator_id"}, {"checklist_ids", "checklist_id"}};
        for (String[] pick : picks) {
            JsonArray chosen = Backend.array(filter, pick[0]);
            String value = pick[0].equals("checklist_ids") ? Backend.str(t, pick[1]).replaceAll("\\D", "") : Backend.str(t, pick[1]);
            boolean in = chosen.size() == 0;
            for (JsonElement e : chosen) in |= e.getAsString().equals(value);
            if (!in) return false;
        }
        return true;
    }

    /** TaskListResponse.TaskListItem. */
    private JsonObject row(JsonObject t, String user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"proc_no", "proc_name", "shop_id", "status", "create_time", "deadline", "file"}) {
            row.add(key, t.get(key));
        }
        row.addProperty("exp", Backend.str(t, "desc"));
        row.addProperty("proc_type", procType(Backend.str(t, "task_type")));
        row.addProperty("shop_name", Backend.str(shop(Backend.str(t, "shop_id")), "shop_name"));
        row.add("creater", person(Backend.str(t, "creator_id")));
        row.add("current_assignee", assignees(t));
        row.addProperty("checklist_name", Backend.str(table(Backend.str(t, "checklist_id")), "name"));
        row.addProperty("initiated_by_self", user.equals(Backend.str(t, "creator_id")));
        row.addProperty("have_examined", DONE.contains(t.get("status").getAsInt()));
        return row;
    }

    /** TaskListItem's proc_type for a task type: 2 online, 4 on-site, 5 problem, 3 rectify, 6 rectify group. */
    private static int procType(String taskType) {
        switch (taskType) {
            case "shop_tour": return 2;
            case "live_shop_tour": return 4;
            case "problem": return 5;
            case "rectify": return 3;
            case "rectify_group": return 6;
            default: return 1;
        }
    }

    /**
     * TaskRectifyResponse: who handles a task raised on a shop (the members assigned to it; none
     * when only admins see it), and whether the raiser may choose others (admins may).
     */
    private JsonElement rectifyConfig(Backend.Call c) {
        String shopId = c.query.getOrDefault("shop_id", "");
        JsonArray users = new JsonArray();
        boolean admin = false;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (JsonElement m : u.getAsJsonArray("memberships")) {
                JsonObject membership = m.getAsJsonObject();
                if (!c.session.companyId.equals(Backend.str(membership, "company_id"))) continue;
                if (membership.getAsJsonArray("shop_ids").contains(new JsonPrimitive(shopId))) {
                    users.add(person(Backend.str(u, "id")));
                }
                if (c.session.userId.equals(Backend.str(u, "id"))) {
                    admin = membership.getAsJsonObject("role").get("is_admin").getAsBoolean();
                }
            }
        }
        JsonObject operator = new JsonObject();
        if (users.size() > 0) operator.add("users", users);
        operator.addProperty("can_edit", admin);
        JsonObject data = new JsonObject();
        data.add("operator", operator);
        return data;
    }

    /**
     * TaskCreateRequest: a rectification raised on a capture or the task tab's form (both send the
     * request's default task_type), to do by user_ids, named by its description, with its picture.
     */
    private JsonElement create(Backend.Call c) {
        JsonArray assignees = c.body.has("user_ids") ? c.body.getAsJsonArray("user_ids") : new JsonArray();
        if (assignees.size() == 0 || shop(Backend.str(c.body, "shop_id")) == null) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "A task needs a shop and someone to handle it");
        }
        JsonObject t = new JsonObject();
        t.addProperty("proc_no", "p" + (5001 + tasks.size()));
        t.addProperty("company_id", c.session.companyId);
        t.addProperty("proc_name", Backend.str(c.body, "exp"));
        t.addProperty("task_type", "rectify");
        t.addProperty("status", PENDING);
        t.addProperty("shop_id", Backend.str(c.body, "shop_id"));
        t.addProperty("desc", Backend.str(c.body, "exp"));
        t.addProperty("creator_id", c.session.userId);
        t.add("assignee_ids", assignees.deepCopy());
        JsonArray notify = new JsonArray();
        if (c.body.has("notifiers") && c.body.get("notifiers").isJsonArray()) {
            for (JsonElement n : c.body.getAsJsonArray("notifiers")) notify.add(Backend.str(n.getAsJsonObject(), "id"));
        }
        t.add("notify_ids", notify);
        t.addProperty("create_time", System.currentTimeMillis() / 1000);
        t.add("deadline", c.body.get("deadline"));
        t.addProperty("file", Backend.str(c.body, "file"));
        tasks.add(t);
        JsonObject data = new JsonObject();
        data.addProperty("proc_id", Backend.str(t, "proc_no"));
        return data;
    }

    // ---- cycle tasks ----

    /** CycleTaskListRequest: the cycle tasks the user created, newest first. */
    private JsonElement cycleList(Backend.Call c) {
        String keyword = Backend.str(c.body, "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : cycleTasks) {
            if (!c.session.companyId.equals(Backend.str(t, "company_id"))
                    || !c.session.userId.equals(Backend.str(t, "creator_id"))) continue;
            if (!keyword.isEmpty() && !Backend.str(t, "name").contains(keyword)) continue;
            found.add(t);
        }
        found.sort(Comparator.comparingLong((JsonObject t) -> t.get("create_time").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject t : page(found, c.body)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"cycle_task_id", "name", "create_time", "cycle_mode", "cycle_status", "check_type"}) {
                row.add(key, t.get(key));
            }
            row.add("creator", person(Backend.str(t, "creator_id")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", found.size());
        return data;
    }

    /** CycleTaskDetailResponse: settings, scope and the rounds run so far with their tasks. */
    private JsonElement cycleDetail(Backend.Call c) {
        JsonObject t = cycleTask(c, c.query.get("cycle_task_id"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"cycle_task_id", "name", "check_type", "cycle_mode", "cycle_status",
                "cycle_start_time", "cycle_expire_time", "start_points", "start_time", "single_duration",
                "limit_process_time", "deadline"}) {
            if (t.has(key)) data.add(key, t.get(key).deepCopy());
        }
        data.addProperty("cycle_id", t.get("cycle_task_id").getAsInt());
        data.addProperty("task_create_time", t.get("create_time").getAsLong());
        data.addProperty("checklist_id", Long.parseLong(Backend.str(t, "checklist_id").replaceAll("\\D", "")));
        data.addProperty("checklist_name", Backend.str(table(Backend.str(t, "checklist_id")), "name"));
        JsonObject creator = person(Backend.str(t, "creator_id"));
        creator.addProperty("type", "user");
        data.add("creator", creator);
        JsonObject member = new JsonObject();
        member.addProperty("type", 1);
        JsonArray shops = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("shop_ids")) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_id", id.getAsString());
            shop.addProperty("shop_name", Backend.str(shop(id.getAsString()), "shop_name"));
            shops.add(shop);
        }
        member.add("shop_list", shops);
        JsonArray users = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("user_ids")) users.add(person(id.getAsString()));
        member.add("user_list", users);
        member.add("user_ids", t.get("user_ids").deepCopy());
        member.add("operator", person(t.getAsJsonArray("user_ids").get(0).getAsString()));
        JsonArray members = new JsonArray();
        members.add(member);
        data.add("member", members);
        data.add("cycle_record", rounds(t));
        return data;
    }

    /** One record per round (the tasks' "round"), each with the tasks of that round's shops. */
    private JsonArray rounds(JsonObject cycle) {
        int cycleId = cycle.get("cycle_task_id").getAsInt();
        int shouldRun = cycle.getAsJsonArray("shop_ids").size();
        JsonArray records = new JsonArray();
        List<Long> seen = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (!t.has("cycle_task_id") || t.get("cycle_task_id").getAsInt() != cycleId) continue;
            long round = t.get("round").getAsLong();
            if (seen.contains(round)) continue;
            seen.add(round);
            JsonArray results = new JsonArray();
            int ran = 0;
            for (JsonObject r : tasks) {
                if (!r.has("cycle_task_id") || r.get("cycle_task_id").getAsInt() != cycleId
                        || r.get("round").getAsLong() != round) continue;
                if (DONE.contains(r.get("status").getAsInt())) ran++;
                JsonObject result = new JsonObject();
                result.add("proc_no", r.get("proc_no"));
                result.add("task_name", r.get("proc_name"));
                result.add("check_type", cycle.get("check_type"));
                result.add("create_time", r.get("create_time"));
                result.add("deadline", r.get("deadline"));
                result.addProperty("shop_name", Backend.str(shop(Backend.str(r, "shop_id")), "shop_name"));
                // the app's store record codes: "1" done (rectified), "2" still to do (to be rectified)
                result.addProperty("status", DONE.contains(r.get("status").getAsInt()) ? "1" : "2");
                result.add("creator", person(Backend.str(cycle, "creator_id")));
                results.add(result);
            }
            JsonObject record = new JsonObject();
            record.add("result_list", results);
            record.addProperty("runned_num", String.valueOf(ran));
            record.addProperty("should_run_num", String.valueOf(shouldRun));
            record.addProperty("task_rolling_timestamp", round);
            // the round's start as the app shows it (task_rolling_timestamp holds it in seconds)
            record.addProperty("task_rolling_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(round * 1000)));
            records.add(record);
        }
        return records;
    }

    /**
     * TaskOnlineInspectionCreateReq: with start_cycle, a cycle task is saved (cycle_option.cycle_id
     * names one to change, which only its creator may; 0 makes a new one); otherwise one inspection
     * per shop of each scope, to do by the scope's user.
     */
    private JsonElement createInspections(Backend.Call c) {
        JsonArray shopIds = new JsonArray();
        JsonArray userIds = new JsonArray();
        JsonArray members = c.body.has("member") ? c.body.getAsJsonArray("member") : new JsonArray();
        for (JsonElement m : members) {
            JsonObject scope = m.getAsJsonObject();
            if (scope.has("shop_ids")) shopIds.addAll(scope.getAsJsonArray("shop_ids"));
            if (!Backend.str(scope, "user_id").isEmpty()) userIds.add(Backend.str(scope, "user_id"));
        }
        if (Backend.str(c.body, "name").isEmpty() || table(Backend.str(c.body, "checklist_id")) == null
                || shopIds.size() == 0 || userIds.size() == 0) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "An inspection needs a name, a check table, shops and someone to do it");
        }
        JsonObject data = new JsonObject();
        JsonArray procIds = new JsonArray();
        data.add("proc_ids", procIds);
        if (c.body.has("start_cycle") && c.body.get("start_cycle").getAsBoolean()) {
            JsonObject option = c.body.getAsJsonObject("cycle_option");
            JsonObject cycle;
            if (option.get("cycle_id").getAsInt() > 0) {
                cycle = cycleTask(c, Backend.str(option, "cycle_id"));
                if (!c.session.userId.equals(Backend.str(cycle, "creator_id"))) {
                    throw new Backend.ApiError(Backend.NO_ACCESS, "Only the creator can change this task");
                }
            } else {
                cycle = new JsonObject();
                cycle.addProperty("cycle_task_id", 301 + cycleTasks.size());
                cycle.addProperty("company_id", c.session.companyId);
                cycle.addProperty("creator_id", c.session.userId);
                cycle.addProperty("check_type", 1);
                cycle.addProperty("cycle_status", 2);
                cycle.addProperty("create_time", System.currentTimeMillis() / 1000);
                cycleTasks.add(cycle);
            }
            for (String key : new String[]{"cycle_mode", "start_points", "start_time", "single_duration", "cycle_start_time", "cycle_expire_time"}) {
                cycle.add(key, option.get(key).deepCopy());
            }
            for (String key : new String[]{"name", "checklist_id", "limit_process_time", "deadline"}) {
                cycle.add(key, c.body.get(key));
            }
            cycle.add("shop_ids", shopIds);
            cycle.add("user_ids", userIds);
            data.add("cycle_task_id", cycle.get("cycle_task_id"));
            return data;
        }
        for (JsonElement m : members) {
            JsonObject scope = m.getAsJsonObject();
            for (JsonElement shop : scope.getAsJsonArray("shop_ids")) {
                JsonObject t = new JsonObject();
                t.addProperty("proc_no", "p" + (5001 + tasks.size()));
                t.addProperty("company_id", c.session.companyId);
                t.addProperty("proc_name", Backend.str(c.body, "name"));
                t.addProperty("task_type", "shop_tour");
                t.addProperty("status", PENDING);
                t.add("shop_id", shop);
                t.addProperty("checklist_id", Backend.str(c.body, "checklist_id"));
                t.addProperty("creator_id", c.session.userId);
                JsonArray assignees = new JsonArray();
                assignees.add(Backend.str(scope, "user_id"));
                t.add("assignee_ids", assignees);
                JsonArray notify = new JsonArray();
                if (scope.has("notifiers")) {
                    for (JsonElement n : scope.getAsJsonArray("notifiers")) notify.add(Backend.str(n.getAsJsonObject(), "id"));
                }
                t.add("notify_ids", notify);
                t.addProperty("create_time", System.currentTimeMillis() / 1000);
                t.add("deadline", c.body.get("deadline"));
                tasks.add(t);
                procIds.add(Backend.str(t, "proc_no"));
            }
        }
        return data;
    }

    /** CloseCycleTaskRequest: op 2 closes a cycle task that has not closed or ended; only its creator may. */
    private JsonElement switchCycle(Backend.Call c) {
        JsonObject t = cycleTask(c, Backend.str(c.body, "cycle_task_id"));
        if (!c.session.userId.equals(Backend.str(t, "creator_id"))) {
            throw new Backend.ApiError(Backend.NO_ACCESS, "Only the creator can close this task");
        }
        if (Backend.str(c.body, "op").equals("2")) {
            if (t.get("cycle_status").getAsInt() >= CYCLE_CLOSED) {
                throw new Backend.ApiError(Backend.BAD_PARAMS, "The task has already closed");
            }
            t.addProperty("cycle_status", CYCLE_CLOSED);
        }
        return new JsonObject();
    }

    private JsonObject cycleTask(Backend.Call c, String id) {
        for (JsonObject t : cycleTasks) {
            if (Backend.str(t, "cycle_task_id").equals(id) && c.session.companyId.equals(Backend.str(t, "company_id"))) return t;
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "No such cycle task");
    }

    // ---- rectification groups ----

    /**
     * CreateRectifyGroupReq: failed items of an inspection's result (tasks' item_id: a check item or
     * one of its details) raised for the handler user_id. One item makes a rectification task,
     * several a group with a sub-task each; each item then carries its task (status 1) and is not
     * raised again.
     */
    private JsonElement createRectification(Backend.Call c) {
        JsonObject inspection = task(c, Backend.str(c.body, "proc_id"));
        JsonArray raised = c.body.has("tasks") && c.body.get("tasks").isJsonArray() ? c.body.getAsJsonArray("tasks") : new JsonArray();
        if (Backend.str(c.body, "user_id").isEmpty() || raised.size() == 0) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "A rectification needs failed items and someone to handle it");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : raised) {
            JsonObject item = resultItem(inspection, Backend.str(e.getAsJsonObject(), "item_id"));
            if (item == null || Backend.intOf(item, "grade") != 2 || Backend.intOf(item, "status") == 1) {
                throw new Backend.ApiError(Backend.BAD_PARAMS, "Only failed items not yet raised can be rectified");
            }
            items.add(item);
        }
        boolean group = items.size() > 1;
        JsonObject t = new JsonObject();
        t.addProperty("proc_no", "p" + (5001 + tasks.size()));
        t.addProperty("company_id", c.session.companyId);
        t.addProperty("proc_name", group ? Backend.str(inspection, "proc_name") : Backend.str(items.get(0), "name"));
        t.addProperty("task_type", group ? "rectify_group" : "rectify");
        t.addProperty("status", PENDING);
        t.add("shop_id", inspection.get("shop_id"));
        t.addProperty("creator_id", c.session.userId);
        JsonArray assignees = new JsonArray();
        assignees.add(Backend.str(c.body, "user_id"));
        t.add("assignee_ids", assignees);
        JsonArray notify = new JsonArray();
        if (c.body.has("notifiers") && c.body.get("notifiers").isJsonArray()) {
            for (JsonElement n : c.body.getAsJsonArray("notifiers")) notify.add(Backend.str(n.getAsJsonObject(), "id"));
        }
        t.add("notify_ids", notify);
        t.addProperty("create_time", System.currentTimeMillis() / 1000);
        t.add("deadline", c.body.get("deadline"));
        JsonArray subtasks = new JsonArray();
        for (JsonObject item : items) {
            JsonObject sub = new JsonObject();
            sub.addProperty("proc_id", Backend.str(t, "proc_no") + "-" + (subtasks.size() + 1));
            sub.addProperty("item_name", Backend.str(item, "name"));
            sub.addProperty("desc", Backend.str(item, "comments"));
            sub.addProperty("comments", Backend.str(item, "comments"));
            sub.addProperty("status", 1);
            for (String key : new String[]{"standard_files", "files", "nodes", "annotate_files"}) sub.add(key, new JsonArray());
            sub.addProperty("annotate", "");
            subtasks.add(sub);
            item.addProperty("status", 1);
            item.addProperty("proc_id", Backend.str(t, "proc_no"));
            // A result's item names its rectification by the kind the app opens: 1 a task, 2 a group.
            item.addProperty("proc_type", group ? 2 : 1);
        }
        if (group) t.add("subtasks", subtasks);
        tasks.add(t);
        JsonObject data = new JsonObject();
        data.addProperty("proc_id", Backend.str(t, "proc_no"));
        return data;
    }

    /** The check item, or the detail of one, of a task's result whose id is given. */
    private static JsonObject resultItem(JsonObject task, String id) {
        if (!task.has("result") || !task.getAsJsonObject("result").has("checklist")) return null;
        for (JsonElement g : task.getAsJsonObject("result").getAsJsonObject("checklist").getAsJsonArray("groups")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                if (Backend.str(item, "id").equals(id)) return item;
                if (!item.has("details")) continue;
                for (JsonElement d : item.getAsJsonArray("details")) {
                    if (Backend.str(d.getAsJsonObject(), "id").equals(id)) return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * RectifyGroupDetail: a rectification group with its creator, handlers and shop; its status 1
     * to rectify, 3 rectified (with its end time) once done, or 4 revoked.
     */
    private JsonElement rectifyGroup(Backend.Call c) {
        JsonObject t = task(c, c.query.get("proc_id"));
        JsonObject data = new JsonObject();
        data.addProperty("proc_id", Backend.str(t, "proc_no"));
        for (String key : new String[]{"proc_name", "shop_id", "create_time", "deadline", "end_time"}) {
            if (t.has(key)) data.add(key, t.get(key));
        }
        data.addProperty("status", state(t, 1));
        data.addProperty("shop_name", Backend.str(shop(Backend.str(t, "shop_id")), "shop_name"));
        JsonObject creator = person(Backend.str(t, "creator_id"));
        creator.addProperty("type", "user");
        data.add("creater", creator);
        data.add("current_assignee", assignees(t));
        return data;
    }

    /**
     * GetRectifyGroupSubTaskList: a group's sub-tasks, status 1 in progress, 2 done, 3 all (and 0,
     * which the read-only correction screen asks, all).
     */
    private JsonElement subtasks(Backend.Call c) {
        JsonObject group = task(c, Backend.str(c.body, "proc_id"));
        String status = Backend.str(c.body, "status");
        JsonArray list = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("subtasks")) {
            int s = e.getAsJsonObject().get("status").getAsInt();
            if (status.equals("3") || status.equals("0") || String.valueOf(s == SUBTASK_DONE ? 2 : 1).equals(status)) list.add(e.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("subtasks", list);
        data.addProperty("total", String.valueOf(list.size()));
        return data;
    }

    /** DealReformTaskReq: each sub-task gets its new status, remark and files; a group whose sub-tasks are all done is done. */
    private JsonElement execSubtasks(Backend.Call c) {
        String groupId = "";
        for (JsonElement e : c.body.getAsJsonArray("exec_list")) {
            JsonObject exec = e.getAsJsonObject();
            String procId = Backend.str(exec, "proc_id");
            for (JsonObject group : tasks) {
                if (!group.has("subtasks") || !c.session.companyId.equals(Backend.str(group, "company_id"))) continue;
                for (JsonElement s : group.getAsJsonArray("subtasks")) {
                    JsonObject sub = s.getAsJsonObject();
                    if (!procId.equals(Backend.str(sub, "proc_id"))) continue;
                    if (!has(group, "assignee_ids", c.session.userId)) {
                        throw new Backend.ApiError(Backend.NO_ACCESS, "You do not handle this task");
                    }
                    sub.add("status", exec.get("status"));
                    sub.addProperty("annotate", Backend.str(exec, "exp"));
                    JsonArray files = new JsonArray();
                    if (exec.has("files")) {
                        for (JsonElement url : exec.getAsJsonArray("files")) {
                            JsonObject f = new JsonObject();
                            f.add("url", url);
                            f.addProperty("file_type", url.getAsString().endsWith(".mp4") ? "video" : "image");
                            files.add(f);
                        }
                    }
                    sub.add("annotate_files", files);
                    groupId = Backend.str(group, "proc_no");
                    boolean all = true;
                    for (JsonElement o : group.getAsJsonArray("subtasks")) {
                        all &= o.getAsJsonObject().get("status").getAsInt() == SUBTASK_DONE;
                    }
                    if (all) {
                        group.addProperty("status", 2);
                        group.addProperty("end_time", System.currentTimeMillis() / 1000);
                    }
                }
            }
        }
        if (groupId.isEmpty()) throw new Backend.ApiError(Backend.NOT_FOUND, "No such sub-task");
        JsonObject data = new JsonObject();
        data.addProperty("proc_id", groupId);
        return data;
    }

    // ---- check tables and inspections ----

    /** TaskOnlineInspectionTableListResponse: the company's check tables, each with its groups and its creator. */
    private JsonElement checklists(Backend.Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("check_tables")) {
            JsonObject t = e.getAsJsonObject();
            if (!c.session.companyId.equals(Backend.str(t, "company_id"))) continue;
            JsonObject row = checklist(Backend.str(t, "id")).getAsJsonObject();
            row.add("creater", person(Backend.str(t, "creator_id")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", list.size());
        return data;
    }

    /**
     * TaskOnlineInspectionTableBean: the table's items in one group (then the empty Other group), each scored out of its score
     * (count, score_range 0 to it), with its score type (1 counts what passed, 2 deducts), who may edit its score, when
     * it asks for a photo and a remark (4: when failed) and its details (an onsite check scores those).
     */
    private JsonElement checklist(String id) {
        JsonObject table = table(id);
        if (table == null) throw new Backend.ApiError(Backend.NOT_FOUND, "No such check table");
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonElement e : table.getAsJsonArray("items")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", Long.parseLong(Backend.str(src, "id").replaceAll("\\D", "")));
            item.add("name", src.get("title"));
            item.addProperty("desc", Backend.str(src, "desc"));
            item.addProperty("comments", Backend.str(src, "comments"));
            item.add("total_score", src.get("score"));
            item.add("score", src.get("score"));
            item.add("count", src.get("score"));
            JsonArray range = new JsonArray();
            range.add(0);
            range.add(src.get("score"));
            item.add("score_range", range);
            item.addProperty("weight", 1);
            for (String key : new String[]{"score_type", "edit_score", "upload_file_ng", "remark_type", "details"}) {
                if (src.has(key)) item.add(key, src.get(key).deepCopy());
            }
            // Each detail carries its comments, "" when it has none, as the server gives them.
            if (item.has("details")) {
                for (JsonElement d : item.getAsJsonArray("details")) {
                    JsonObject detail = d.getAsJsonObject();
                    detail.addProperty("comments", Backend.str(detail, "comments"));
                }
            }
            items.add(item);
            total += src.get("score").getAsInt();
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", 1);
        group.add("name", table.get("name"));
        group.addProperty("total_score", total);
        group.add("items", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        // The "Other" group (id -1, named as the app looks for it), empty until the inspector adds items to it.
        JsonObject other = new JsonObject();
        other.addProperty("id", -1);
        other.addProperty("name", "其他");
        other.addProperty("total_score", 0);
        other.add("items", new JsonArray());
        groups.add(other);
        JsonObject data = new JsonObject();
        data.addProperty("id", Long.parseLong(Backend.str(table, "id").replaceAll("\\D", "")));
        data.add("name", table.get("name"));
        data.addProperty("total_score", total);
        data.add("groups", groups);
        return data;
    }

    /** An inspection task (online or on-site) with its check table and, once submitted, its result. */
    private JsonElement inspection(Backend.Call c) {
        JsonObject t = task(c, c.query.get("proc_id"));
        JsonObject data = row(t, c.session.userId);
        data.addProperty("proc_id", Backend.str(t, "proc_no"));
        JsonObject result = t.has("result") ? t.getAsJsonObject("result") : new JsonObject();
        data.add("checklist", result.has("checklist") ? result.get("checklist").deepCopy() : checklist(Backend.str(t, "checklist_id")));
        // A task not yet submitted has a result too, of its table with nothing graded: the result
        // page reads its counts before it looks at have_examined.
        JsonObject checked = result.deepCopy();
        if (!checked.has("checklist")) checked.add("checklist", data.get("checklist").deepCopy());
        data.add("result", summary(checked));
        JsonArray reviewers = new JsonArray();
        if (t.has("reviewer_ids")) for (JsonElement id : t.getAsJsonArray("reviewer_ids")) reviewers.add(person(id.getAsString()));
        data.add("reviewers", reviewers);
        if (t.has("operator_id")) data.add("operator", person(Backend.str(t, "operator_id")));
        JsonObject shop = shop(Backend.str(t, "shop_id"));
        if (shop != null) data.add("shop", shop.deepCopy());
        if (t.has("sign_time")) data.add("last_sign_time", t.get("sign_time"));
        if (t.has("end_time")) data.add("end_time", t.get("end_time"));
        return data;
    }

    /**
     * TaskDetailResponse.CheckResult: a result with its summary over the checked items' grades
     * (1 pass, 2 fail, 3 not applicable, 4 exempt): the counts, their rates in percent, the score
     * got out of the score of the items that apply, and that as a percentage.
     */
    private static JsonObject summary(JsonObject result) {
        int[] counts = new int[5];
        int items = 0, got = 0, total = 0;
        if (result.has("checklist")) {
            for (JsonElement g : result.getAsJsonObject("checklist").getAsJsonArray("groups")) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    int grade = item.has("grade") ? item.get("grade").getAsInt() : 0;
                    items++;
                    if (grade > 0 && grade < counts.length) counts[grade]++;
                    got += item.has("score") ? item.get("score").getAsInt() : 0;
                    if (grade != 3) total += item.has("total_score") ? item.get("total_score").getAsInt() : 0;
                }
            }
        }
        String[] names = {"", "pass", "fail", "unsuitable", "exempt"};
        for (int grade = 1; grade < counts.length; grade++) {
            String count = grade == 3 ? "unsuitable" : names[grade] + "_count";
            result.addProperty(count, counts[grade]);
            result.addProperty(names[grade] + "_rate", items == 0 ? "0" : BigDecimal.valueOf(counts[grade] * 100.0 / items)
                    .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        }
        result.addProperty("item_count", items);
        result.addProperty("transform_score", got);
        result.addProperty("transform_total_score", total);
        result.addProperty("score", total == 0 ? 0 : Math.round(got * 100f / total));
        return result;
    }

    /** TaskOfflineInspectionDetailCheckItemDetailResponse: an inspection's items by group, as its result holds them (its table's before one). */
    private JsonElement checkedItems(Backend.Call c) {
        JsonObject t = task(c, Backend.str(c.body, "proc_id"));
        JsonObject result = t.has("result") ? t.getAsJsonObject("result") : new JsonObject();
        JsonObject table = (result.has("checklist") ? result.get("checklist") : checklist(Backend.str(t, "checklist_id"))).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.add("checklist_name", table.get("name"));
        data.add("groups", table.get("groups").deepCopy());
        return data;
    }

    /** A check submitted by one of the task's assignees: the result is kept and the task is done. */
    private JsonElement submit(Backend.Call c) {
        JsonObject t = task(c, Backend.str(c.body, "proc_id", "proc_no"));
        if (!has(t, "assignee_ids", c.session.userId)) {
            throw new Backend.ApiError(Backend.NO_ACCESS, "You do not handle this task");
        }
        if (DONE.contains(t.get("status").getAsInt())) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "The task has already been submitted");
        }
        t.add("result", c.body.deepCopy());
        submitted.add(c.body.deepCopy());
        t.addProperty("status", 2);
        t.addProperty("operator_id", c.session.userId);
        JsonObject data = new JsonObject();
        data.addProperty("proc_id", Backend.str(t, "proc_no"));
        return data;
    }

    /** TaskOfflineInspectionSignReq: an assignee starts the check; the first sign's time, place and selfies are kept. */
    private JsonElement sign(Backend.Call c) {
        JsonObject t = task(c, Backend.str(c.body, "proc_id"));
        if (!has(t, "assignee_ids", c.session.userId)) {
            throw new Backend.ApiError(Backend.NO_ACCESS, "You do not handle this task");
        }
        if (DONE.contains(t.get("status").getAsInt())) {
            throw new Backend.ApiError(Backend.BAD_PARAMS, "The task has already been submitted");
        }
        if (!t.has("sign_time")) {
            t.addProperty("sign_time", System.currentTimeMillis() / 1000);
            if (c.body.has("sign_address")) t.add("sign_address", c.body.get("sign_address").deepCopy());
            if (c.body.has("selfie")) t.add("selfie", c.body.get("selfie").deepCopy());
            t.addProperty("status", 1);
        }
        return new JsonObject();
    }

    /** TaskExaminationTimeReq: before an onsite submit, whether the assignee's check still stands (not yet submitted); a sign-in without a selfie is kept on the device only, so none is asked for. */
    private JsonElement signTimeCheck(Backend.Call c) {
        JsonObject t = task(c, Backend.str(c.body, "proc_id"));
        if (!has(t, "assignee_ids", c.session.userId)) throw new Backend.ApiError(Backend.NO_ACCESS, "You do not handle this task");
        if (DONE.contains(t.get("status").getAsInt())) throw new Backend.ApiError(Backend.BAD_PARAMS, "The task has already been submitted");
        return new JsonObject();
    }

    /** UserOrgsResponse: the organisations of a user's spaces in the session's company (all of them for a member of every space). */
    private JsonElement userOrgs(Backend.Call c) {
        String userId = c.query.getOrDefault("user_id", c.session.userId);
        JsonArray shopIds = null;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (!Backend.str(e.getAsJsonObject(), "id").equals(userId)) continue;
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("memberships")) {
                if (c.session.companyId.equals(Backend.str(m.getAsJsonObject(), "company_id"))) {
                    shopIds = m.getAsJsonObject().getAsJsonArray("shop_ids");
                }
            }
        }
        if (shopIds == null) throw new Backend.ApiError(Backend.NOT_FOUND, "No such member");
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            JsonObject o = e.getAsJsonObject();
            String shopId = Backend.str(o, "shopId");
            if (!c.session.companyId.equals(Backend.str(o, "company_id"))) continue;
            if (!shopIds.isEmpty() && (shopId.isEmpty() || !shopIds.contains(new JsonPrimitive(shopId)))) continue;
            JsonObject org = new JsonObject();
            org.addProperty("company_id", c.session.companyId);
            org.addProperty("id", Long.parseLong(Backend.str(o, "id")));
            org.addProperty("parent_id", Long.parseLong(Backend.str(o, "parentId")));
            org.addProperty("shop_id", shopId);
            org.addProperty("name", Backend.str(o, "name"));
            org.add("org_type", o.get("orgType"));
            list.add(org);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * TaskOnlineInspectionOrganizationListReq: the company as a tree of nodes (object_type 1 the
     * company, 4 an organisation, 2 a space, 3 a member). A member of every space hangs under the
     * company, any other under each of their spaces. rootId answers that node's tree instead;
     * with_user false leaves the members out, filter keeps those whose name holds it, and
     * only_user answers those members alone.
     */
    private JsonElement orgTree(Backend.Call c) {
        String filter = Backend.str(c.body, "filter").toLowerCase(Locale.ROOT);
        boolean withUser = !c.body.has("with_user") || Backend.bool(c.body, "with_user");
        JsonArray members = new JsonArray();
        JsonObject company = node(c.session.companyId, "1", "");
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            if (Backend.str(e.getAsJsonObject(), "id").equals(c.session.companyId)) company.add("name", e.getAsJsonObject().get("name"));
        }
        Map<String, JsonObject> nodes = new LinkedHashMap<>();
        nodes.put("-1", company);
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            JsonObject o = e.getAsJsonObject();
            if (!c.session.companyId.equals(Backend.str(o, "company_id"))) continue;
            boolean space = Backend.intOf(o, "orgType") == 2;
            nodes.put(Backend.str(o, "id"), node(space ? Backend.str(o, "shopId") : Backend.str(o, "id"), space ? "2" : "4", Backend.str(o, "name")));
        }
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject parent = nodes.get(Backend.str(o, "parentId"));
            if (parent != null && nodes.containsKey(Backend.str(o, "id"))) parent.getAsJsonArray("children").add(nodes.get(Backend.str(o, "id")));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonArray shopIds = shopIds(u, c.session.companyId);
            String name = shownName(u);
            if (shopIds == null || !name.toLowerCase(Locale.ROOT).contains(filter)) continue;
            JsonObject member = node(Backend.str(u, "id"), "3", name);
            member.add("avatar", u.get("avatar"));
            members.add(member);
            if (!withUser) continue;
            for (JsonObject n : nodes.values()) {
                boolean home = shopIds.isEmpty() ? n == company : "2".equals(Backend.str(n, "object_type")) && shopIds.contains(n.get("node_id"));
                if (home) n.getAsJsonArray("children").add(member.deepCopy());
            }
        }
        JsonArray list = new JsonArray();
        if (Backend.bool(c.body, "only_user")) {
            list = members;
        } else if (c.body.has("rootId") && c.body.get("rootId").isJsonObject()) {
            String rootId = Backend.str(c.body.getAsJsonObject("rootId"), "node_id");
            for (JsonObject n : nodes.values()) if (Backend.str(n, "node_id").equals(rootId)) list.add(n);
        } else {
            list.add(company);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * TaskDealPersonRequest: the company's members who may handle a task in the space shop_id
     * (members of every space among them); a page of limit from offset when both are set.
     */
    private JsonElement shopUsers(Backend.Call c) {
        JsonObject shop = shop(Backend.str(c.body, "shop_id"));
        if (shop == null || !c.session.companyId.equals(Backend.str(shop, "company_id"))) throw new Backend.ApiError(Backend.NOT_FOUND, "No such space");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonArray shopIds = shopIds(e.getAsJsonObject(), c.session.companyId);
            if (shopIds != null && (shopIds.isEmpty() || shopIds.contains(shop.get("id")))) found.add(person(Backend.str(e.getAsJsonObject(), "id")));
        }
        int offset = Backend.intOf(c.body, "offset"), limit = Backend.intOf(c.body, "limit");
        if (offset >= 0 && limit >= 0) found = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
        JsonArray users = new JsonArray();
        found.forEach(users::add);
        JsonObject data = new JsonObject();
        data.add("users", users);
        return data;
    }

    // ---- lookups ----

    private JsonObject task(Backend.Call c, String procNo) {
        for (JsonObject t : tasks) {
            if (Backend.str(t, "proc_no").equals(procNo) && c.session.companyId.equals(Backend.str(t, "company_id"))) return t;
        }
        throw new Backend.ApiError(Backend.NOT_FOUND, "No such task");
    }

    private JsonObject table(String id) {
        for (JsonElement e : seed.getAsJsonArray("check_tables")) {
            JsonObject t = e.getAsJsonObject();
            String own = Backend.str(t, "id");
            if (own.equals(id) || own.replaceAll("\\D", "").equals(id)) return t;
        }
        return null;
    }

    private JsonObject shop(String id) {
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            if (Backend.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The task's handlers, each a person of type user. */
    private JsonArray assignees(JsonObject t) {
        JsonArray assignees = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("assignee_ids")) {
            JsonObject p = person(id.getAsString());
            p.addProperty("type", "user");
            assignees.add(p);
        }
        return assignees;
    }

    /** {id, name, avatar} of a user, by its shown name. */
    private JsonObject person(String id) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Backend.str(u, "id").equals(id)) {
                p.addProperty("name", shownName(u));
                p.addProperty("avatar", Backend.str(u, "avatar"));
            }
        }
        return p;
    }

    /** A user's shown name: the real name, or the user name while no real name is set. */
    private static String shownName(JsonObject u) {
        return Backend.str(u, "real_name").isEmpty() ? Backend.str(u, "user_name") : Backend.str(u, "real_name");
    }

    /** The spaces of a user's membership in a company ([] for all of them), or null for none. */
    private static JsonArray shopIds(JsonObject user, String companyId) {
        JsonObject membership = Backend.membership(user, companyId);
        return membership == null ? null : membership.getAsJsonArray("shop_ids");
    }

    /** An organisation tree node (TaskOnlineInspectionOrganizationBean) with no children yet. */
    private static JsonObject node(String id, String type, String name) {
        JsonObject n = new JsonObject();
        n.addProperty("node_id", id);
        n.addProperty("object_type", type);
        n.addProperty("name", name);
        n.add("children", new JsonArray());
        return n;
    }

    /** A task's status as a detail reads it: 4 once revoked, 3 once handled, else {@code open}; so {@code state(t, PENDING) == PENDING} while it is open. */
    private static int state(JsonObject t, int open) {
        int status = t.get("status").getAsInt();
        return status == REVOKED ? REVOKED : DONE.contains(status) ? 3 : open;
    }

    private static boolean has(JsonObject o, String key, String value) {
        return o.has(key) && o.getAsJsonArray(key).contains(new JsonPrimitive(value));
    }

    private static List<JsonObject> page(List<JsonObject> all, JsonObject body) {
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 10;
        return all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
    }
}
