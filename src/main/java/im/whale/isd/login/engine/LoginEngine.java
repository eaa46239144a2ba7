/*
 * Wraps the app's login, registration, verification-code, third-party sign-in and account-setup
 * HTTP calls behind one engine. Each request method only builds a request, picks a backend and
 * enqueues a Retrofit call tagged with a business id. Most of them choose PrivateLoginApi when
 * BranchManager.isPrivate() is true, and otherwise a LoginApi or NewLoginApi built against
 * URLConst.WHALE_PUBLIC_URL. Replies come back through onHttpSuccessResponse or
 * onHttpUnSuccessResponse, which switch on that id and turn the body into app events with
 * XApp.sendEvent, so callers listen for events rather than using return values. Some replies also
 * change shared state: login info and permissions in DataCenter, base URLs in URLConst, a flag in
 * SpUtils, and file caches that getAgreements, getAbilities and getUserListWithCache read back.
 * Third-party sign-in chains two calls: a successful reply applies its zone and then enqueues
 * createTokenByAcToken, whose reply completes the login.
 */
package im.whale.isd.login.engine;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.engine.XEngine;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.branch.BranchManager;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.URLConst;
import im.whale.isd.common.beans.Beans;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.model.bean.LoginInfo;
import im.whale.isd.common.track.AnalyticsHelper;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.company.bean.rsp.FeishuLoginResp;
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp;
import im.whale.isd.login.http.company.response.NewIndustryTypeResp;
import im.whale.isd.login.api.LoginApi;
import im.whale.isd.login.entitys.req.CheckPhoneReq;
import im.whale.isd.login.entitys.req.LoginReq;
import im.whale.isd.login.entitys.req.LogoutReq;
import im.whale.isd.login.entitys.req.RegisterPushReq;
import im.whale.isd.login.entitys.req.RegisterReq;
import im.whale.isd.login.entitys.req.ResetPswReq;
import im.whale.isd.login.entitys.req.ResetPswWithoutAreaCodeReq;
import im.whale.isd.login.entitys.req.SendPhoneReq;
import im.whale.isd.login.entitys.req.SendPhoneWithoutAreaCodeReq;
import im.whale.isd.login.entitys.req.UserListRequest;
import im.whale.isd.login.entitys.rsp.AbilitieRsp;
import im.whale.isd.login.entitys.rsp.AgreementRsp;
import im.whale.isd.login.entitys.rsp.UserList;
import im.whale.isd.main.engine.request.NewCustomerSwitch;
import im.whale.isd.main.engine.request.ZoneReq;
import im.whale.isd.main.engine.response.ZoneRsp;
import im.whale.isd.newlogin.api.NewLoginApi;
import im.whale.isd.newlogin.api.PrivateLoginApi;
import im.whale.isd.newlogin.data.NewLoginRequest;
import im.whale.isd.newlogin.data.response.CountryListResponse;
import im.whale.isd.newlogin.data.response.LangResponse;
import im.whale.isd.newlogin.data.response.NewCustomerSwitchResponse;
import im.whale.isd.newlogin.data.response.NewLoginInfoResponse;
import im.whale.isd.permissions.IBizPermission;
import im.whale.isd.push.PushManager;
import im.whale.isd.thirdparty.ThirdPartyLoginManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Builds on BEngine, which supplies create and enqueue and calls the two overridden HTTP callbacks
 * below. Results of every request reach callers through those callbacks and the events they post,
 * not through the methods' return values.
 */
public class LoginEngine extends BEngine {

    public static final int CACHE_GAP_LONG = 296;
    public static final int CACHE_GAP_LONG_LONG = 3000;
    /**
     * Cache age limit in milliseconds, used by the three cached getters. They compare stamp[0] +
     * CACHE_GAP_SHORT with System.currentTimeMillis(). A cache written at time t is served without
     * a refresh until t + 10 s; after that it is still returned, but a new request is enqueued as
     * well.
     */
    public static final int CACHE_GAP_SHORT = 10000;

    /**
     * Business ids tag each enqueued call and are the case labels of both response switches. Each
     * must stay distinct, since a repeated value inside one switch fails to compile. A new id also
     * needs a case in the handlers, or its replies post no event from this class.
     */
    private final static int BUSSINESS_LOGIN = 30100;
    private final static int BUSSINESS_LOGOUT = 30101;
    /**
     * Shares its reply handling with BUSSINESS_LOGIN in both callbacks, so a refreshed login
     * replaces the stored LoginInfo exactly as a password login does.
     */
    private final static int BUSSINESS_REFRESH_LOGIN = 30102;

    /**
     * Replies for this id are saved to the file cache under the per-company tag that
     * getUserListWithCache builds.
     */
    private final static int BUSSINESS_GET_USER_LIST = 30103;
    private final static int BUSSINESS_GET_ABILITIES = 30104;

    private final static int BUSSINESS_SEND_CODE = 30105;
    private final static int BUSSINESS_RESET_PWD = 30106;
    private final static int BUSSINESS_REGISTER = 30107;
    private final static int BUSSINESS_AGREEMENT = 30108;
    private final static int BUSSINESS_CHECK_CODE = 30109;
    private final static int BUSSINESS_REGISTER_PUSH = 30110;
    private final static int BUSSINESS_UNREGISTER_PUSH = 30111;

    /**
     * A successful reply for this id rewrites the base URLs through URLConst.updateBaseUrl.
     */
    private final static int BUSSINESS_QUERY_ZONE = 30112;
    //发送邮箱验证码
    private final static int BUSSINESS_SEND_MAIL_CODE = 30113;
    //验证验证码是否正确
    private final static int BUSSINESS_CHECK_MAIL_CODE = 30114;
    //验证码快捷注册
    private final static int BUSSINESS_QUICK_LOGIN = 30115;
    //邮箱快捷登录
    private final static int BUSSINESS_MAIL_QUICK_LOGIN = 30116;
    //邮箱找回密码
    private final static int BUSSINESS_RESET_PASSWORD_BY_MAIL = 30117;
    //邮箱注册
    private final static int BUSSINESS_SIGN_UP_BY_MAIL = 30118;
    //手机一键登录
    private final static int BUSSINESS_PHONE_LOGIN = 30119;
    //邮箱登录
    private final static int BUSSINESS_MAIL_LOGIN = 30120;
    //语言列表
    private final static int BUSSINESS_GET_LANG_LIST = 30121;
    //区号列表
    private final static int BUSSINESS_GET_COUNTRY_LIST = 30122;
    private final static int BUSSINESS_SET_REAL_NAME = 30123;
    //邮箱设置密码
    private final static int BUSSINESS_SET_PASSWORD_BY_MAIL = 30124;
    /**
     * Reached from createTokenByAcToken, which the third-party login case also calls. Its reply is
     * handled like a password login, but with its own events.
     */
    private final static int BUSSINESS_CREATE_TOKEN_BY_AC_TOKEN = 30125;
    /**
     * Only the HTTP-failure callback has a case for this id.
     */
    private final static int BUSSINESS_REFRESH_TOKEN = 30126;
    /**
     * Its reply only updates the NewCustomerSwitch preference through SpUtils; no event is posted
     * for it.
     */
    private final static int BUSSINESS_NewCustomerSwitch = 30127;
    private final static int BUSINESS_GET_APPID_BY_SLUG = 30128;

