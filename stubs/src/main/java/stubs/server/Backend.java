/*
 * Stand-in for the app's servers (not the real service): the account centre (account-center.*:
 * zone lookup, password and code login, verification codes) and the gateway's bapi (token from an
 * ac token, login info, workbench apps, spaces, companies). It keeps its state in memory, seeded
 * from seed.json beside this class, and answers in the {errno, errmsg, data} envelope the app's
 * RestResponse and BapiResponse read. StubServer carries it over HTTPS on loopback.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class Backend {
    public static final int OK = 10000;
    /** RestResponse.TOKEN_EXPIRED: the app logs out on it. */
    public static final int TOKEN_EXPIRED = 65002;
    public static final int BAD_PARAMS = 40001;
    public static final int NO_ACCESS = 40003;
    public static final int NOT_FOUND = 40004;
    public static final int WRONG_PASSWORD = 62001;
    public static final int NO_ACCOUNT = 62002;
    /** The slug error LoginViewModel names. */
    public static final int SLUG_ERROR = 62024;
    /** LoginEngine.CODE_INVALID. */
    public static final int CODE_INVALID = 62399;

    static final long ACCESS_TOKEN_TTL = TimeUnit.DAYS.toMillis(7);
    static final long AC_TOKEN_TTL = TimeUnit.MINUTES.toMillis(30);
    static final long CODE_TTL = TimeUnit.MINUTES.toMillis(5);

    /** A refusal, answered as {errno, errmsg} with HTTP 200, as the real service does. */
    public static final class ApiError extends RuntimeException {
        final int errno;

        ApiError(int errno, String errmsg) {
            super(errmsg);
            this.errno = errno;
        }
    }

    /** One request: method, path, query, JSON body and the Authorization header. */
    public static final class Call {
        final String method, path, token;
        final Map<String, String> query;
        final JsonObject body;
        Session session;

        Call(String method, String path, Map<String, String> query, JsonObject body, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.token = token;
        }
    }

    static final class Session {
        final String userId, companyId;
        long expiresAt;

        Session(String userId, String companyId, long expiresAt) {
            this.userId = userId;
            this.companyId = companyId;
            this.expiresAt = expiresAt;
        }
    }

    static final class IssuedCode {
        final String code;
        final long expiresAt;

        IssuedCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final AiEvents aiEvents;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> shops = new ArrayList<>();
    /** Problem reports (/bapi/feedback/create), as sent, with who sent them. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Onsite evaluations started on a space (batch-initiate): one process for each checklist. */
    public final List<JsonObject> initiatedInspections = new ArrayList<>();
    /** Checks of tasks as their handlers submitted them (submit_v14, online or on-site). */
    public final List<JsonObject> submittedChecks = new ArrayList<>();
    /** The cameras' cloud screenshots as saved (save-video-capture), oldest first. */
    public final List<JsonObject> savedCaptures = new CopyOnWriteArrayList<>();
    /** Each user's task-centre navigation as last saved (shown and hidden entries), by user id. */
    public final Map<String, JsonObject> taskCenterNavigation = new HashMap<>();
    private final Map<String, JsonObject> companies = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> acTokens = new HashMap<>();
    private final Map<String, IssuedCode> codes = new HashMap<>();
    private final Map<String, JsonObject> defaultSpaces = new HashMap<>();
    private final Map<String, String> pushIds = new HashMap<>();
    /** Cameras' viewers now pulling their stream, by sn. */
    private final Map<String, Integer> viewing = new HashMap<>();
    private final Map<String, Function<Call, JsonElement>> routes = new HashMap<>();
    /** The web console's QR logins by group_id: "shown", "scanned by <user>", "login <user>" or "cancelled". */
    private final Map<String, String> consoleLogins = new HashMap<>();
    /** Applications to join a company by its invite code or QR id, pending its admin: company id by user id. */
    private final Map<String, String> applications = new HashMap<>();
    /** The WOS gateway and the object store its upload tokens name. */
    public final Storage storage = new Storage();

    public Backend(InputStream seedJson) {
        seed = JsonParser.parseReader(new InputStreamReader(seedJson, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("shops")) shops.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            companies.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }

        // account centre (URLConst.WHALE_PUBLIC_URL)
        routes.put("POST /user/getUserZone", c -> zone());
        routes.put("POST /user/phone-login", c -> passwordLogin(phoneUser(c.body), c.body));
        routes.put("POST /user/mail-login", c -> passwordLogin(mailUser(c.body), c.body));
        routes.put("POST /user/send-phone-code", c -> sendCode(phoneKey(c.body)));
        routes.put("POST /user/send-mail-code", c -> sendCode(mailKey(c.body)));
        routes.put("POST /user/check-phone-code", c -> checkCode(phoneKey(c.body), phoneUser(c.body), c.body));
        routes.put("POST /user/check-mail-code", c -> checkCode(mailKey(c.body), mailUser(c.body), c.body));
        routes.put("POST /user/quicklogin", c -> codeLogin(phoneKey(c.body), phoneUser(c.body), c.body));
        routes.put("POST /user/mail-quicklogin", c -> codeLogin(mailKey(c.body), mailUser(c.body), c.body));
        routes.put("POST /user/reset-password", c -> resetPassword(phoneKey(c.body), phoneUser(c.body), c.body));
        routes.put("POST /user/reset-password-by-mail", c -> resetPassword(mailKey(c.body), mailUser(c.body), c.body));
        routes.put("GET /user/check-phone-exist", c -> exists(findUser("phone", c.query.get("phone"))));
        routes.put("GET /user/check-mail-exist", c -> exists(findUser("mail", c.query.get("mail"))));
        routes.put("GET /company/*", this::companyBySlug);
        routes.put("POST /config/get-ccc-list", c -> field("country_calling_codes", seed.get("countries")));
        routes.put("POST /config/get-lang-list", c -> field("lang_list", seed.get("languages")));
        routes.put("POST /user/set-real-name", this::setRealName);
        // gateway (URLConst.getServerBaseUrl(), the zone's base_domain)
        routes.put("POST /bapi/alivia/create-token-by-ac-token", this::createToken);
        routes.put("POST /bapi/alivia/refresh-token", this::refresh);
        routes.put("POST /bapi/alivia/user/info", c -> loginInfo(c.token, c.session));
        routes.put("GET /bapi/alivia/user/info", c -> loginInfo(c.token, c.session));
        routes.put("POST /bapi/athena/switch", this::customerSwitch);
        routes.put("POST /bapi/alivia/push/register", c -> registerPush(c, true));
        routes.put("POST /bapi/alivia/push/unregister", c -> registerPush(c, false));
        routes.put("POST /bapi/alivia/user/isd_workbench/v2", c -> {
            // A membership may carry its own bottom apps (the tabs its permissions give).
            JsonObject apps = seed.getAsJsonObject("workbench").deepCopy();
            JsonObject membership = membership(userById(c.session.userId), c.session.companyId);
            if (membership != null && membership.has("bottom_navigation_apps")) {
                apps.add("bottom_navigation_apps", membership.get("bottom_navigation_apps").deepCopy());
            }
            return apps;
        });
        routes.put("GET /bapi/alivia/shop/space/default", this::getDefaultSpaces);
        routes.put("POST /bapi/alivia/shop/space/default", this::saveDefaultSpaces);
        routes.put("POST /bapi/alivia/shop/v2/search", this::searchShops);
        routes.put("POST /bapi/alivia/company/list", this::companyList);
        routes.put("POST /bapi/alivia/user/switch_company", this::switchCompany);
        routes.put("POST /alivia-server/gw/v1/alivia-config/get-sitevar-single", this::siteVariable);
        routes.put("POST /bapi/feedback/create", this::createFeedback);
        routes.put("POST /bapi/alivia/login-by-qr-code", this::consoleQrLogin);
        // the client centre's newest Android release (UpdateApiImpl.getUpdateInfo)
        routes.put("GET /core-infra-client-center/client/info", c -> seed.get("app_release").deepCopy());
        // the config centre's items changed since the version the app holds (ConfigCenter.fetchAllConfig)
        routes.put("POST /core-infra-client-center/client/config/list", this::configList);
        routes.put("GET /bapi/alivia/h5-switch", c -> {
            JsonObject data = new JsonObject();
            data.add("switch", companies.get(c.session.companyId).get("h5_switch"));
            return data;
        });
        // the company's preference: whether the user watermark lies over every screen
        routes.put("GET /bapi/alivia/company-preference", c -> {
            JsonObject data = new JsonObject();
            data.add("watermark", companies.get(c.session.companyId).get("watermark"));
            return data;
        });
        routes.put("POST /bapi/alivia/shop/list-flex-ng", this::shopsWithDevices);
        // the multi-screen picker's search: the same list, by a keyword in the shop's name
        routes.put("POST /bapi/alivia/shop/v2/device-search", this::shopsWithDevices);
        routes.put("POST /bapi/alivia/shop/device-status", this::deviceStatus);
        routes.put("GET /bapi/alivia/device/playback", this::playback);
        routes.put("POST /bapi/alivia/device/stream/playback/has-playback-days", this::playbackDays);
        routes.put("POST /whale-shop/gw/space-tag/query", c -> {
            JsonArray tags = new JsonArray();
            for (JsonElement t : seed.getAsJsonArray("space_tags")) {
                JsonObject tag = t.getAsJsonObject();
                if (!str(tag, "company_id").equals(c.session.companyId)) continue;
                if (!bool(c.body, "query_all") && !str(tag, "id").equals(str(c.body, "id"))) continue;
                tags.add(tag.deepCopy());
            }
            JsonObject data = field("list", tags);
            data.addProperty("total", tags.size());
            return data;
        });
        routes.put("POST /bapi/alivia/org/search-with-user", this::searchOrgs);
        routes.put("GET /bapi/alivia/data/analytics/dashboard", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement d : seed.getAsJsonArray("dashboards")) {
                if (str(d.getAsJsonObject(), "company_id").equals(c.session.companyId)) list.add(d.deepCopy());
            }
            return list;
        });
        routes.put("POST /stream-service/api/v1/equity/status-report/start-pulling", c -> equity(c, 1));
        routes.put("POST /stream-service/api/v1/equity/status-report/keep-pulling", c -> equity(c, 0));
        routes.put("POST /stream-service/api/v1/equity/status-report/stop-pulling", c -> equity(c, -1));
        new Inspections(seed, initiatedInspections).register(routes);
        new Devices(seed).register(routes);
        new Reception(seed).register(routes);
        new Tasks(seed, submittedChecks).register(routes);
        aiEvents = new AiEvents(seed);
        aiEvents.register(routes);
        new Captures(seed, savedCaptures).register(routes);
        new AiChat().register(routes);
        storage.register(routes);
        // company onboarding: business types, the name check and company creation at the account
        // centre, joining by invite code at the gateway, and static.example's region files
        routes.put("GET /config/business/info", c -> seed.get("business_info").deepCopy());
        routes.put("GET /company/name", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("valid", companyNamed(c.query.get("name")) == null);
            return data;
        });
        routes.put("POST /user/create-user-company", c -> createCompany(c, false));
        routes.put("POST /user/create-person-company", c -> createCompany(c, true));
        routes.put("POST /bapi/alivia/company/invite/user", this::applyToJoin);
        routes.put("GET /user/dingding/selfapp/mobile/login", c -> thirdPartyLogin(c, "dingding"));
        routes.put("GET /user/wx/mobile/login", c -> thirdPartyLogin(c, "wechat"));
        routes.put("GET /user/qiwei/selfapp/mobile/login", c -> thirdPartyLogin(c, "qiwei"));
        routes.put("GET /user/feishu/selfapp/mobile/login", c -> thirdPartyLogin(c, "feishu"));
        routes.put("GET /user/lark/selfapp/mobile/login", c -> thirdPartyLogin(c, "lark"));
        for (Map.Entry<String, JsonElement> file : seed.getAsJsonObject("area_select").entrySet()) {
            routes.put("GET /area-select/" + file.getKey() + ".json", c -> file.getValue().deepCopy());
        }
        routes.put("POST /bapi/alivia/examination/navigation/update", c -> {
            if (!c.body.has("show_list") || !c.body.has("hide_list")) throw new ApiError(BAD_PARAMS, "show_list and hide_list are required");
            JsonObject navigation = new JsonObject();
            navigation.add("show_list", c.body.get("show_list").deepCopy());
            navigation.add("hide_list", c.body.get("hide_list").deepCopy());
            taskCenterNavigation.put(c.session.userId, navigation);
            return navigation.deepCopy();
        });
    }

    /** The last code sent to a phone number (without its country code) or a mail address: the SMS or mail box. */
    public synchronized String lastCode(String account) {
        IssuedCode code = codes.get(account.toLowerCase(Locale.ROOT));
        return code == null ? null : code.code;
    }

    /** A camera as the platform holds it now (its gimbal's position among the rest). */
    public synchronized JsonObject device(String sn) {
        for (JsonElement d : seed.getAsJsonArray("devices")) {
            if (str(d.getAsJsonObject(), "sn").equals(sn)) return d.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /**
     * Answers one request with the full envelope. Every gateway call but the token exchange and
     * the customer switch needs a live access token.
     */
    public synchronized JsonObject handle(Call call) {
        JsonObject rsp = new JsonObject();
        try {
            Function<Call, JsonElement> route = routes.get(call.method + " " + routePath(call.path));
            if (route == null) throw new ApiError(NOT_FOUND, "no such api");
            boolean accountCentre = call.path.startsWith("/user/") || call.path.startsWith("/config/")
                    || call.path.startsWith("/company/");
            if (!accountCentre && !call.path.endsWith("/create-token-by-ac-token") && !call.path.equals("/bapi/athena/switch")
                    && !call.path.equals("/bapi/alivia/company/invite/user") && !call.path.startsWith("/area-select/")
                    && !call.path.startsWith("/core-infra-client-center/")) {
                call.session = liveSession(accessTokens, call.token);
                if (call.session == null) throw new ApiError(TOKEN_EXPIRED, "token expired, please log in again");
            }
            JsonElement data = route.apply(call);
            rsp.addProperty("errno", OK);
            rsp.addProperty("errmsg", "success");
            rsp.add("data", data == null ? new JsonObject() : data);
        } catch (ApiError e) {
            rsp.addProperty("errno", e.errno);
            rsp.addProperty("errmsg", e.getMessage());
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            rsp.addProperty("errno", BAD_PARAMS);
            rsp.addProperty("errmsg", "invalid parameters");
        }
        // A refusal's envelope holds data too, as null: the Flutter network channel reads only an
        // answer with both data and errmsg as the envelope (and its errno).
        if (!rsp.has("data")) rsp.add("data", JsonNull.INSTANCE);
        return rsp;
    }

    /** Whether this stand-in has the api at all; the server answers 404 for the rest. */
    public boolean serves(String method, String path) {
        return routes.containsKey(method + " " + routePath(path));
    }

    /** "/company/{slug}" routes as "/company/*". */
    private static String routePath(String path) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.matches("/company/[^/]+") && !p.equals("/company/name") ? "/company/*" : p;
    }

    // ---- account centre ----

    private JsonObject zone() {
        return seed.getAsJsonObject("zone").deepCopy();
    }

    private JsonElement passwordLogin(JsonObject user, JsonObject body) {
        String password = str(body, "password", "psw", "pwd");
        if (user == null || password.isEmpty() || !password.equals(str(user, "password"))) {
            throw new ApiError(WRONG_PASSWORD, "Incorrect account or password");
        }
        return acLogin(user);
    }

    private JsonElement sendCode(String key) {
        if (key.isEmpty()) throw new ApiError(BAD_PARAMS, "phone or mail is required");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(key, new IssuedCode(code, System.currentTimeMillis() + CODE_TTL));
        return new JsonObject();
    }

    private JsonElement checkCode(String key, JsonObject user, JsonObject body) {
        verifyCode(key, body, false);
        boolean mustExist = bool(body, "check_phone_exist") || bool(body, "check_mail");
        if (mustExist && user == null) throw new ApiError(NO_ACCOUNT, "The account does not exist");
        return new JsonObject();
    }

    /** A new account's code stays valid for the sign-up that follows (need_register). */
    private JsonElement codeLogin(String key, JsonObject user, JsonObject body) {
        verifyCode(key, body, user != null);
        if (user != null) return acLogin(user);
        JsonObject data = new JsonObject();
        data.addProperty("token", "");
        data.addProperty("user_id", "");
        data.addProperty("company_id", "");
        data.addProperty("need_register", true);
        data.add("zone_info", zone());
        return data;
    }

    private JsonElement resetPassword(String key, JsonObject user, JsonObject body) {
        String password = str(body, "newPassword", "new_password", "password");
        if (password.isEmpty()) throw new ApiError(BAD_PARAMS, "a new password is required");
        if (user == null) throw new ApiError(NO_ACCOUNT, "The account does not exist");
        verifyCode(key, body, true);
        user.addProperty("password", password);
        return acLogin(user);
    }

    /** Completes an account a login answered need_set_real_name or only_need_set_password for (SetRealNameReq). */
    private JsonElement setRealName(Call c) {
        JsonObject user = userById(str(c.body, "id"));
        String name = str(c.body, "name");
        String password = str(c.body, "password");
        if (name.isEmpty() && password.isEmpty()) throw new ApiError(BAD_PARAMS, "a name or a password is required");
        if (!name.isEmpty()) user.addProperty("real_name", name);
        if (!password.isEmpty()) user.addProperty("password", password);
        return new JsonObject();
    }

    /** The company a slug names, for the third-party login buttons (GetAppIDBySlugResp). */
    private JsonElement companyBySlug(Call c) {
        String slug = c.path.substring(c.path.lastIndexOf('/') + 1);
        for (JsonObject company : companies.values()) {
            if (str(company, "slug").equals(slug)) {
                JsonObject data = new JsonObject();
                data.add("app_id", company.get("app_id"));
                data.addProperty("company_id", str(company, "id"));
                data.add("corp_id", company.get("corp_id"));
                return data;
            }
        }
        throw new ApiError(SLUG_ERROR, "No company has this slug");
    }

    private JsonElement exists(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("exist", user != null);
        return data;
    }

    private void verifyCode(String key, JsonObject body, boolean consume) {
        IssuedCode issued = codes.get(key);
        String code = str(body, "code", "email_code", "sms_code", "vcode");
        if (issued == null || issued.expiresAt < System.currentTimeMillis() || !issued.code.equals(code)) {
            throw new ApiError(CODE_INVALID, "The verification code is wrong or has expired");
        }
        if (consume) codes.remove(key);
    }

    /** The account centre's answer to a login (NewLoginInfoResponse): an ac token and the zone. */
    private JsonObject acLogin(JsonObject user) {
        String token = newToken();
        acTokens.put(token, new Session(str(user, "id"), str(user, "company_id"), System.currentTimeMillis() + AC_TOKEN_TTL));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("user_id", str(user, "id"));
        data.addProperty("company_id", str(user, "company_id"));
        data.add("zone_info", zone());
        data.addProperty("need_set_real_name", str(user, "real_name").isEmpty());
        data.addProperty("only_need_set_password", str(user, "password").isEmpty());
        data.addProperty("need_register", false);
        String applied = applications.getOrDefault(str(user, "id"), "");
        data.addProperty("apply_company_id", applied);
        data.addProperty("apply_company_name", applied.isEmpty() ? "" : str(companies.get(applied), "name"));
        data.addProperty("apply_time", 0);
        data.addProperty("apply_status", applied.isEmpty() ? 0 : 1);
        return data;
    }

    /**
     * The account a request acts for: by the ac_token it carries, else its Authorization, an access
     * token or an ac token (an account without a company has only that one).
     */
    private JsonObject caller(Call c) {
        String token = str(c.body, "ac_token");
        if (token.isEmpty()) token = c.token;
        Session session = liveSession(accessTokens, token);
        if (session == null) session = liveSession(acTokens, token);
        if (session == null) throw new ApiError(TOKEN_EXPIRED, "token expired, please log in again");
        return userById(session.userId);
    }

    /** The company of this name as kept here (a copy), or null. */
    public synchronized JsonObject company(String name) {
        JsonObject company = companyNamed(name);
        return company == null ? null : company.deepCopy();
    }

    private JsonObject companyNamed(String name) {
        for (JsonObject company : companies.values()) {
            if (str(company, "name").equalsIgnoreCase(name == null ? "" : name.trim())) return company;
        }
        return null;
    }

    /**
     * A company made at sign-up (the phone and its code make the account) or by an account without
     * one; create-person-company makes a team named after its owner. The maker administers it and
     * gets an ac token for the exchange that follows (CreateUserAndCompanyResp).
     */
    private JsonElement createCompany(Call c, boolean team) {
        JsonObject params = c.body.has("params") ? c.body.getAsJsonObject("params") : new JsonObject();
        JsonObject user;
        if (!phoneKey(c.body).isEmpty()) {
            verifyCode(phoneKey(c.body), c.body, true);
            user = phoneUser(c.body);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", "u" + (2001 + users.size()));
                for (String key : new String[]{"real_name", "employee_id", "avatar", "mail", "password", "company_id"}) {
                    user.addProperty(key, "");
                }
                user.addProperty("user_name", phoneKey(c.body));
                user.addProperty("phone", phoneKey(c.body));
                user.addProperty("ccc", str(c.body, "ccc").replace("+", ""));
                user.add("memberships", new JsonArray());
                users.add(user);
            }
        } else {
            user = caller(c);
        }
        String name = str(params, team ? "name" : "company").trim();
        if (name.isEmpty()) throw new ApiError(BAD_PARAMS, "a company name is required");
        if (!team && companyNamed(name) != null) throw new ApiError(BAD_PARAMS, "A company of this name exists");
        JsonObject company = new JsonObject();
        String id = "c" + (1001 + companies.size());
        company.addProperty("id", id);
        company.addProperty("name", name);
        company.addProperty("slug", id);
        for (String key : new String[]{"logo", "app_id", "corp_id"}) company.addProperty(key, "");
        company.addProperty("version", "basic");
        company.addProperty("downgrade", false);
        company.addProperty("h5_switch", false);
        for (String key : new String[]{"industry", "staffCount", "scene", "job", "country", "area", "email", "book_demo"}) {
            if (params.has(key)) company.add(key, params.get(key));
        }
        companies.put(id, company);
        JsonObject role = new JsonObject();
        role.addProperty("id", 1);
        role.addProperty("name", "Administrator");
        role.addProperty("description", "All spaces");
        role.addProperty("is_admin", true);
        role.addProperty("role_type", 1);
        JsonObject membership = new JsonObject();
        membership.addProperty("company_id", id);
        membership.add("role", role);
        membership.add("shop_ids", new JsonArray());
        JsonArray keys = new JsonArray();
        for (String key : new String[]{"isd.space.view", "isd.device.view", "isd.task.view", "isd.task.create", "isd.data.view"}) keys.add(key);
        membership.add("permissionKeys", keys);
        user.getAsJsonArray("memberships").add(membership);
        user.addProperty("company_id", id);
        if (str(user, "real_name").isEmpty() && !str(params, "name").isEmpty()) user.addProperty("real_name", str(params, "name"));
        applications.remove(str(user, "id"));
        JsonObject login = acLogin(user);
        JsonObject data = new JsonObject();
        data.add("token", login.get("token"));
        data.add("user_id", login.get("user_id"));
        data.add("zone_info", login.get("zone_info"));
        data.addProperty("status", 0);
        data.addProperty("company_name", name);
        boolean noPassword = str(user, "password").isEmpty();
        boolean noName = str(user, "real_name").isEmpty();
        data.addProperty("need_set_password", noPassword);
        data.addProperty("need_set_real_name", noName);
        data.addProperty("only_need_set_passwd", noPassword && !noName);
        return data;
    }

    /**
     * Joining by a company's invite code (or its QR id) is an application its admin decides on:
     * status 5 when made, 4 when the account already applied or is a member (JoinCompanyWithCodeResp).
     */
    private JsonElement applyToJoin(Call c) {
        JsonObject user = caller(c);
        String companyId = str(c.body, "id");
        String code = str(c.body, "code");
        if (!code.isEmpty()) {
            companyId = "";
            for (JsonElement invite : seed.getAsJsonArray("invite_codes")) {
                if (str(invite.getAsJsonObject(), "code").equalsIgnoreCase(code)) companyId = str(invite.getAsJsonObject(), "company_id");
            }
        }
        JsonObject company = companies.get(companyId);
        if (company == null) throw new ApiError(NOT_FOUND, "The invite code is invalid");
        String userId = str(user, "id");
        boolean again = membership(user, companyId) != null || companyId.equals(applications.get(userId));
        if (!again) applications.put(userId, companyId);
        JsonObject data = new JsonObject();
        data.add("company_name", company.get("name"));
        data.add("logo", company.get("logo"));
        data.addProperty("inviter_name", "");
        data.addProperty("status", again ? 4 : 5);
        return data;
    }

    /**
     * A sign-in through a company's own app (DingTalk, WeCom, Feishu, Lark) or WeChat (no company):
     * the vendor's sign-in service isn't rebuilt, so the code it would hand the app stands for the
     * account it signed in (its open id), bound to a user of the company (ThirdpartLoginResp); a
     * code bound to no one is refused.
     */
    private JsonElement thirdPartyLogin(Call c, String via) {
        String companyId = c.query.getOrDefault("company_id", "");
        String openId = c.query.getOrDefault("code", "");
        for (JsonElement e : seed.getAsJsonArray("third_party_accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (str(account, "via").equals(via) && str(account, "company_id").equals(companyId) && str(account, "open_id").equals(openId)) {
                JsonObject login = acLogin(userById(str(account, "user_id")));
                JsonObject data = new JsonObject();
                data.add("token", login.get("token"));
                data.add("zone_info", login.get("zone_info"));
                data.addProperty("do", 0);
                data.addProperty("unionid", openId);
                data.addProperty("openid", openId);
                return data;
            }
        }
        throw new ApiError(NO_ACCOUNT, "No account of this company signed in there");
    }

    // ---- gateway ----

    /** Trades an ac token for an access token bound to the user's current company (LoginInfo). */
    private JsonElement createToken(Call c) {
        Session ac = liveSession(acTokens, str(c.body, "ac_token", "token", "acToken"));
        if (ac == null) throw new ApiError(TOKEN_EXPIRED, "ac token expired, please log in again");
        JsonObject user = userById(ac.userId);
        String token = newToken();
        Session session = new Session(ac.userId, str(user, "company_id"), System.currentTimeMillis() + ACCESS_TOKEN_TTL);
        accessTokens.put(token, session);
        return loginInfo(token, session);
    }

    private JsonElement refresh(Call c) {
        c.session.expiresAt = System.currentTimeMillis() + ACCESS_TOKEN_TTL;
        return loginInfo(c.token, c.session);
    }

    /** LoginInfo's data: access_token and user_info with the company, role and spaces of this session. */
    private JsonObject loginInfo(String token, Session session) {
        JsonObject user = userById(session.userId);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "user_name", "real_name", "employee_id", "avatar", "phone", "mail"}) {
            info.add(key, user.get(key));
        }
        info.addProperty("is_internal", false);
        JsonObject membership = membership(user, session.companyId);
        JsonObject company = companies.get(session.companyId);
        if (membership != null && company != null) {
            JsonObject co = new JsonObject();
            for (String key : new String[]{"id", "name", "logo", "slug", "version"}) co.add(key, company.get(key));
            info.add("company", co);
            info.add("role", membership.get("role").deepCopy());
            info.add("shop_ids", membership.get("shop_ids").deepCopy());
            info.add("permissionKeys", membership.get("permissionKeys").deepCopy());
            info.addProperty("alivia_data_accessable", true);
            info.addProperty("alivia_home_accessable", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.add("user_info", info);
        return data;
    }

    /** Open to callers without a token (the splash screen asks before any login). */
    private JsonElement customerSwitch(Call c) {
        Session session = liveSession(accessTokens, c.token);
        JsonObject company = session == null ? null : companies.get(session.companyId);
        JsonObject data = new JsonObject();
        data.addProperty("downgrade", company != null && company.get("downgrade").getAsBoolean());
        return data;
    }

    private JsonElement registerPush(Call c, boolean register) {
        if (register) pushIds.put(c.session.userId, str(c.body, "cid"));
        else pushIds.remove(c.session.userId);
        return new JsonObject();
    }

    private JsonElement getDefaultSpaces(Call c) {
        JsonObject saved = defaultSpaces.get(c.session.userId + "/" + c.session.companyId);
        if (saved != null) return saved.deepCopy();
        JsonObject data = new JsonObject();
        data.add("space_id", new JsonArray());
        data.add("selected_ids", new JsonArray());
        return data;
    }

    /** The spaces the user last saved as current in the company (space_id, selected_ids), or null. */
    public synchronized JsonObject savedSpaces(String userId, String companyId) {
        return defaultSpaces.get(userId + "/" + companyId);
    }

    /** Only spaces the user may see can be saved. */
    private JsonElement saveDefaultSpaces(Call c) {
        List<String> visible = new ArrayList<>();
        for (JsonObject shop : visibleShops(c.session)) visible.add(str(shop, "id"));
        JsonArray ids = array(c.body, "space_id");
        for (JsonElement id : ids) {
            if (!visible.contains(id.getAsString())) throw new ApiError(NO_ACCESS, "no access to space " + id.getAsString());
        }
        JsonObject saved = new JsonObject();
        saved.add("space_id", ids);
        saved.add("selected_ids", c.body.has("selected_ids") ? array(c.body, "selected_ids") : ids.deepCopy());
        defaultSpaces.put(c.session.userId + "/" + c.session.companyId, saved);
        JsonObject data = new JsonObject();
        data.addProperty("total", ids.size());
        return data;
    }

    /** Shops of the session's company the user may see, by keyword and type, a page at a time. */
    private JsonElement searchShops(Call c) {
        String keyword = str(c.body, "keyword").toLowerCase(Locale.ROOT);
        JsonArray types = array(c.body, "types");
        // A nearby search (filter_distance): only shops within max_distance metres of the point, each with its distance.
        JsonObject near = c.body.has("filter_distance") && c.body.get("filter_distance").isJsonObject()
                ? c.body.getAsJsonObject("filter_distance") : null;
        List<JsonObject> found = new ArrayList<>();
        // all: the whole company's spaces (its space list), not only those the member sees.
        for (JsonObject shop : bool(c.body, "all") ? companyShops(c.session) : visibleShops(c.session)) {
            if (!keyword.isEmpty() && !str(shop, "shop_name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (types.size() > 0 && !types.contains(shop.get("type"))) continue;
            if (near != null) {
                int metres = (int) metres(Double.parseDouble(str(near, "latitude")), Double.parseDouble(str(near, "longitude")),
                        Double.parseDouble(str(shop, "latitude")), Double.parseDouble(str(shop, "longitude")));
                if (metres > intOf(near, "max_distance")) continue;
                shop = shop.deepCopy();
                shop.addProperty("distance", metres);
            }
            found.add(shop);
        }
        int offset = Math.max(0, intOf(c.body, "offset"));
        int limit = c.body.has("limit") ? c.body.get("limit").getAsInt() : -1;
        int end = limit < 0 ? found.size() : Math.min(found.size(), offset + limit);
        JsonObject withDevice = c.body.has("with_device") && c.body.get("with_device").isJsonObject()
                ? c.body.getAsJsonObject("with_device") : new JsonObject();
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) {
            JsonObject shop = found.get(i).deepCopy();
            if (bool(withDevice, "need_device")) {
                JsonArray devices = new JsonArray();
                for (JsonElement d : seed.getAsJsonArray("devices")) {
                    if (str(d.getAsJsonObject(), "shop_id").equals(str(shop, "id"))) devices.add(d.deepCopy());
                }
                shop.add("devices", devices);
            }
            // The space tags set on the shop, each with the shop's value (the label filter's s_tags).
            JsonArray tags = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("shop_tags")) {
                if (!str(e.getAsJsonObject(), "shop_id").equals(str(shop, "id"))) continue;
                for (JsonElement t : seed.getAsJsonArray("space_tags")) {
                    if (!str(t.getAsJsonObject(), "id").equals(str(e.getAsJsonObject(), "tag_id"))) continue;
                    JsonObject tag = t.getAsJsonObject().deepCopy();
                    tag.add("value", e.getAsJsonObject().get("value"));
                    tags.add(tag);
                }
            }
            shop.add("s_tags", tags);
            page.add(shop);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("shops", page);
        return data;
    }

    /** The great-circle distance in metres between two points (haversine). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private JsonElement companyList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement m : userById(c.session.userId).getAsJsonArray("memberships")) {
            JsonObject company = companies.get(str(m.getAsJsonObject(), "company_id"));
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "logo", "slug"}) item.add(key, company.get(key));
            list.add(item);
        }
        return field("list", list);
    }

    /** Makes another of the user's companies the current one; the next token exchange uses it. */
    private JsonElement switchCompany(Call c) {
        JsonObject user = userById(c.session.userId);
        String companyId = str(c.body, "company_id");
        if (membership(user, companyId) == null) throw new ApiError(NO_ACCESS, "You are not a member of this company");
        user.addProperty("company_id", companyId);
        return new JsonObject();
    }

    /** The seeded configs newer than the version asked for ("" for none), with the newest version. */
    private JsonElement configList(Call c) {
        long held = str(c.body, "version").isEmpty() ? 0 : Long.parseLong(str(c.body, "version"));
        long newest = held;
        JsonArray changed = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("app_configs")) {
            long version = e.getAsJsonObject().get("version").getAsLong();
            if (version <= held) continue;
            changed.add(e.deepCopy());
            newest = Math.max(newest, version);
        }
        JsonObject data = field("configs", changed);
        data.addProperty("version", String.valueOf(newest));
        return data;
    }

    /** The company's organisations whose name holds org_name, a page of limit from offset. */
    private JsonElement searchOrgs(Call c) {
        String name = str(c.body, "org_name").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement o : seed.getAsJsonArray("orgs")) {
            JsonObject org = o.getAsJsonObject();
            if (str(org, "company_id").equals(c.session.companyId) && str(org, "name").toLowerCase(Locale.ROOT).contains(name)) {
                found.add(org);
            }
        }
        int offset = Math.max(0, intOf(c.body, "offset"));
        int limit = c.body.has("limit") ? intOf(c.body, "limit") : found.size();
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) page.add(found.get(i).deepCopy());
        JsonObject data = field("list", page);
        data.addProperty("total", found.size());
        return data;
    }

    /** One site variable (an H5 app's address) by app and key. */
    private JsonElement siteVariable(Call c) {
        JsonElement app = seed.getAsJsonObject("site_vars").get(str(c.body, "app"));
        JsonElement value = app == null ? null : app.getAsJsonObject().get(str(c.body, "key"));
        if (value == null) throw new ApiError(NOT_FOUND, "no such site variable");
        JsonObject data = new JsonObject();
        data.add("value", value.deepCopy());
        return data;
    }

    /** Keeps a problem report; its type and description are required. Answers the report's id. */
    private JsonElement createFeedback(Call c) {
        if (str(c.body, "problem_types").isEmpty() || str(c.body, "problem_description").isEmpty()) {
            throw new ApiError(BAD_PARAMS, "problem type and description are required");
        }
        JsonObject report = c.body.deepCopy();
        report.addProperty("user_id", c.session.userId);
        report.addProperty("company_id", c.session.companyId);
        feedbacks.add(report);
        return new JsonPrimitive(String.valueOf(feedbacks.size()));
    }

    /** A QR code the web console shows for a login (its group_id); the app scans it, then logs the console in. */
    public synchronized String newConsoleLoginCode() {
        String group = newToken();
        consoleLogins.put(group, "shown");
        return group;
    }

    public synchronized String consoleLoginState(String group) {
        return consoleLogins.get(group);
    }

    /** Scan, then login (by the user who scanned) or cancel; a code is used once. */
    private JsonElement consoleQrLogin(Call c) {
        String group = str(c.body, "group_id");
        String state = consoleLogins.get(group);
        if (state == null) throw new ApiError(NOT_FOUND, "The QR code is invalid");
        String scanned = "scanned by " + c.session.userId;
        switch (str(c.body, "behavior")) {
            case "scan":
                if (!state.equals("shown")) throw new ApiError(BAD_PARAMS, "The QR code has been used");
                consoleLogins.put(group, scanned);
                break;
            case "login":
                if (!state.equals(scanned)) throw new ApiError(BAD_PARAMS, "The QR code has expired");
                consoleLogins.put(group, "login " + c.session.userId);
                break;
            case "cancel":
                if (!state.equals(scanned)) throw new ApiError(BAD_PARAMS, "The QR code has expired");
                consoleLogins.put(group, "cancelled");
                break;
            default:
                throw new ApiError(BAD_PARAMS, "unknown behavior");
        }
        return new JsonObject();
    }

    // ---- helpers ----

    private List<JsonObject> visibleShops(Session session) {
        JsonObject membership = membership(userById(session.userId), session.companyId);
        List<JsonObject> visible = new ArrayList<>();
        if (membership == null) return visible;
        boolean all = membership.getAsJsonObject("role").get("role_type").getAsInt() == 1;
        JsonArray own = membership.getAsJsonArray("shop_ids");
        for (JsonObject shop : shops) {
            if (str(shop, "company_id").equals(session.companyId) && (all || own.contains(shop.get("id")))) {
                visible.add(shop);
            }
        }
        return visible;
    }

    /** Every space of the session's company, for a member of it. */
    private List<JsonObject> companyShops(Session session) {
        List<JsonObject> found = new ArrayList<>();
        if (membership(userById(session.userId), session.companyId) == null) return found;
        for (JsonObject shop : shops) {
            if (str(shop, "company_id").equals(session.companyId)) found.add(shop);
        }
        return found;
    }

    static JsonObject membership(JsonObject user, String companyId) {
        for (JsonElement m : user.getAsJsonArray("memberships")) {
            if (str(m.getAsJsonObject(), "company_id").equals(companyId)) return m.getAsJsonObject();
        }
        return null;
    }

    private Session liveSession(Map<String, Session> tokens, String token) {
        Session session = token == null ? null : tokens.get(token);
        if (session != null && session.expiresAt < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return session;
    }

    private JsonObject userById(String id) {
        JsonObject user = findUser("id", id);
        if (user == null) throw new ApiError(NO_ACCOUNT, "The account does not exist");
        return user;
    }

    private JsonObject findUser(String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject user : users) {
            if (str(user, key).equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    /** A phone is looked up without its country code; a code given with one must match. */
    private JsonObject phoneUser(JsonObject body) {
        JsonObject user = findUser("phone", str(body, "phone", "mobile"));
        // Codes come with their "+" (the login screen's default "+86", as the country list gives them); users keep theirs without.
        String ccc = str(body, "ccc").replace("+", "");
        return user == null || (!ccc.isEmpty() && !ccc.equals(str(user, "ccc"))) ? null : user;
    }

    private JsonObject mailUser(JsonObject body) {
        return findUser("mail", str(body, "mail", "email"));
    }

    private static String phoneKey(JsonObject body) {
        return str(body, "phone", "mobile");
    }

    private static String mailKey(JsonObject body) {
        return str(body, "mail", "email").toLowerCase(Locale.ROOT);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /**
     * The live-video tab's list: the visible shops (those of shop_id, when given; keyword in the
     * name), each with its cameras (sp_name in their name, when given) and their play config, filtered by alive_status (1 online,
     * 2 offline, else all), a page of limit from offset (-1: all), with the cameras' online and
     * offline counts.
     */
    private JsonElement shopsWithDevices(Call c) {
        JsonArray ids = array(c.body, "shop_id");
        String keyword = str(c.body, "keyword").toLowerCase(Locale.ROOT);
        int alive = intOf(c.body, "alive_status");
        String camera = str(c.body, "sp_name").toLowerCase(Locale.ROOT);
        JsonArray rules = array(c.body, "ai_rules");
        List<JsonObject> found = new ArrayList<>();
        int online = 0;
        int offline = 0;
        for (JsonObject shop : visibleShops(c.session)) {
            if (ids.size() > 0 && !ids.contains(shop.get("id"))) continue;
            if (!keyword.isEmpty() && !str(shop, "shop_name").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            JsonArray devices = new JsonArray();
            for (JsonElement d : seed.getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                if (!str(device, "shop_id").equals(str(shop, "id")) || !aiEvents.hasAny(device, rules)) continue;
                boolean on = intOf(device, "alive_status") == 1;
                if (on) online++; else offline++;
                if ((alive == 1 && !on) || (alive == 2 && on)) continue;
                if (!camera.isEmpty() && !str(device, "sp_name").toLowerCase(Locale.ROOT).contains(camera)) continue;
                JsonObject listed = device.deepCopy();
                listed.addProperty("shop_name", str(shop, "shop_name"));
                aiEvents.addTo(listed, c.body, c.session.userId);
                devices.add(listed);
            }
            if (devices.size() == 0 && (alive != 0 || !camera.isEmpty() || rules.size() > 0)) continue;
            JsonObject copy = shop.deepCopy();
            copy.add("devices", devices);
            found.add(copy);
        }
        int offset = Math.max(0, intOf(c.body, "offset"));
        int limit = c.body.has("limit") ? c.body.get("limit").getAsInt() : -1;
        int end = limit < 0 ? found.size() : Math.min(found.size(), offset + limit);
        JsonArray page = new JsonArray();
        for (int i = offset; i < end; i++) page.add(found.get(i));
        JsonObject status = new JsonObject();
        status.addProperty("online", online);
        status.addProperty("offline", offline);
        status.addProperty("total", online + offline);
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("shops", page);
        data.add("device_status", status);
        return data;
    }

    /** The online and offline counts of the cameras in the shops named by shop_ids. */
    private JsonElement deviceStatus(Call c) {
        JsonObject body = new JsonObject();
        body.add("shop_id", array(c.body, "shop_ids"));
        body.add("ai_rules", array(c.body, "ai_rules"));
        Call shops = new Call(c.method, c.path, c.query, body, c.token);
        shops.session = c.session;
        return field("device_status", ((JsonObject) shopsWithDevices(shops)).get("device_status"));
    }

    /**
     * What a camera holds on its card between start_time and end_time (seconds): an online camera
     * records around the clock, so one span up to now, back to the first day it keeps (its
     * "recordings" entry in seed.json); an offline one, or one that records nothing, holds nothing.
     */
    private JsonElement playback(Call c) {
        long start = Math.max(Long.parseLong(c.query.getOrDefault("start_time", "0")), recordedSince(c.query.get("camera_sn")));
        long end = Math.min(Long.parseLong(c.query.getOrDefault("end_time", "0")), System.currentTimeMillis() / 1000);
        JsonArray times = new JsonArray();
        for (JsonElement d : seed.getAsJsonArray("devices")) {
            JsonObject device = d.getAsJsonObject();
            if (!str(device, "sn").equals(c.query.get("camera_sn")) || intOf(device, "alive_status") != 1 || start >= end) continue;
            JsonObject span = new JsonObject();
            span.addProperty("start_time", start);
            span.addProperty("end_time", end);
            span.addProperty("video_encode", "H264");
            times.add(span);
        }
        return field("playback_times", times);
    }

    /**
     * Start (seconds) of the oldest day a camera keeps, midnight here; Long.MAX_VALUE for one that
     * records nothing.
     */
    private long recordedSince(String sn) {
        for (JsonElement e : seed.getAsJsonArray("recordings")) {
            JsonObject kept = e.getAsJsonObject();
            if (!str(kept, "sn").equals(sn)) continue;
            return LocalDate.now().minusDays(intOf(kept, "kept_days") - 1L).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        }
        return Long.MAX_VALUE;
    }

    /**
     * The days of the calendar months that hold playback (as playback answers them), for the
     * query_months months up to the one of rightmost_date_0clock (seconds); each month is named by
     * its first midnight in seconds.
     */
    private JsonElement playbackDays(Call c) {
        String sn = str(c.body, "sn");
        ZoneId zone = ZoneId.systemDefault();
        LocalDate month = Instant.ofEpochSecond(Long.parseLong(str(c.body, "rightmost_date_0clock"))).atZone(zone).toLocalDate().withDayOfMonth(1);
        long now = System.currentTimeMillis() / 1000;
        boolean online = false;
        for (JsonElement d : seed.getAsJsonArray("devices")) {
            if (str(d.getAsJsonObject(), "sn").equals(sn)) online = intOf(d.getAsJsonObject(), "alive_status") == 1;
        }
        JsonArray months = new JsonArray();
        for (int m = 0; m < Math.max(1, intOf(c.body, "query_months")); m++, month = month.minusMonths(1)) {
            JsonArray days = new JsonArray();
            for (LocalDate day = month; day.getMonth() == month.getMonth(); day = day.plusDays(1)) {
                long from = Math.max(day.atStartOfDay(zone).toEpochSecond(), recordedSince(sn));
                if (online && from < Math.min(day.plusDays(1).atStartOfDay(zone).toEpochSecond(), now)) days.add(day.getDayOfMonth());
            }
            JsonObject item = new JsonObject();
            item.addProperty("month_start", String.valueOf(month.atStartOfDay(zone).toEpochSecond()));
            item.add("has_playback_days", days);
            months.add(item);
        }
        JsonObject data = field("data", months);
        data.addProperty("sn", sn);
        return data;
    }

    /**
     * The viewing quota of each camera (its "equity" in seed.json): a start uses one of the views
     * left and one of the viewers it may have at once, a stop frees the viewer; a keep only
     * reports. A camera without quota has none.
     */
    private JsonElement equity(Call c, int step) {
        JsonArray results = new JsonArray();
        for (JsonElement e : array(c.body, "sn_list")) {
            String sn = e.getAsString();
            JsonObject quota = new JsonObject();
            for (JsonElement d : seed.getAsJsonArray("devices")) {
                JsonObject device = d.getAsJsonObject();
                if (str(device, "sn").equals(sn) && device.has("equity")) quota = device.getAsJsonObject("equity");
            }
            int viewsLeft = intOf(quota, "views_left");
            int viewers = viewing.getOrDefault(sn, 0);
            boolean viewed = step != 1 || viewsLeft > 0;
            boolean concurrent = step != 1 || viewers < intOf(quota, "max_viewers");
            if (step == 1 && viewed && concurrent) {
                quota.addProperty("views_left", viewsLeft - 1);
                viewing.put(sn, viewers + 1);
            } else if (step == -1 && viewers > 0) {
                viewing.put(sn, viewers - 1);
            }
            JsonObject result = new JsonObject();
            result.addProperty("sn", sn);
            result.addProperty("viewed_equity_check", viewed);
            result.addProperty("viewing_equity_check", concurrent);
            results.add(result);
        }
        return field("result_list", results);
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value == null ? new JsonArray() : value.deepCopy());
        return data;
    }

    /** The first of the keys that holds a value, as text; "" when none does. */
    static String str(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o == null ? null : o.get(key);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return "";
    }

    static int intOf(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
