/*
 * Sends the user-area requests of UserApi and turns their responses into app events. Each call is
 * enqueued with a business id, and the two callbacks dispatch on that id. onHttpSuccessResponse
 * handles responses the base engine accepts and checks content.isSuccess for most ids;
 * onHttpUnSuccessResponse handles the rest with a localized error text. Results never return from
 * the request methods; listeners get them through XApp.sendEvent. The WithCache methods return the
 * file-cached copy at once and enqueue a refresh, whose success handler writes fresh company and
 * full shop lists back.
 */
package im.whale.isd.mine.engine;

import android.text.TextUtils;

import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.MApp;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.http.BEngine;
import im.whale.isd.common.http.HttpCodeDeal;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.i18n.MultiLanguages;
import im.whale.isd.common.model.bean.CompanyPreference;
import im.whale.isd.common.utils.ShopCacheManager;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.mine.api.UserApi;
import im.whale.isd.mine.bean.SearchList;
import im.whale.isd.mine.engine.request.ShopSearchRequest;
import im.whale.isd.mine.engine.response.CompanyListResponse;
import im.whale.isd.mine.mode.FeedbackReq;
import im.whale.isd.mine.mode.LoginByQrCodeReq;
import im.whale.isd.mine.mode.SwitchCompanyReq;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class UserEngine extends BEngine {
    /**
     * Business ids tag each request so the callbacks can tell which call a response belongs to;
     * they must stay distinct because they are switch case labels.
     */
    private static final int BUSSINESS_LOGOUT = 20101;
    private static final int BUSSINESS_SWITCH_COMPANY = 20102;
    private static final int BUSSINESS_FEEDBACK = 20103;
    private static final int BUSSINESS_LOGIN_BY_QR_CODE_SCAN = 20104;
    private static final int BUSSINESS_LOGIN_BY_QR_CODE_LOGIN = 20105;
    private static final int BUSSINESS_LOGIN_BY_QR_CODE_CANCEL = 20106;
    private static final int BUSSINESS_GET_ALL_COMPANY = 20107;

    /**
     * 列表(新接口)
     */
    private static final int BUSSINESS_SEARCH_SHOP = 20108;
    /**
     * 查询距离
     */
    private static final int BUSSINESS_SEARCH_SHOP_FILTER_DISTANCE = 20109;
    private static final int BUSSINESS_GET_COMPANY_PREFERENCE = 20110;

    private static final int BUSSINESS_CACHE_SHOP_INFO = 20111;

    private static final int BUSSINESS_SEARCH_SHOP_PAGINATION = 20112;

    public static UserEngine getInstance() {
        return shareInstance(UserEngine.class);
    }

    /**
     * Returns the cached company list, or null when the cache is empty. It enqueues getCompanyList
     * when there is no cache or when the time[0] value filled by getFromFileCache is more than
     * CACHE_GAP_SHORT old. For example, a cache stamped 12000 ms ago is returned and also
     * refreshed. The fresh list arrives later as EVENT_GET_ALL_COMPANY.
     */
    public CompanyListResponse getCompanyListWithCache() {
        long[] time = new long[2];
        String response = getFromFileCache(CompanyListResponse.class.getName(), time);
        CompanyListResponse response1 = null;
        boolean isNeedRefresh = true;
        if (!TextUtils.isEmpty(response)) {
            response1 = RestResponse.getData(response, CompanyListResponse.class);
            isNeedRefresh = time[0] + CACHE_GAP_SHORT < System.currentTimeMillis();
        }
        if (isNeedRefresh) {
            getCompanyList();
        }
        return response1;
    }

    /**
     * 获取公司列表
     */
    public int getCompanyList() {
        return enqueue(create(UserApi.class).getAllCompany(), BUSSINESS_GET_ALL_COMPANY);
    }

    /**
     * All searchShop variants share BUSSINESS_SEARCH_SHOP and pass the request as param, so the
     * success handler can see whether the keyword was empty; each call gets its own unique tag.
     */
    public void searchShop(String keyword, String userId) {
        ShopSearchRequest searchRequest = new ShopSearchRequest();
        searchRequest.keyword = keyword;
        searchRequest.user_id = userId;
        enqueue(create(UserApi.class).searchShopList(searchRequest), CommonUtil.getUniqueId(), BUSSINESS_SEARCH_SHOP, searchRequest, null);
    }

    public void searchShop(String keyword) {
        ShopSearchRequest searchRequest = new ShopSearchRequest();
        searchRequest.keyword = keyword;
        enqueue(create(UserApi.class).searchShopList(searchRequest), CommonUtil.getUniqueId(), BUSSINESS_SEARCH_SHOP, searchRequest, null);
    }

    public void searchShop(ShopSearchRequest request) {
        enqueue(create(UserApi.class).searchShopList(request), CommonUtil.getUniqueId(), BUSSINESS_SEARCH_SHOP, request, null);
    }

    /**
     * Uses the same endpoint as searchShop; only the business id differs, which routes the result
     * to the pagination events instead.
     */
    public void searchShopPagination(ShopSearchRequest request) {
        enqueue(create(UserApi.class).searchShopList(request), CommonUtil.getUniqueId(), BUSSINESS_SEARCH_SHOP_PAGINATION, request, null);
    }

    /**
     * On success the result is not broadcast; it goes to ShopCacheManager together with this
     * request.
     */
    public void cacheShopInfo(ShopSearchRequest request) {
        enqueue(create(UserApi.class).searchShopList(request), CommonUtil.getUniqueId(), BUSSINESS_CACHE_SHOP_INFO, request, null);
    }

    /**
     * Success goes to EVENT_FILTER_DISTANCE_SHOP_SEARCH_OK, but failure shares
     * EVENT_SHOP_SEARCH_FAIL with plain searches.
     */
    public void searchShopFilterDistance(ShopSearchRequest request) {
        enqueue(create(UserApi.class).searchShopList(request), CommonUtil.getUniqueId(), BUSSINESS_SEARCH_SHOP_FILTER_DISTANCE, request, null);
    }

    public void getCompanyPreference() {
        enqueue(create(UserApi.class).getCompanyPreference(), BUSSINESS_GET_COMPANY_PREFERENCE);
    }

    public static final int CACHE_GAP_LONG_LONG = 5 * 60 * 1000;//五分钟
    /**
     * This value is compared against System.currentTimeMillis, so it means 296 milliseconds, not
     * seconds.
     */
    public static final int CACHE_GAP_LONG = 296;
    public static final int CACHE_GAP_SHORT = 10 * 1000;//十秒钟

    /**
     * Returns the cached full shop list and enqueues searchShop("") when the time[0] stamp is
     * older than CACHE_GAP_LONG, when the cache cannot be parsed, or when its list is empty. With
     * a 296 ms window, a cache stamped 300 ms ago already triggers a refresh. When no cached text
     * exists, the stamp check alone decides the refresh.
     */
    public SearchList getAllShopWithCache() {
        long[] time = new long[2];
        String response = getFromFileCache(SearchList.class.getName() + ":all", time);
        SearchList response1 = null;
        boolean isNeedRefresh = time[0] + CACHE_GAP_LONG < System.currentTimeMillis();
        if (!TextUtils.isEmpty(response)) {
            response1 = RestResponse.getData(response, SearchList.class);
            // 缓存解析失败或门店列表为空时总是刷新
            if (response1 == null || response1.shops.size() == 0) {
                isNeedRefresh = true;
            }
        }
        if (isNeedRefresh) {
            // An empty keyword makes the success handler save the result back under the same :all
            // cache key.
            searchShop("");
        }
        return response1;
    }

    /**
     * 切换公司
     */
    public int switchCompany(String companyId) {
        SwitchCompanyReq req = new SwitchCompanyReq();
        req.company_id = companyId;
        return enqueue(create(UserApi.class).switchCompany(req), BUSSINESS_SWITCH_COMPANY);
    }

    /**
     * 意见反馈
     */
    public int feedback(FeedbackReq req) {
        return enqueue(create(UserApi.class).feedback(req), BUSSINESS_FEEDBACK);
    }

    /**
     * Picks the business id from req.behavior, so the outcome events match scan, login or cancel.
     * behavior must be non-null, since switching on a null String throws NullPointerException. Any
     * other value leaves id 0, which neither callback handles, so no event is sent.
     */
    public int loginByQrCode(LoginByQrCodeReq req) {
        Call<String> stringCall = create(UserApi.class).loginByQrCode(req);
        int bussinessId = 0;
        switch (req.behavior) {
            case "scan":
                bussinessId = BUSSINESS_LOGIN_BY_QR_CODE_SCAN;
                break;
            case "login":
                bussinessId = BUSSINESS_LOGIN_BY_QR_CODE_LOGIN;
                break;
            case "cancel":
                bussinessId = BUSSINESS_LOGIN_BY_QR_CODE_CANCEL;
                break;
            default:
                break;
        }
        return enqueue(stringCall, bussinessId);
    }

    /**
     * Handles responses the base engine accepts. Most ids still check content.isSuccess, but the
     * QR cancel and login cases report OK for any such response.
     */
    @Override
    public void onHttpSuccessResponse(RestResponse content, int httpCode, long tag, int bussinessId, Object param, String cacheKey, Response<String> originalResponse) {
        XLog.d("onHttpSuccessResponse:" + httpCode + ">>>" + bussinessId);
        Map<String, Object> map = null;
        SearchList resData;
        switch (bussinessId) {
            case BUSSINESS_LOGIN_BY_QR_CODE_CANCEL:
                XApp.sendEvent(EventConst.EVENT_LOGIN_BY_QR_CODE_CANCEL_OK);
                break;
            case BUSSINESS_LOGIN_BY_QR_CODE_LOGIN:
                XApp.sendEvent(EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_OK);
                break;
            case BUSSINESS_LOGIN_BY_QR_CODE_SCAN:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_FEEDBACK:
                // Parses the raw body again as a plain RestResponse and treats a failed parse as
                // failure too.
                RestResponse feedbackData = RestResponse.getData(content.rawString, RestResponse.class);
                if (feedbackData != null && feedbackData.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_FEEDBACK_OK);
                } else {
                    XApp.sendEvent(EventConst.EVENT_FEEDBACK_FAIL);
                }
                break;
            case BUSSINESS_GET_ALL_COMPANY:
                if (content.isSuccess()) {
                    CompanyListResponse companyListResponse = RestResponse.getData(content.rawString, CompanyListResponse.class);
                    XApp.sendEvent(EventConst.EVENT_GET_ALL_COMPANY, companyListResponse);
                    // The cache is written only after a successful body, giving
                    // getCompanyListWithCache a fresh copy.
                    XEngine.saveFileCache(CompanyListResponse.class.getName(), content.rawString);
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_ALL_COMPANY_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_SEARCH_SHOP_PAGINATION:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_PAGINATION_OK, RestResponse.getData(content.rawString, SearchList.class));
                } else {
                    HashMap<String, String> eMap = new HashMap<>();
                    eMap.put("rawString", content.rawString);
                    WhaleLogUtils.e("switch_shop", "search shop fail", eMap);
                    XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_PAGINATION_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_SEARCH_SHOP:
                if (content.isSuccess()) {
                    resData = RestResponse.getData(content.rawString, SearchList.class);
                    XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_OK, resData);
                    // Only an unfiltered search, meaning a request with an empty keyword, that
                    // returns at least one shop replaces the :all cache read by
                    // getAllShopWithCache; keyword searches never overwrite it.
                    if (param instanceof ShopSearchRequest && TextUtils.isEmpty(((ShopSearchRequest) param).keyword) && resData.shops.size() > 0) {
                        String fileCacheName = SearchList.class.getName() + ":all";
                        String response = getFromFileCache(fileCacheName, null);
                        // Skips the file write when the cached body is already identical.
                        if (!TextUtils.equals(response, content.rawString)) {
                            XEngine.saveFileCache(fileCacheName, content.rawString);
                        }
                    }
                } else {
                    HashMap<String, String> eMap = new HashMap<>();
                    eMap.put("rawString", content.rawString);
                    WhaleLogUtils.e("switch_shop", "search shop fail", eMap);
                    XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_SEARCH_SHOP_FILTER_DISTANCE:
                if (content.isSuccess()) {
                    SearchList searchList = RestResponse.getData(content.rawString, SearchList.class);
                    XApp.sendEvent(EventConst.EVENT_FILTER_DISTANCE_SHOP_SEARCH_OK, searchList);
                } else {
                    // Shares the plain search failure event, so listeners of
                    // EVENT_SHOP_SEARCH_FAIL also see distance-filter failures.
                    XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_FAIL, content.errmsg);
                }
                break;
            case BUSSINESS_GET_COMPANY_PREFERENCE:
                if (content.isSuccess()) {
                    XApp.sendEvent(EventConst.EVENT_GET_COMPANY_PREFERENCE_OK, RestResponse.getData(content.rawString, CompanyPreference.class));
                } else {
                    XApp.sendEvent(EventConst.EVENT_GET_COMPANY_PREFERENCE_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_CACHE_SHOP_INFO:
                if (content.isSuccess()) {
                    // Hands the whole response and the original request to ShopCacheManager; no
                    // success event is sent.
                    ShopCacheManager.saveCache(content, param);
                } else {
                    map = new HashMap<>();
                    map.put("rawString", content.rawString);
                    XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_FAIL, content.errmsg);
                }
                break;

            case BUSSINESS_SWITCH_COMPANY:
                // EVENT_QUIT_LOGIN is sent before the success check, so it fires even when the
                // switch fails. On success quitLogin runs before EVENT_USER_SWITCH_COMPANY, so
                // listeners of that event run after it.
                XApp.sendEvent(EventConst.EVENT_QUIT_LOGIN);
                if (content.isSuccess()) {
                    DataCenter.getInstance().quitLogin("切换公司");
                    XApp.sendEvent(EventConst.EVENT_USER_SWITCH_COMPANY);
                } else {
                    XApp.sendEvent(EventConst.EVENT_USER_SWITCH_COMPANY_FAIL, content.errmsg);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Handles responses the base engine does not accept. Most cases send an HttpCodeDeal message
     * for the HTTP code in the app's language, while QR login and scan prefer the raw body when it
     * is non-empty. Distance search, company preference and shop caching send no event here. The
     * base implementation always runs last and its return value is passed on.
     */
    @Override
    public boolean onHttpUnSuccessResponse(String rawResult, int httpCode, long tag, int bussinessId, Object param, String cacheKey) {
        XLog.d("LoginEngine onHttpUnSuccessResponse:" + httpCode + ">>>" + rawResult + ">>>" + bussinessId);
        switch (bussinessId) {
            case BUSSINESS_LOGIN_BY_QR_CODE_CANCEL:
                XApp.sendEvent(EventConst.EVENT_LOGIN_BY_QR_CODE_CANCEL_FAIL);
                break;
            case BUSSINESS_LOGIN_BY_QR_CODE_LOGIN:
                XApp.sendEvent(EventConst.EVENT_LOGIN_BY_QR_CODE_LOGIN_FAIL, TextUtils.isEmpty(rawResult) ? HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())) : rawResult);
                break;
            case BUSSINESS_LOGIN_BY_QR_CODE_SCAN:
                XApp.sendEvent(EventConst.EVENT_LOGIN_BY_QR_CODE_SCAN_FAIL, TextUtils.isEmpty(rawResult) ? HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())) : rawResult);
                break;
            case BUSSINESS_FEEDBACK:
                XApp.sendEvent(EventConst.EVENT_FEEDBACK_FAIL);
                break;
            case BUSSINESS_GET_ALL_COMPANY:
                XApp.sendEvent(EventConst.EVENT_GET_ALL_COMPANY_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_SEARCH_SHOP_PAGINATION:
                XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_PAGINATION_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_SEARCH_SHOP:
                XApp.sendEvent(EventConst.EVENT_SHOP_SEARCH_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            case BUSSINESS_SWITCH_COMPANY:
                XApp.sendEvent(EventConst.EVENT_USER_SWITCH_COMPANY_FAIL, HttpCodeDeal.getMsg(httpCode, MultiLanguages.getAppLanguageEnum(MApp.app())));
                break;
            default:
                break;
        }
        return super.onHttpUnSuccessResponse(rawResult, httpCode, tag, bussinessId, param, cacheKey);
    }
}