    /**
     * These five third-party ids, together with BUSINESS_BIND_USER, share one success case. They
     * differ there only in the analytics login_type label.
     */
    private final static int BUSINESS_FEISHU_LOGIN = 30129;
    private final static int BUSINESS_WECHAT_LOGIN = 30130;
    private final static int BUSINESS_WORK_WECHAT_LOGIN = 30131;
    private final static int BUSINESS_DINGDING_LOGIN = 30132;
    private final static int BUSINESS_BIND_USER = 30133;
    private final static int BUSINESS_CHECK_PHONE_EXISTS = 30134;
    private final static int BUSINESS_GET_BIZ_INFO = 30138;
    private final static int BUSINESS_LARK_LOGIN = 30139;
    private final static int BUSSINESS_LOGIN_PICCODER = 30140;    //获取推送状态

    public final static String CODE_INVALID = "62399";

    public static LoginEngine getInstance() {
        return XEngine.shareInstance(LoginEngine.class);
    }

    /**
     * Returns the cached AgreementRsp at once, or null when nothing is cached. When the cache is
     * missing or older than CACHE_GAP_SHORT, it also enqueues a refresh. The refreshed result
     * arrives later as EVENT_GET_AREEMENT_OK or EVENT_GET_AREEMENT_FAIL, so the caller may see
     * stale data first.
     */
    public AgreementRsp getAgreements() {

        boolean isQuery = false;
        // getFromFileCache fills this array; only stamp[0], the write time compared with the
        // clock, is read here.
        long[] stamp = new long[2];
        String json = XEngine.getFromFileCache(AgreementRsp.class.getName(), stamp);
        AgreementRsp cache = null;

        if (TextUtils.isEmpty(json)) {
            isQuery = true;
        } else {
            // A non-empty cache is parsed and returned even when it is stale. Whether a refresh is
            // sent depends only on its age, not on whether the parse produced a bean.
            cache = RestResponse.getData(json, AgreementRsp.class);
            // Example: with stamp[0] = 1,000,000 ms and now = 1,012,000 ms, 1,010,000 < 1,012,000,
            // so a refresh is enqueued. At now = 1,005,000 the cache is served alone.
            if (stamp[0] + CACHE_GAP_SHORT < System.currentTimeMillis()) {
                isQuery = true;
            }
        }

        if (isQuery) {
            int taskid = CommonUtil.getUniqueId();
            // The class name is passed as the cache tag, so the success handler writes the fresh
            // body to the same file this method reads. The stale cache object rides along as extra
            // data. The task id from getUniqueId is not returned to the caller.
            enqueue(create(LoginApi.class).getAgreements(), taskid,
                    BUSSINESS_AGREEMENT, cache, AgreementRsp.class.getName());
        }

        return cache;
    }

    //Login api
    public int login(String account, String pwd) {
        // The reply is routed by BUSSINESS_LOGIN. The parsed LoginInfo is stored in DataCenter and
        // permissions are loaded. On success push is registered, then EVENT_LOGIN_OK or
        // EVENT_LOGIN_FAIL is posted.
        LoginReq req = new LoginReq();
        req.username = account;
        req.password = pwd;

        Call<String> call = create(LoginApi.class).login(req);
        return enqueue(call, BUSSINESS_LOGIN);
    }

    /**
     * Neither callback has a case for BUSSINESS_LOGOUT, so this class posts no event for the
     * reply; only the base class's failure handling applies.
     */
    public int logout(String cid) {
        LogoutReq req = new LogoutReq();
        req.cid = cid;

        Call<String> call = create(LoginApi.class).logout(req);
        return enqueue(call, BUSSINESS_LOGOUT);
    }

    /**
     * Sends no body; the reply goes through the same case as login and replaces the stored
     * LoginInfo and permissions.
     */
    public int refreshLogin() {
        Call<String> call = create(LoginApi.class).refreshLogin();
        return enqueue(call, BUSSINESS_REFRESH_LOGIN);
    }

    /**
     * In this two-argument form, the private branch sends SendPhoneWithoutAreaCodeReq through
     * sendPhoneCodeWithoutAreaCode.
     * The SendPhoneReq built here is logged on both branches but only sent on the public one. The
     * reply arrives as 13014 or 13015.
     */
    public int sendPhoneCode(String phone, int type) {
        // The request is logged before the branch is chosen. The reply posts EVENT_SEND_CODE_OK,
        // or EVENT_SEND_CODE_FAIL with errmsg when the server answered and with no message on HTTP
        // failure.
        SendPhoneReq req = new SendPhoneReq(phone, type);
        XLog.d("sendPhoneCode " + req.toString());

        Call<String> call;
        // On the private branch the call goes to PrivateLoginApi created without an explicit URL,
        // while the public branch pins the API to URLConst.WHALE_PUBLIC_URL. The same split
        // repeats in most request methods below.
        if (BranchManager.isPrivate()) {
            SendPhoneWithoutAreaCodeReq req2 = new SendPhoneWithoutAreaCodeReq(phone, type);
            call = create(PrivateLoginApi.class).sendPhoneCodeWithoutAreaCode(req2);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).sendPhoneCode(req);
        }

