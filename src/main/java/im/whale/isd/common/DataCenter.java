/*
 * Keeps the signed-in session and per-company settings in one shared instance, backed by SpUtils
 * key-value storage. init() or setLoginInfo() loads the login record, token and user id. After
 * that, getCompanyID() supplies the suffix for most storage keys, so shop, rule and preference
 * data are kept apart per company. Rule lists are cached in memory on save and read back from
 * storage when the memory copy is empty. The logout methods wipe stored keys, memory state and
 * caches, and the two quitLogin variants also end tracking and notify registered LogoutListeners.
 */
package im.whale.isd.common;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.tellalor.Settings;
import com.tellalor.XApp;
import com.tellalor.base.utils.MemoryCache;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.flutter.whale_base_kit.plugin.cache.CacheManager;

import im.whale.analytics.sdk.WhaleDataAPI;
import im.whale.isd.common.base.BApp;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.model.bean.CompanyPreference;
import im.whale.isd.common.model.bean.EventRuleBean;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.common.model.bean.WarningOrTaskBean;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.utils.CleanCacheUtil;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.wos.WOSConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCenter {
    private static final String TAG = "DataCenter";
    /**
     * Created eagerly when the class loads; getInstance() always returns this object.
     */
    private final static DataCenter _instance = new DataCenter();
    public Gson gson = new Gson();
    public volatile LoginInfo loginInfo;
    /**
     * Selected shop ids for the current company. init(), setLoginInfo() and checkCacheShops()
     * reassign it from storage, and cacheShopIdList() refills it in place.
     */
    public volatile List<String> shopIds = new ArrayList<>();
    public volatile List<String> selectShopIds = new ArrayList<>();
    public volatile String shopName;
    /**
     * In-memory copies set on login; getToken() ignores this field and reads the stored "token"
     * key instead.
     */
    public String token, uid;
    /**
     * Memory caches for the five rule kinds. The save methods fill them and clearRuleCaches()
     * empties them; an empty list makes the getters fall back to storage.
     */
    List<EventRuleBean> rules = new ArrayList<>();
    List<WarningOrTaskBean> warnings = new ArrayList<>();
    List<WarningOrTaskBean> tasks = new ArrayList<>();
    List<WarningOrTaskBean> applications = new ArrayList<>();
    List<WarningOrTaskBean> reports = new ArrayList<>();
    public volatile List<String> allShopIds = new ArrayList<>();

    /**
     * loginTime stays 0 until a login is loaded or set, which the getters below treat as not yet
     * initialised. Each init() call resets appStartTime to now.
     */
    public long loginTime, appStartTime;
    public boolean firstPageIsLogin = true;

    public static DataCenter getInstance() {
        return _instance;
    }

    public volatile int totalUnread;

    /**
     * Runs init() when no login time or login record is in memory, so the first call reads from
     * storage. It can still return null when nothing usable is stored.
     */
    public LoginInfo getLoginInfo() {
        if (loginTime == 0 || loginInfo == null) {
            init();
        }
        return loginInfo;
    }

    public long getLoginTime() {
        if (loginTime == 0 || loginInfo == null) {
            init();
        }
        return loginTime;
    }

    /**
     * Returns "" instead of null at any missing link, so key names built from it become "shopIds_"
     * with no id rather than "shopIds_null".
     */
    public String getCompanyID() {
        if (loginInfo != null
                && loginInfo.user_info != null
                && loginInfo.user_info.company != null
                && !TextUtils.isEmpty(loginInfo.user_info.company.id)) {
            return loginInfo.user_info.company.id;
        }
        return "";
    }

    public String getCompanyVersion() {
        if (loginInfo != null
                && loginInfo.user_info != null
                && loginInfo.user_info.company != null
                && !TextUtils.isEmpty(loginInfo.user_info.company.version)) {
            return loginInfo.user_info.company.version;
        }
        return "";
    }

    /**
     * Restores the session from storage. The "login" JSON is parsed into LoginInfo, uid and token
     * are copied out, and the token is written back to the "token" key. Shop name and ids are read
     * under company-specific keys, which works only after loginInfo is set, because getCompanyID()
     * depends on it. With no stored login, or one without user_info, analytics preset properties
     * are cleared instead.
     */
    public void init() {
        loginTime = SpUtils.getLong("loginTime");
        String json = SpUtils.getString("login");
        if (!TextUtils.isEmpty(json)) {
            loginInfo = RestResponse.getData(json, LoginInfo.class);
            if (loginInfo != null && loginInfo.user_info != null) {
                uid = loginInfo.user_info.id;
                setToken(token = loginInfo.access_token);
                TrackUtil.login();
                shopName = SpUtils.getString("shopName_" + getCompanyID());
                shopIds = SpUtils.getObject("shopIds_" + getCompanyID(), shopIds.getClass());
            } else {
                TrackUtil.clearAnalyticsPresetProp();
            }

        } else {
            TrackUtil.clearAnalyticsPresetProp();
        }
        // After these guards shopIds is always a list and shopName never null, whatever storage
        // returned.
        if (shopIds == null) shopIds = new ArrayList<>();
        if (TextUtils.isEmpty(shopName)) shopName = "";
        appStartTime = System.currentTimeMillis();
        totalUnread = SpUtils.getInt("totalUnread");

    }

    /**
     * Because && binds tighter than ||, this needs a successful response, a non-empty company id
     * and a role id other than 0. It then needs either role_type 1, or role_type 2 with at least
     * one shop id. Example: role_type 2 with an empty shop_ids array gives false, while role_type
     * 1 passes whatever shop_ids holds.
     */
    public boolean canToMain(LoginInfo loginInfo) {
        return loginInfo != null
                && loginInfo.isSuccess()
                && loginInfo.user_info != null
                && loginInfo.user_info.company != null
                && loginInfo.user_info.company.id != null
                && !loginInfo.user_info.company.id.equals("")
                && loginInfo.user_info.role != null
                && loginInfo.user_info.role.id != 0
                && (loginInfo.user_info.role.role_type == 1
                || loginInfo.user_info.role.role_type == 2
                && loginInfo.user_info.shop_ids != null
                && loginInfo.user_info.shop_ids.length > 0);
    }

    /**
     * Looser than canToMain: it needs only a successful response with user_info, and no company or
     * role.
     */
    public boolean canSelectCompany(LoginInfo loginInfo) {
        return loginInfo != null
                && loginInfo.isSuccess()
                && loginInfo.user_info != null;
    }

    /**
     * Replaces the list contents rather than the list object, then stores it under "shopIds_" plus
     * the company id, e.g. "shopIds_c1".
     */
    public void cacheShopIdList(List<String> ids) {
        shopIds.clear();
        shopIds.addAll(ids);
        SpUtils.saveObject("shopIds_" + getCompanyID(), shopIds);
    }

    public void saveEventRules(List<EventRuleBean> ids) {
        rules.clear();
        rules.addAll(ids);
        SpUtils.saveString("eventRules_" + getCompanyID(), gson.toJson(rules));
    }

    /**
     * Returns the live memory list when it has entries. Otherwise it parses the stored JSON into a
     * new list without caching it, or returns a new empty list when nothing is stored. The
     * warning, task, application and report getters below follow the same pattern with their own
     * keys.
     */
    public List<EventRuleBean> getEventRules() {
        if (!rules.isEmpty()) {
            return rules;
        } else {
            String rule = SpUtils.getString("eventRules_" + getCompanyID());
            if (TextUtils.isEmpty(rule)) return new ArrayList<>();
            return gson.fromJson(rule, new TypeToken<List<EventRuleBean>>() {
            }.getType());
        }

    }

    public void saveWarningRules(List<WarningOrTaskBean> ids) {
        warnings.clear();
        warnings.addAll(ids);
        SpUtils.saveString("warningRules_" + getCompanyID(), gson.toJson(warnings));
    }

    public List<WarningOrTaskBean> getWarningRules() {
        if (!warnings.isEmpty()) {
            return warnings;
        } else {
            String rule = SpUtils.getString("warningRules_" + getCompanyID());
            if (TextUtils.isEmpty(rule)) return new ArrayList<>();
            return gson.fromJson(rule, new TypeToken<List<WarningOrTaskBean>>() {
            }.getType());
        }
    }

    public void saveTaskRules(List<WarningOrTaskBean> ids) {
        tasks.clear();
        tasks.addAll(ids);
        SpUtils.saveString("taskRules_" + getCompanyID(), gson.toJson(tasks));
    }

    public void saveApplicationRules(List<WarningOrTaskBean> ids) {
        applications.clear();
        applications.addAll(ids);
        SpUtils.saveString("applications_" + getCompanyID(), gson.toJson(applications));
    }

    public void saveReportRules(List<WarningOrTaskBean> ids) {
        reports.clear();
        reports.addAll(ids);
        SpUtils.saveString("reportRules_" + getCompanyID(), gson.toJson(reports));
    }

    public List<WarningOrTaskBean> getTaskRules() {
        if (!tasks.isEmpty()) {
            return tasks;
        } else {
            String rule = SpUtils.getString("taskRules_" + getCompanyID());
            if (TextUtils.isEmpty(rule)) return new ArrayList<>();
            return gson.fromJson(rule, new TypeToken<List<WarningOrTaskBean>>() {
            }.getType());
        }

    }

    public List<WarningOrTaskBean> getApplications() {
        if (!applications.isEmpty()) {
            return applications;
        } else {
            String rule = SpUtils.getString("applications_" + getCompanyID());
            if (TextUtils.isEmpty(rule)) return new ArrayList<>();
            return gson.fromJson(rule, new TypeToken<List<WarningOrTaskBean>>() {
            }.getType());
        }

    }

    public List<WarningOrTaskBean> getReportRules() {
        if (!reports.isEmpty()) {
            return reports;
        } else {
            String rule = SpUtils.getString("reportRules_" + getCompanyID());
            if (TextUtils.isEmpty(rule)) return new ArrayList<>();
            return gson.fromJson(rule, new TypeToken<List<WarningOrTaskBean>>() {
            }.getType());
        }

    }

    /**
     * Loads the stored rules into memory when empty, then returns the first rule whose getRule()
     * equals ruleStr. When none matches, it returns a placeholder built from four empty strings
     * rather than null.
     */
    public EventRuleBean getEventRule(String ruleStr) {
        if (rules.isEmpty()) rules = getEventRules();
        for (EventRuleBean rule : rules) {
            if (ruleStr.equals(rule.getRule())) {
                return rule;
            }
        }
        return new EventRuleBean("", "", "", "");
    }


    public void saveAllShopIds(List<String> ids) {
        allShopIds.clear();
        allShopIds.addAll(ids);
        SpUtils.saveObject("allShopIds_" + getCompanyID(), allShopIds);
    }

    /**
     * Reads the list stored under "allShopIds_" plus the company id, and uses a new empty list if
     * the read inside the try throws. The memory field allShopIds is not updated here.
     */
    public List<String> getAllShopIds() {
        List<String> list = SpUtils.getObject("allShopIds_" + getCompanyID(), allShopIds.getClass());
        try {
            list = SpUtils.getObject("allShopIds_" + getCompanyID(), allShopIds.getClass());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;

    }

    /**
     * Reloads shop ids and name for the current company from storage into memory. Returns true
     * only when at least one shop id is cached.
     */
    public boolean checkCacheShops() {
        shopIds = SpUtils.getObject("shopIds_" + getCompanyID(), shopIds.getClass());
        if (shopIds == null) shopIds = new ArrayList<>();
        shopName = SpUtils.getString("shopName_" + getCompanyID());
        if (TextUtils.isEmpty(shopName)) shopName = "";
        return shopIds.size() > 0;
    }


    public void setShopName(String name) {
        shopName = name;
        SpUtils.saveString("shopName_" + getCompanyID(), name);
    }

    /**
     * Sets the session from a fresh login and stamps loginTime with the current time. When
     * user_info is present, it updates uid, token, the settings id (the uid's hashCode) and
     * tracking login, and stores the time. The raw response string is saved under "login" so
     * init() can parse it on the next start. Shop data is then reloaded under the new company's
     * keys, and the uid and company id are passed to XApp and crash reporting.
     */
    public void setLoginInfo(LoginInfo o) {
        loginTime = System.currentTimeMillis();
        if (o != null && o.user_info != null) {
            uid = o.user_info.id;
            token = o.access_token;
            Settings settings = Settings.get();
            settings.setId(uid.hashCode());
            setToken(token);
            SpUtils.saveLong("loginTime", loginTime);
            TrackUtil.login(o);
        }
        // Must be assigned before the shop keys below are built, since getCompanyID() reads this
        // field.
        loginInfo = o;
        SpUtils.saveString("login", o.rawString);
        CrashReport.setUserId(XApp.self().app(), uid);
        shopName = SpUtils.getString("shopName_" + getCompanyID());
        shopIds = SpUtils.getObject("shopIds_" + getCompanyID(), shopIds.getClass());

        if (shopIds == null) shopIds = new ArrayList<>();
        if (TextUtils.isEmpty(shopName)) shopName = "";

        XApp.self().setUserID(getInstance().uid);
        XApp.self().setCompanyID(getInstance().getCompanyID());

    }

    /**
     * Listeners are only ever added here. Both quitLogin variants call them in registration order
     * at the end, while the instance lock is held.
     */
    private final List<LogoutListener> logoutListeners = new ArrayList<>();

    public void addLogoutListener(LogoutListener logoutListener) {
        logoutListeners.add(logoutListener);
    }


    /**
     * Records an "app_logout" analytics event carrying the reason, then performs the same teardown
     * as quitLogin().
     */
    public synchronized void quitLogin(String reason) {
        Map<String, Object> p = new HashMap<>();
        p.put("app_logout_message", reason);
        AnalyticsHelper.trackEvent("app_logout", p);
        SpUtils.remove("login");
        // These company-keyed removals must run before loginInfo is nulled. After that,
        // getCompanyID() returns "".
        // 清除WOS avatar缓存key
        SpUtils.remove(WOSConfig.getWOSTokenKey(getCompanyID()));
        SpUtils.remove("shopIds_" + getCompanyID());
        SpUtils.remove("shopName_" + getCompanyID());
        SpUtils.remove("getDashBoardList");
        SpUtils.remove("company_preference_" + getCompanyID());
        SpUtils.remove("filterSelect");
        SpUtils.remove("tag_del_sp_name");
        MemoryCache.getInstance().remove("getDashBoardList");
        loginInfo = null;
        companyPreference = null;
        uid = "";
        token = "";
        shopName = "";
        shopIds.clear();
        setToken("");
        getInstance().totalUnread = 0;
        CleanCacheUtil.clearAllCache(BApp.self().app());
        CacheManager.caches.clear();
        TrackUtil.logout();
        SpUtils.remove("gb_rtsp_token");
        clearRuleCaches();
        for (LogoutListener listener : logoutListeners) {
            listener.onLogout();
        }
    }

    /**
     * Removes the stored login, company-keyed entries and shared caches, resets the in-memory
     * session state, logs out of tracking and notifies each LogoutListener. Being synchronized, it
     * cannot run at the same time as the other logout methods on this instance.
     */
    public synchronized void quitLogin() {
        SpUtils.remove("login");
        // 清除WOS avatar缓存key
        SpUtils.remove(WOSConfig.getWOSTokenKey(getCompanyID()));
        SpUtils.remove("shopIds_" + getCompanyID());
        SpUtils.remove("shopName_" + getCompanyID());
        SpUtils.remove("getDashBoardList");
        SpUtils.remove("company_preference_" + getCompanyID());
        SpUtils.remove("filterSelect");
        SpUtils.remove("tag_del_sp_name");
        MemoryCache.getInstance().remove("getDashBoardList");
        loginInfo = null;
        companyPreference = null;
        uid = "";
        token = "";
        shopName = "";
        shopIds.clear();
        setToken("");
        getInstance().totalUnread = 0;
        CleanCacheUtil.clearAllCache(BApp.self().app());
        CacheManager.caches.clear();
        TrackUtil.logout();
        SpUtils.remove("gb_rtsp_token");
        clearRuleCaches();
        for (LogoutListener listener : logoutListeners) {
            listener.onLogout();
        }
    }

    /**
     * Same cleanup as quitLogin(), but without TrackUtil.logout() or the LogoutListener callbacks.
     */
    public synchronized void clearLoginInfo() {
        SpUtils.remove("login");
        // 清除WOS avatar缓存key
        SpUtils.remove(WOSConfig.getWOSTokenKey(getCompanyID()));
        SpUtils.remove("shopIds_" + getCompanyID());
        SpUtils.remove("shopName_" + getCompanyID());
        SpUtils.remove("getDashBoardList");
        SpUtils.remove("company_preference_" + getCompanyID());
        SpUtils.remove("filterSelect");
        SpUtils.remove("tag_del_sp_name");
        MemoryCache.getInstance().remove("getDashBoardList");
        loginInfo = null;
        companyPreference = null;
        uid = "";
        token = "";
        shopName = "";
        shopIds.clear();
        setToken("");
        getInstance().totalUnread = 0;
        CleanCacheUtil.clearAllCache(BApp.self().app());
        CacheManager.caches.clear();
        SpUtils.remove("gb_rtsp_token");
        clearRuleCaches();
    }

    /**
     * Empties only the memory rule caches. Stored rule JSON under company keys is kept, so the
     * getters can still read it for that company id.
     */
    private void clearRuleCaches() {
        rules.clear();
        warnings.clear();
        tasks.clear();
        applications.clear();
        reports.clear();
    }

    /**
     * Reads storage on every call and returns "" when no token is stored. Logout writes "" through
     * setToken, which the request interceptor then treats as no token.
     */
    public String getToken() {
        return SpUtils.getString("token", "");
    }

    public void setToken(String t) {
        SpUtils.saveString("token", t);
    }

    /**
     * Uses "aliyun" when the "CLOUD" key is unset; nothing in this class writes that key.
     */
    public String getCloud() {
        return SpUtils.getString("CLOUD", "aliyun");
    }

    public void setSelectType(int type) {
        SpUtils.saveInt("taskCenterSelectType", type);
    }

    public int getSelectType() {
        return SpUtils.getInt("taskCenterSelectType");
    }

    public void setFromUser(String user) {
        SpUtils.saveString("taskCenterFromUser", user);
    }

    public String getFromUser() {
        return SpUtils.getString("taskCenterFromUser");
    }

    public int getTodoTaskCount() {
        return SpUtils.getInt("taskCenterTodoCount");
    }

    public void setTodoTaskCount(int count) {
        SpUtils.saveInt("taskCenterTodoCount", count);
    }

    /**
     * Only "stage" and "prod" switch WhaleDataAPI off its test environment. Any other value,
     * including null, turns the test environment on.
     */
    public void setEnvValue(String value){
        SpUtils.saveString("env_value",value);
        //正式和预发使用的是生产环境的神策
        if ("stage".equals(value) || "prod".equals(value)) {
            WhaleDataAPI.setUpToTestEnv(false);
        } else {
            WhaleDataAPI.setUpToTestEnv(true);
        }
    }

    /**
     * Returns "prod" when no environment has been stored.
     */
    public String getEnvValue(){
        return SpUtils.getString("env_value", "prod");
    }

    /**
     * Kept only in memory, so it is false again each time the process starts.
     */
    private boolean isPrivate = false;
    public void setIsPrivate(boolean value){
        isPrivate = value;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    private volatile CompanyPreference companyPreference;

    /**
     * Ignores null preferences and calls made while no company id is known, so nothing is stored
     * under a bare "company_preference_" key.
     */
    public void setCompanyPreference(CompanyPreference preference) {
        if (preference != null && !TextUtils.isEmpty(getCompanyID())) {
            this.companyPreference = preference;
            SpUtils.saveObject("company_preference_" + getCompanyID(), this.companyPreference);
        }
    }

    /**
     * Loads from storage when the field is empty, e.g. on first use after login or after a logout
     * nulled it. Returns null while no company id is known.
     */
    public CompanyPreference getCompanyPreference() {
        if (companyPreference == null && !TextUtils.isEmpty(getCompanyID())) {
            companyPreference = SpUtils.getObject("company_preference_" + getCompanyID(), CompanyPreference.class);
        }
        return companyPreference;
    }


    /**
     * Clears only the memory-cache entry; nothing is removed from storage.
     */
    public void removeSelectCarCache(){
        MemoryCache.getInstance().remove("task_msg_event_select_data");
    }

    public void setGBRtspToken(String t) {
        SpUtils.saveString("gb_rtsp_token", t);
    }

    public String getGBRtspToken() {
        return SpUtils.getString("gb_rtsp_token", "");
    }

    @Deprecated
    public void saveShopListInfo(String json){
        Log.d("saveShopListInfo","保存"+json);
        SpUtils.saveString("oriSelectedShopInfo_" + getCompanyID(), json);
    }

    @Deprecated
    public String getShopListInfo(){
        return SpUtils.getString("oriSelectedShopInfo_" + getCompanyID());
    }
}