        return enqueue(call, BUSSINESS_SEND_CODE);
    }

    /**
     * In the area-code form, one SendPhoneReq with ccc set goes to either backend. On the private
     * branch it uses sendPhoneCode, not sendPhoneCodeWithoutAreaCode.
     */
    public int sendPhoneCode(String phone, int type, String areaCode) {
        // Fields are set one by one rather than through the two-argument constructor, so that ccc
        // can be filled in as well.
        SendPhoneReq req = new SendPhoneReq();
        req.ccc = areaCode;
        req.phone = phone;
        req.type = type;
        XLog.d("sendPhoneCode " + req.toString());

        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).sendPhoneCode(req);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).sendPhoneCode(req);
        }
        return enqueue(call, BUSSINESS_SEND_CODE);
    }

    /**
     * This form has no area code. The private branch sends CheckPhoneReq through
     * checkPhoneCodeWithoutAreaCode.
     * The reply arrives as 13050 or 13051.
     */
    public int checkPhoneCode(String phone, int type, String code) {
        // The code travels in the public SendPhoneReq, while CheckPhoneReq carries the same three
        // values for the private endpoint. Success posts EVENT_CHECK_CODE_OK.
        SendPhoneReq req = new SendPhoneReq(phone, type, code);
        XLog.d("checkPhoneCode " + req.toString());

        Call<String> call;
        if (BranchManager.isPrivate()) {
            CheckPhoneReq req2 = new CheckPhoneReq(phone, type, code);
            call = create(PrivateLoginApi.class).checkPhoneCodeWithoutAreaCode(req2);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).checkPhoneCode(req);
        }

        return enqueue(call, BUSSINESS_CHECK_CODE);
    }

    /**
     * Adds check_phone_exist and the area code. Unlike the three-argument form, it sends the same
     * SendPhoneReq object on both branches. The reply posts EVENT_CHECK_CODE_OK or
     * EVENT_CHECK_CODE_FAIL.
     */
    public int checkPhoneCode(String phone, int type, String code, boolean checkPhone,
                              String areaCode) {
        SendPhoneReq req = new SendPhoneReq(phone, type, code);
        req.check_phone_exist = checkPhone;
        req.ccc = areaCode;
        XLog.d("checkPhoneCode " + req.toString());

        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).checkPhoneCode(req);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).checkPhoneCode(req);
        }
        return enqueue(call, BUSSINESS_CHECK_CODE);
    }

    /**
     * ResetPswReq takes code, password, phone, not the parameter order. The private branch sends
     * ResetPswWithoutAreaCodeReq via resetPasswordWithoutAreaCode. The reply arrives as 13016 or
     * 13017.
     */
    public int resetPassword(String phone, String code, String password) {
        // Success posts EVENT_SEND_RESET_OK; a business failure posts EVENT_SEND_RESET_FAIL with
        // errmsg.
        ResetPswReq req = new ResetPswReq(code, password, phone);
        XLog.d("resetPassword : " + req.toString());

        Call<String> call;
        if (BranchManager.isPrivate()) {
            ResetPswWithoutAreaCodeReq req2 = new ResetPswWithoutAreaCodeReq(code, password, phone);
            call = create(PrivateLoginApi.class).resetPasswordWithoutAreaCode(req2);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).resetPassword(req);
        }
        return enqueue(call, BUSSINESS_RESET_PWD);
    }

    /**
     * Same argument reordering into ResetPswReq as above, plus ccc. The private branch calls
     * resetPassword rather than resetPasswordWithoutAreaCode, and the reply posts the same reset
     * events.
     */
    public int resetPassword(String phone, String code, String password, String areaCode) {
        ResetPswReq req = new ResetPswReq(code, password, phone);
        req.ccc = areaCode;
        XLog.d("resetPassword : " + req.toString());

        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).resetPassword(req);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).resetPassword(req);
        }
        return enqueue(call, BUSSINESS_RESET_PWD);
    }

    /**
     * With an area code the private branch calls register. Without one (below) it calls
     * registerWithoutAreaCode.
     * The reply arrives as 13018 or 13019.
     */
    public int register(String code, String password, String phone, String real_name,
                        String areaCode) {
        // Success posts EVENT_REGISTER_OK, and a business failure posts EVENT_REGISTER_FAIL with
        // errmsg. Nothing is stored locally, so registering does not by itself log the user in
        // here.
        RegisterReq re = new RegisterReq(code, password, phone, real_name);
        re.ccc = areaCode;
        XLog.d("register : " + re.toString());

        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).register(re);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).register(re);
        }
        return enqueue(call, BUSSINESS_REGISTER);
    }

    /**
     * Leaves ccc as RegisterReq's constructor leaves it. The public branch is identical to the
     * area-code form, and both forms share the BUSSINESS_REGISTER reply handling.
     */
    public int register(String code, String password, String phone, String real_name) {
        RegisterReq re = new RegisterReq(code, password, phone, real_name);
        XLog.d("register : " + re.toString());

        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).registerWithoutAreaCode(re);
        } else {
            call = create(LoginApi.class, URLConst.WHALE_PUBLIC_URL).register(re);
        }
        return enqueue(call, BUSSINESS_REGISTER);
    }

    //user api
    public UserList getUserListWithCache(String companyId) {

        // Follows the same serve-cache-then-refresh pattern as getAgreements. The tag is prefixed
        // with companyId so that each company has its own cache file; a null companyId gives a tag
        // starting with "null". Fresh data arrives as EVENT_USER_LIST_UPDATE_OK.
        boolean isQuery = false;
        long[] stamp = new long[2];
        String cacheTag = companyId + UserList.class.getName();
        String json = XEngine.getFromFileCache(cacheTag, stamp);
        UserList cache = null;

        if (TextUtils.isEmpty(json)) {
            isQuery = true;
        } else {
            cache = RestResponse.getData(json, UserList.class);
            if (stamp[0] + CACHE_GAP_SHORT < System.currentTimeMillis()) {
                isQuery = true;
            }
        }

        if (isQuery) {
            // Passes the same tag, so the success handler overwrites exactly the file read above.
            getUserList(companyId, cacheTag);
        }

        return cache;
    }

    /**
     * Cached like getAgreements, under the AbilitieRsp class name. A refresh later posts
     * EVENT_GET_ABILITIES_OK or EVENT_GET_ABILITIES_FAIL and saves the new body.
     */
    public AbilitieRsp getAbilities() {

        boolean isQuery = false;
        long[] stamp = new long[2];
        String json = XEngine.getFromFileCache(AbilitieRsp.class.getName(), stamp);
        AbilitieRsp cache = null;

        if (TextUtils.isEmpty(json)) {
            isQuery = true;
        } else {
            cache = RestResponse.getData(json, AbilitieRsp.class);
            if (stamp[0] + CACHE_GAP_SHORT < System.currentTimeMillis()) {
                isQuery = true;
            }
        }

        if (isQuery) {
            int taskid = CommonUtil.getUniqueId();
            enqueue(create(LoginApi.class).getAbilities(), taskid, BUSSINESS_GET_ABILITIES,
                    cache, AbilitieRsp.class.getName());
        }

        return cache;
    }

    /**
     * Can also be called directly. It returns the id generated here by getUniqueId rather than a
     * value from enqueue. The request object is passed as extra data so the success handler can
     * attach it to the parsed UserList.
     */
    public int getUserList(String companyId, String cacheTag) {
        UserListRequest requestBody = new UserListRequest();
        requestBody.shop_id = companyId;
        Call<String> call = create(LoginApi.class).getUserList(requestBody);
        int taskid = CommonUtil.getUniqueId();
        enqueue(call, taskid, BUSSINESS_GET_USER_LIST, requestBody, cacheTag);
        return taskid;
    }

    //notification api
    public int registerPush() {
        // Called automatically after a successful login, refresh login or token creation. No case
        // handles BUSSINESS_REGISTER_PUSH, so its reply posts nothing.
        RegisterPushReq req = new RegisterPushReq();
        // The token comes from PushManager for the application context. unregisterPush repeats the
        // same lookup, so both send the token current at call time.
        req.cid = PushManager.getInstance().getToken(XApp.self().app());
        XLog.d("registerPush :" + req.toString());

        Call<String> call = create(LoginApi.class).registerPush(req);
        return enqueue(call, BUSSINESS_REGISTER_PUSH);
    }

    /**
     * Builds the same RegisterPushReq as registerPush; neither callback has a case for this id.
     */
    public int unregisterPush() {
        RegisterPushReq req = new RegisterPushReq();
        req.cid = PushManager.getInstance().getToken(XApp.self().app());
        Call<String> call = create(LoginApi.class).unregisterPush(req);

        return enqueue(call, BUSSINESS_UNREGISTER_PUSH);
    }

    /**
     * Calls getPicCoder. The success case for BUSSINESS_LOGIN_PICCODER only evaluates isSuccess
     * and posts no event, so callers receive nothing from this class.
     */
    public int getPushStatus() {
        Call<String> call = create(LoginApi.class).getPicCoder();

        return enqueue(call, BUSSINESS_LOGIN_PICCODER);
    }

    //查询后台地址
    public void queryZone(String username) {
        // Looks up the zone for an account name. On success URLConst.updateBaseUrl runs before
        // EVENT_QUERY_ZONE_OK is posted, so listeners of that event already see the new base URLs.
        ZoneReq req = new ZoneReq();
        req.username = username;
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).queryZone(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).queryZone(req);
        }

        enqueue(call, BUSSINESS_QUERY_ZONE);
    }

    /**
     * 发送邮箱验证码
     *
     * @param email
     * @param type
     */
    public void sendMailCode(String email, int type) {
        // The reply carries no data that this class reads. Only EVENT_SEND_MAIL_CODE_OK or
        // EVENT_SEND_MAIL_CODE_FAIL is posted, the latter with errmsg when the server answered.
        NewLoginRequest.SendMailCodeReq req = new NewLoginRequest.SendMailCodeReq(email, type);
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).sendMailCode(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).sendMailCode(req);
        }
        enqueue(call, BUSSINESS_SEND_MAIL_CODE);
    }

    /**
     * 校验验证码有效性
     *
     * @param mail
     * @param code
     * @param mail_type
     * @param check_mail
     */
    public void checkMailCode(String mail, String code, int mail_type, boolean check_mail) {
        // The check_mail flag is passed through unchanged. Success posts EVENT_CHECK_MAIL_CODE_OK;
        // failure posts the matching fail event, with errmsg only when the server answered.
        NewLoginRequest.CheckVCodeReq req =
                new NewLoginRequest.CheckVCodeReq(mail, code, mail_type, check_mail);
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).checkMailCode(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).checkMailCode(req);
        }
        enqueue(call, BUSSINESS_CHECK_MAIL_CODE);
    }

    /**
     * 根据 slug 获取 AppId
     *
     * @param slug
     * @param type
     */
    public void getAppIdBySlug(String slug, int type) {
        // Unlike its neighbours, the private branch still uses NewLoginApi, only without the
        // public URL. The reply's data field, not the whole body, is parsed into
        // GetAppIDBySlugResp. A failure carries output.errno instead of errmsg.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(NewLoginApi.class).getAppIdBySlug(slug, type);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).getAppIdBySlug(slug, type);
        }
        enqueue(call, BUSINESS_GET_APPID_BY_SLUG);
    }

    public void bindUser(String phoneNum, String ccc, String smsCode, String unionId, String openId) {
        // Links the phone to the unionId and openId of a third-party login whose reply routed to
        // EVENT_THIRD_PARTY_BIND_PHONE. The reply shares the third-party success case and is
        // labelled "wechat" there. No HTTP-failure case exists for this id.
        NewLoginRequest.BindOpenIdReq req =
                new NewLoginRequest.BindOpenIdReq(phoneNum, ccc, smsCode, unionId, openId);
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).bindPhoneAndUserId(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).bindPhoneAndUserId(req);
        }
        enqueue(call, BUSINESS_BIND_USER);
    }


    /**
     * feishuLogin and larkLogin take the same slug and code and differ only in endpoint, id and
     * analytics label; both end in the shared third-party case.
     */
    public void feishuLogin(String slug, String code) {
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).feishuLogin(slug, code);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).feishuLogin(slug, code);
        }
        enqueue(call, BUSINESS_FEISHU_LOGIN);
    }

    public void larkLogin(String slug, String code) {
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).larkLogin(slug, code);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).larkLogin(slug, code);
        }
        enqueue(call, BUSINESS_LARK_LOGIN);
    }

    /**
     * The extra true is passed unchanged to both dingdingLogin endpoints.
     */
    public void dingdingLogin(String slug, String code) {
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).dingdingLogin(slug, code, true);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).dingdingLogin(slug, code,
                    true);
        }
        enqueue(call, BUSINESS_DINGDING_LOGIN);
    }

    /**
     * Same shape as the other third-party methods: only the endpoint, the id and the analytics
     * label differ.
     */
    public void workWechatLogin(String slug, String code) {
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).workWechatLogin(slug, code);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).workWechatLogin(slug,
                    code);
        }
        enqueue(call, BUSINESS_WORK_WECHAT_LOGIN);
    }

    /**
     * Takes an app id in the slot where the other third-party methods take a slug.
     */
    public void wechatLogin(String appID, String code) {
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).wechatLogin(appID, code);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).wechatLogin(appID, code);
        }
        enqueue(call, BUSINESS_WECHAT_LOGIN);
    }


    /**
     * The whole body is parsed into NewIndustryTypeResp and posted with BUSINESS_GET_BIZ_INFO_OK
     * when output reports success. An HTTP failure for this id posts nothing from this class.
     */
    public void getNewBusinessInfo() {
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).getBusinessInfo();
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).getBusinessInfo();
        }
        enqueue(call, BUSINESS_GET_BIZ_INFO);
    }

    /**
     * Runs for replies the base class treats as HTTP successes; business success is then judged
     * per case, either by isSuccess on the parsed bean or on output itself. Ids without a case
     * here post no event from this method; these include logout, both push calls, set password by
     * mail and refresh token.
     */
    @Override
    public void onHttpSuccessResponse(RestResponse output, int doCode, long pkg_id,
                                      int business_id, Object extra_data, String cacheTag,
                                      Response<String> response) {
        XLog.d("onHttpSuccessResponse:" + doCode + ">>>" + output.rawString + ">>>" + business_id);

        switch (business_id) {
            case BUSSINESS_LOGIN:
            case BUSSINESS_REFRESH_LOGIN: {
                //1. 保存用户登录信息
                LoginInfo info = RestResponse.getData(output.rawString, LoginInfo.class);
                // The parsed info is stored before any check. A failed or unparsable reply
                // therefore also replaces the stored login info with whatever getData returned.
                DataCenter.getInstance().setLoginInfo(info);

                //2. 保存用户权限信息
                if (info != null
                        && info.user_info != null
                        && info.user_info.permissionKeys != null) {
                    Beans.factory().get(IBizPermission.class)
                            .loadPermissions(info.user_info.permissionKeys, false);
                }

                //3. 调用是否成功事件
                if (info != null && info.isSuccess()) {
                    // Push registration is enqueued before EVENT_LOGIN_OK is posted, so it uses
                    // the token current at that moment.
                    registerPush();
                    XApp.sendEvent(EventConst.EVENT_LOGIN_OK, info);
                } else {
                    // On business failure the event carries the parsed info, which may be null.
                    // The HTTP-failure path posts the same event with no payload, so listeners
                    // must accept both.
                    XApp.sendEvent(EventConst.EVENT_LOGIN_FAIL, info);
                }
                break;
            }
            case BUSSINESS_GET_USER_LIST: {
                // The raw body is saved under cacheTag after the event, whether or not the reply
                // reports success. The next getUserListWithCache call parses whatever came back.
                UserList userList = RestResponse.getData(output.rawString, UserList.class);
                if (userList != null && userList.isSuccess()) {
                    // The request that getUserList passed as extra data is attached, so listeners
                    // know which shop the list belongs to.
                    if (extra_data instanceof UserListRequest) {
                        userList.request = (UserListRequest) extra_data;
                    }
                    XApp.sendEvent(EventConst.EVENT_USER_LIST_UPDATE_OK, userList);
                } else {
                    XApp.sendEvent(EventConst.EVENT_USER_LIST_UPDATE_FAIL);
                }
                //保存文件cache到本地
                XEngine.saveFileCache(cacheTag, output.rawString);
                break;
            }

            case BUSSINESS_GET_ABILITIES: {
                // As with the user list, the body is cached under the tag given by getAbilities
                // whatever the outcome.
                AbilitieRsp rsp = RestResponse.getData(output.rawString, AbilitieRsp.class);
                if (rsp != null && rsp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_ABILITIES_OK, rsp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_ABILITIES_FAIL);
                }
                //保存文件cache到本地
                XEngine.saveFileCache(cacheTag, output.rawString);
                break;
            }

            case BUSINESS_GET_APPID_BY_SLUG: {
                GetAppIDBySlugResp resp = ModelUtils.create(output.data, GetAppIDBySlugResp.class);
                if (output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_APPID_BY_SLUG_SUCCESS, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_APPID_BY_SLUG_FAIL, output.errno);
                }
                break;
            }

            case BUSINESS_FEISHU_LOGIN:
            case BUSINESS_WECHAT_LOGIN:
            case BUSINESS_WORK_WECHAT_LOGIN:
            case BUSINESS_DINGDING_LOGIN:
            case BUSINESS_BIND_USER:
            case BUSINESS_LARK_LOGIN: {
                // One bean type covers all six ids. When the call succeeded and the bean parsed, a
                // doCode of 4 routes the response to EVENT_THIRD_PARTY_BIND_PHONE, where bindUser
                // can follow up. Any other value takes the zone-and-token path.
                FeishuLoginResp resp = RestResponse.getData(output.rawString, FeishuLoginResp.class);
                if (output.isSuccess() && null != resp) {
                    if (resp.getDoCode() == 4) {
                        XApp.sendEvent(EventConst.EVENT_THIRD_PARTY_BIND_PHONE, resp);
                    } else {
                        // The zone fields from the reply are copied into a ZoneRsp so
                        // URLConst.updateBaseUrl can apply them the way a queryZone reply is
                        // applied. This happens before createTokenByAcToken is enqueued.
                        ZoneRsp zoneRsp = new ZoneRsp();
                        zoneRsp.id = resp.getZoneRsp().getId();
                        zoneRsp.zoneUrl = resp.getZoneRsp().getBase_domain();
                        zoneRsp.h5url = resp.getZoneRsp().getH5_url();
                        zoneRsp.cloud = resp.getZoneRsp().getCloud();
                        zoneRsp.sdpAliviaH5 = resp.getZoneRsp().getSdp_alivia_h5();
                        zoneRsp.castH5 = resp.getZoneRsp().getCast_h5();
                        URLConst.updateBaseUrl(zoneRsp);
                        // The reply's token is exchanged through
                        // BUSSINESS_CREATE_TOKEN_BY_AC_TOKEN, whose case stores LoginInfo and
                        // posts EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK. That event, not a third-party
                        // one, signals the finished login.
                        createTokenByAcToken(new NewLoginRequest.CreateTokenByAcTokenReq(resp.getToken()));
                        ThirdPartyLoginManager.saveLoginSuccessType();
                    }
                    //打点
                    String loginType = null;
                    // The analytics label is chosen from the id and recorded on both the
                    // bind-phone and zone paths; bindUser is counted as "wechat".
                    switch (business_id) {
                        case BUSINESS_BIND_USER:
                        case BUSINESS_WECHAT_LOGIN:
                            loginType = "wechat";
                            break;
                        case BUSINESS_DINGDING_LOGIN:
                            loginType = "dingding";
                            break;
                        case BUSINESS_FEISHU_LOGIN:
                            loginType = "feishu";
                            break;
                        case BUSINESS_LARK_LOGIN:
                            loginType = "lark";
                            break;
                        case BUSINESS_WORK_WECHAT_LOGIN:
                            loginType = "work_wechat";
                            break;
                    }
                    if (loginType != null) {
                        Map<String, String> properties = new HashMap<>();
                        properties.put("login_type", loginType);
                        AnalyticsHelper.trackEvent("user_login_success", properties);
                    }
                    // This break skips the failure event. A failed call or a null bean falls
                    // through to EVENT_FEISHU_LOGIN_FAIL with errmsg, for every one of the six
                    // ids.
                    break;
                }
                XApp.sendEvent(EventConst.EVENT_FEISHU_LOGIN_FAIL, output.errmsg);
                break;
            }
            case BUSINESS_CHECK_PHONE_EXISTS: {
                // Example: a successful body whose data object is {"exist": false} posts
                // EVENT_CHECK_PHONE_EXISTS_OK carrying false. If the key is missing, exists stays
                // null and the failure event is posted with errmsg.
                JsonObject obj = ModelUtils.dataobj(output.rawString, "data");
                Boolean exists = null;
                if (obj.has("exist")) {
                    exists = obj.get("exist").getAsBoolean();
                }
                if (exists != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CHECK_PHONE_EXISTS_OK, exists);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CHECK_PHONE_EXISTS_FAIL, output.errmsg);
                }
                break;
            }
            case BUSINESS_GET_BIZ_INFO: {
                // The bean is posted on success without a null check of its own, unlike most cases
                // here.
                NewIndustryTypeResp rsp = ModelUtils.create(output.rawString, NewIndustryTypeResp.class);
                if (output.isSuccess()) {
                    XApp.sendEvent(EventConst.BUSINESS_GET_BIZ_INFO_OK, rsp);
                } else {
                    XApp.sendEvent(EventConst.BUSINESS_GET_BIZ_INFO_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_LOGIN_PICCODER: {
                output.isSuccess();
                break;
            }

            case BUSSINESS_GET_COUNTRY_LIST: {
                CountryListResponse resp = RestResponse.getData(output.rawString,
                        CountryListResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_COUNTRY_LIST_OK, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_COUNTRY_LIST_FAIL, output.errmsg);
                }
                break;
            }
            case BUSSINESS_GET_LANG_LIST: {
                LangResponse resp = RestResponse.getData(output.rawString, LangResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_LANG_LIST_OK, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_LANG_LIST_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_AGREEMENT: {
                // The body is saved under cacheTag, the class name from getAgreements, whatever
                // the outcome.
                AgreementRsp rsp = AgreementRsp.getData(output.rawString, AgreementRsp.class);
                if (rsp != null && rsp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_AREEMENT_OK, rsp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_AREEMENT_FAIL);
                }
                XEngine.saveFileCache(cacheTag, output.rawString);
                break;
            }

            // The send, check, reset and register cases below only post an event. The fail event
            // carries output.errmsg, while HTTP failures post the same event with no argument.
            case BUSSINESS_SEND_CODE: {
                if (output != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SEND_CODE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SEND_CODE_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_CHECK_CODE: {
                if (output != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CHECK_CODE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CHECK_CODE_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_RESET_PWD: {

                if (output != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SEND_RESET_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SEND_RESET_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_REGISTER: {
                if (output != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_REGISTER_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_REGISTER_FAIL, output.errmsg);
                }

                break;
            }

            case BUSSINESS_QUERY_ZONE: {
                // updateBaseUrl runs before EVENT_QUERY_ZONE_OK, so listeners of that event
                // already see the new base URLs.
                ZoneRsp zoneRsp = RestResponse.getData(output.rawString, ZoneRsp.class);
                if (zoneRsp != null && zoneRsp.isSuccess()) {
                    URLConst.updateBaseUrl(zoneRsp);
                    XApp.sendEvent(EventConst.EVENT_QUERY_ZONE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_QUERY_ZONE_FAIL);
                }
                break;
            }

            case BUSSINESS_SEND_MAIL_CODE: {
                if (output != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SEND_MAIL_CODE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SEND_MAIL_CODE_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_CHECK_MAIL_CODE: {
                if (output != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_CHECK_MAIL_CODE_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CHECK_MAIL_CODE_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_QUICK_LOGIN: {
                // The newer login cases from here to BUSSINESS_MAIL_LOGIN only post the parsed
                // NewLoginInfoResponse. Unlike password login, they do not store LoginInfo or
                // register push in this class.
                NewLoginInfoResponse resp = RestResponse.getData(output.rawString, NewLoginInfoResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_QUICK_LOGIN_OK, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_QUICK_LOGIN_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_MAIL_QUICK_LOGIN: {
                NewLoginInfoResponse resp = RestResponse.getData(output.rawString, NewLoginInfoResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_MAIL_QUICK_LOGIN_OK, resp);
                    AnalyticsHelper.trackEvent("");
                } else {
                    XApp.sendEvent(EventConst.EVENT_MAIL_QUICK_LOGIN_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_RESET_PASSWORD_BY_MAIL: {
                NewLoginInfoResponse resp = RestResponse.getData(output.rawString, NewLoginInfoResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_RESET_PASSWORD_BY_MAI_OK, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_RESET_PASSWORD_BY_MAI_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_SIGN_UP_BY_MAIL: {
                NewLoginInfoResponse resp = RestResponse.getData(output.rawString, NewLoginInfoResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SIGN_UP_BY_MAI_OK, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SIGN_UP_BY_MAI_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_PHONE_LOGIN: {
                NewLoginInfoResponse resp = RestResponse.getData(output.rawString, NewLoginInfoResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_PHONE_LOGIN_OK, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_PHONE_LOGIN_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_MAIL_LOGIN: {
                NewLoginInfoResponse resp = RestResponse.getData(output.rawString, NewLoginInfoResponse.class);
                if (resp != null && resp.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_MAIL_LOGIN_OK, resp);
                } else {
                    XApp.sendEvent(EventConst.EVENT_MAIL_LOGIN_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_CREATE_TOKEN_BY_AC_TOKEN: {
                // Same three steps as the password-login case, but the failure event carries
                // errmsg instead of the bean.
                LoginInfo info = RestResponse.getData(output.rawString, LoginInfo.class);
                //1. 保存用户登录信息
                DataCenter.getInstance().setLoginInfo(info);

                //2. 保存用户权限信息
                if (info != null
                        && info.user_info != null
                        && info.user_info.permissionKeys != null) {
                    Beans.factory().get(IBizPermission.class)
                            .loadPermissions(info.user_info.permissionKeys, false);
                }

                //3. 调用是否成功事件
                if (info != null && info.isSuccess()) {
                    registerPush();
                    XApp.sendEvent(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_OK, info);
                } else {
                    XApp.sendEvent(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL, output.errmsg);
                }
                break;
            }

            case BUSSINESS_SET_REAL_NAME: {
                if (output != null && output.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SET_REAL_NAME_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_SET_REAL_NAME_FAIL, output.errmsg);
                }
                break;
            }
            case BUSSINESS_NewCustomerSwitch: {
                // The downgrade flag is saved under the "NewCustomerSwitch" key only when the
                // reply reports success and parses. Otherwise the previously saved value stays.
                if ((output != null) & output.isSuccess()) {
                    NewCustomerSwitchResponse datas = RestResponse.getData(output.rawString, NewCustomerSwitchResponse.class);
                    Log.d("showFlutterPage", "showFlutterPage==");
                    if (datas != null) {
                        Log.d("showFlutterPage", "showFlutterPage==" + datas.downgrade);
                        SpUtils.saveBoolean("NewCustomerSwitch", datas.downgrade);
                    }

                }
                break;
            }

        }
    }

    /**
     * Handles replies the base class treats as HTTP failures. Most ids post their fail event with
     * no payload, then the base implementation runs and its result is returned. Ids with no case
     * here rely on the base class alone; these include logout, both push calls, agreements,
     * bindUser, business info and newCustomerSwitch.
     */
    @Override
    public boolean onHttpUnSuccessResponse(String rawData, int httpCode, long pkg_id, int business_id,

                                           Object extra_data, String cacheTag) {

        XLog.d("LoginEngine onHttpUnSuccessResponse:" + httpCode + ">>>" + rawData + ">>>" + business_id);

        switch (business_id) {
            case BUSSINESS_LOGIN:
            case BUSSINESS_REFRESH_LOGIN: {
                XApp.sendEvent(EventConst.EVENT_LOGIN_FAIL);
                break;
            }
            case BUSSINESS_GET_USER_LIST: {
                XApp.sendEvent(EventConst.EVENT_USER_LIST_UPDATE_FAIL);
                break;
            }
            case BUSSINESS_GET_ABILITIES: {
                XApp.sendEvent(EventConst.EVENT_GET_ABILITIES_FAIL);
                break;
            }

            case BUSSINESS_SEND_CODE: {
                XApp.sendEvent(EventConst.EVENT_SEND_CODE_FAIL);
                break;
            }

            case BUSSINESS_SEND_MAIL_CODE:
                XApp.sendEvent(EventConst.EVENT_SEND_MAIL_CODE_FAIL);
                break;

            case BUSSINESS_CHECK_MAIL_CODE:
                XApp.sendEvent(EventConst.EVENT_CHECK_MAIL_CODE_FAIL);
                break;

            case BUSSINESS_CHECK_CODE: {
                XApp.sendEvent(EventConst.EVENT_CHECK_CODE_FAIL);
                break;
            }
            case BUSSINESS_RESET_PWD: {
                XApp.sendEvent(EventConst.EVENT_SEND_RESET_FAIL);
                break;
            }
            case BUSSINESS_REGISTER: {
                XApp.sendEvent(EventConst.EVENT_REGISTER_FAIL);
                break;
            }

            case BUSSINESS_QUERY_ZONE: {
                XApp.sendEvent(EventConst.EVENT_QUERY_ZONE_FAIL);
                XLog.d("queryZone onHttpUnSuccessResponse" + httpCode + ">>>" + rawData + ">>>" + business_id);
                break;
            }

            case BUSSINESS_QUICK_LOGIN:
                XApp.sendEvent(EventConst.EVENT_QUICK_LOGIN_FAIL);
                break;

            case BUSSINESS_MAIL_QUICK_LOGIN:
                XApp.sendEvent(EventConst.EVENT_MAIL_QUICK_LOGIN_FAIL);
                break;

            case BUSSINESS_RESET_PASSWORD_BY_MAIL:
                XApp.sendEvent(EventConst.EVENT_RESET_PASSWORD_BY_MAI_FAIL);
                break;

            case BUSSINESS_SIGN_UP_BY_MAIL:
                XApp.sendEvent(EventConst.EVENT_SIGN_UP_BY_MAI_FAIL);
                break;

            case BUSSINESS_PHONE_LOGIN:
                XApp.sendEvent(EventConst.EVENT_PHONE_LOGIN_FAIL);
                break;

            case BUSSINESS_MAIL_LOGIN:
                XApp.sendEvent(EventConst.EVENT_MAIL_LOGIN_FAIL);
                break;

            case BUSSINESS_GET_LANG_LIST:
                XApp.sendEvent(EventConst.EVENT_GET_LANG_LIST_FAIL);
                break;

            case BUSSINESS_GET_COUNTRY_LIST:
                XApp.sendEvent(EventConst.EVENT_GET_COUNTRY_LIST_FAIL);
                break;
            case BUSSINESS_SET_REAL_NAME:
                XApp.sendEvent(EventConst.EVENT_SET_REAL_NAME_FAIL);
                break;
            case BUSSINESS_SET_PASSWORD_BY_MAIL:
                XApp.sendEvent(EventConst.EVENT_SET_PASSWORD_BY_MAIL_FAIL);
                break;
            case BUSSINESS_CREATE_TOKEN_BY_AC_TOKEN:
                XApp.sendEvent(EventConst.EVENT_CREATE_TOKEN_BY_AC_TOKEN_FAIL);
                break;
            case BUSSINESS_REFRESH_TOKEN:
                XApp.sendEvent(EventConst.EVENT_REFRESH_TOKEN_FAIL);
                break;

            case BUSINESS_GET_APPID_BY_SLUG:
                XApp.sendEvent(EventConst.EVENT_GET_APPID_BY_SLUG_FAIL);
                break;

            case BUSINESS_FEISHU_LOGIN:
            case BUSINESS_LARK_LOGIN:
            case BUSINESS_WECHAT_LOGIN:
            case BUSINESS_WORK_WECHAT_LOGIN:
            case BUSINESS_DINGDING_LOGIN:
                // All five third-party logins share this failure event; bindUser has no case here.
                XApp.sendEvent(EventConst.EVENT_FEISHU_LOGIN_FAIL);
                break;
            case BUSINESS_CHECK_PHONE_EXISTS:
                // An HTTP failure is reported as 16078 without a message.
                XApp.sendEvent(EventConst.EVENT_CHECK_PHONE_EXISTS_FAIL);
                break;
        }
        // The base handler runs after the event for every id, and its return value is passed back
        // unchanged.
        return super.onHttpUnSuccessResponse(rawData, httpCode, pkg_id, business_id, extra_data, cacheTag);
    }

    /**
     * 一键登录
     *
     * @param phoneNum
     * @param smsCode
     * @param ccc
     */
    public void quickLogin(String phoneNum, String smsCode, String ccc) {
        // Logs in with a phone number, SMS code and area code, passing the extra true to
        // VCodeLoginReq as is. Success posts EVENT_QUICK_LOGIN_OK with the parsed
        // NewLoginInfoResponse.
        NewLoginRequest.VCodeLoginReq req =
                new NewLoginRequest.VCodeLoginReq(phoneNum, smsCode, ccc, true);

        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).quickLogin(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).quickLogin(req);
        }
        enqueue(call, BUSSINESS_QUICK_LOGIN);
    }

    /**
     * 邮箱快捷登录
     *
     * @param mail
     */
    public void mailQuickLogin(String mail, String smsCode) {
        // Success posts EVENT_MAIL_QUICK_LOGIN_OK with the parsed NewLoginInfoResponse. Acting on
        // the returned login data is left to the listener.
        NewLoginRequest.EmailLoginReq req =
                new NewLoginRequest.EmailLoginReq(mail, smsCode);
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).mailQuickLogin(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).mailQuickLogin(req);
        }
        enqueue(call, BUSSINESS_MAIL_QUICK_LOGIN);
    }

    /**
     * 邮箱找回密码
     *
     * @param mail
     * @param email_code
     * @param new_password
     */
    public void resetPasswordByMail(String mail, String email_code, String new_password) {
        // The arguments go to FindPswByMailReq in the order given. Success posts
        // EVENT_RESET_PASSWORD_BY_MAI_OK with the parsed response.
        NewLoginRequest.FindPswByMailReq req = new NewLoginRequest.FindPswByMailReq(mail,
                email_code, new_password);
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).resetPasswordByMail(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).resetPasswordByMail(req);
        }
        enqueue(call, BUSSINESS_RESET_PASSWORD_BY_MAIL);
    }

    /**
     * 邮箱注册
     *
     * @param req
     */
    public void mailRegister(NewLoginRequest.EmailSignUpReq req) {
        // Takes a request the caller built. Success posts EVENT_SIGN_UP_BY_MAI_OK with the parsed
        // NewLoginInfoResponse.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).mailRegister(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).mailRegister(req);
        }
        enqueue(call, BUSSINESS_SIGN_UP_BY_MAIL);
    }

    /**
     * 手机一键登录
     *
     * @param req
     */
    public void phoneLogin(NewLoginRequest.PhoneLoginReq req) {
        // Takes a request the caller built. Success posts EVENT_PHONE_LOGIN_OK; failure posts
        // EVENT_PHONE_LOGIN_FAIL, with errmsg only when the server answered.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).phoneLogin(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).phoneLogin(req);
        }
        enqueue(call, BUSSINESS_PHONE_LOGIN);
    }

    /**
     * 邮箱登录
     *
     * @param req
     */
    public void mailLogin(NewLoginRequest.MailLoginReq req) {
        // Takes a request the caller built. Success posts EVENT_MAIL_LOGIN_OK with the parsed
        // response.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).mailLogin(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).mailLogin(req);
        }
        enqueue(call, BUSSINESS_MAIL_LOGIN);
    }


    /**
     * 多语言列表
     */
    public void getLangList() {
        // Success posts EVENT_GET_LANG_LIST_OK with the parsed LangResponse; nothing is cached.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).getLangList();
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).getLangList();
        }
        enqueue(call, BUSSINESS_GET_LANG_LIST);
    }


    /**
     * 地区列表
     */
    public void getCountryList() {
        // Success posts EVENT_GET_COUNTRY_LIST_OK with the parsed CountryListResponse; nothing is
        // cached.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).getCountryList();
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).getCountryList();
        }
        enqueue(call, BUSSINESS_GET_COUNTRY_LIST);
    }

    /**
     * 实名认证
     *
     * @param req
     */
    public void setRealName(NewLoginRequest.SetRealNameReq req) {
        // The reply only posts EVENT_SET_REAL_NAME_OK or EVENT_SET_REAL_NAME_FAIL; no returned
        // data is read.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).setRealName(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).setRealName(req);
        }
        enqueue(call, BUSSINESS_SET_REAL_NAME);
    }

    /**
     * 邮箱设置密码
     *
     * @param req
     */
    public void setPasswordByMail(NewLoginRequest.SetPswByMailReq req) {
        // Only an HTTP failure produces an event for this id, EVENT_SET_PASSWORD_BY_MAIL_FAIL. A
        // reply that reaches the success handler posts nothing.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).setPasswordByMail(req);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).setPasswordByMail(req);
        }
        enqueue(call, BUSSINESS_SET_PASSWORD_BY_MAIL);
    }

    /**
     * 校验手机号是否存在 (true:存在，false:不存在)
     *
     * @param phone
     */
    public void checkPhoneExists(String phone) {
        // The phone goes as a bare string. The answer is read from data.exist in the success
        // handler.
        Call<String> call;
        if (BranchManager.isPrivate()) {
            call = create(PrivateLoginApi.class).checkPhoneExist(phone);
        } else {
            call = create(NewLoginApi.class, URLConst.WHALE_PUBLIC_URL).checkPhoneExist(phone);
        }
        enqueue(call, BUSINESS_CHECK_PHONE_EXISTS);
    }

    //使用 ac_token 创建 token
    public void createTokenByAcToken(NewLoginRequest.CreateTokenByAcTokenReq req) {
        // There is no branch check: both branches call NewLoginApi created without an explicit
        // URL. The third-party path calls this right after updating the base URLs.
        enqueue(create(NewLoginApi.class).createTokenByAcToken(req),
                BUSSINESS_CREATE_TOKEN_BY_AC_TOKEN);
    }

    //刷新 token
    public void refreshToken() {
        // Sends no body. Only an HTTP failure posts an event for this id,
        // EVENT_REFRESH_TOKEN_FAIL.
        enqueue(create(NewLoginApi.class).refreshToken(), BUSSINESS_REFRESH_TOKEN);
    }

    /**
     * Builds a new NewCustomerSwitch request on each call. The reply only updates the saved
     * preference and posts no event.
     */
    public void newCustomerSwitch() {
        enqueue(create(NewLoginApi.class).newCustomerSwitch(new NewCustomerSwitch()),
                BUSSINESS_NewCustomerSwitch);
    }

}
