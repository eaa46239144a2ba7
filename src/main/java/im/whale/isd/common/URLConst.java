/*
 * Builds the URLs the app opens and chooses server endpoints by deployment and cloud.
 * updateBaseUrl takes a zone response and saves its API base, H5 base, Alivia H5 base, cloud and
 * storage-cloud values through SpUtils. The getters read those keys back. When a key is empty they
 * fall back on the DataCenter environment value, and when BranchManager reports a private
 * deployment they use BranchManager instead. The dashboard and store-overview builders add the
 * session token, uid, shop ids, language and timezone as query parameters. The saved cloud keys
 * also pick the WOS storage type, the log-server code and the P2P init parameter.
 */
package im.whale.isd.common;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.im.whale.base.direct_retrofit.BaseDirectRetrofit;
import com.tellalor.XApp;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.client.OkHttpClientUtil;
import com.tellalor.framework.engine.XEngine;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.branch.BranchManager;
import im.whale.isd.common.ext.RetrofitFlow;
import im.whale.isd.common.trackanalitics.TrackAnalysisHelper;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.XLog;
import im.whale.isd.gimbalMachine.utils.AliviaH5BaseUtil;
import im.whale.isd.main.engine.response.ZoneRsp;
import im.whale.p2p.P2PSource;
import im.whale.wos.WOSManager;
import im.whale.wos.WOSType;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Every member is static. WHALE_PUBLIC_URL and WHALE_WOS_URL are not final, so readers see
 * whatever value the last debugSwitchBaseUrl call assigned.
 */
public final class URLConst {


    private final static String USER_AGREEMENTS_URL = "https://docs-cn.example/app/isd-agreement.html";
    private final static String PRIVACY_POLICY_URL = "https://docs-cn.example/app/isd-privacy-policy.html";

    public final static String USER_AGREEMENTS_URL_EN_US = "http://docs.example/isd/en-US/isd-agreement.html";
    public final static String USER_AGREEMENTS_URL_JA_JP = "http://docs.example/isd/ja-JP/isd-agreement.html";
    public final static String USER_AGREEMENTS_URL_ZH_CH = "http://docs.example/isd/zh-CN/isd-agreement.html";

    public final static String PRIVACY_POLICY_URL_EN_US = "http://docs.example/isd/en-US/isd-privacy-policy.html";
    public final static String PRIVACY_POLICY_URL_JA_JP = "http://docs.example/isd/ja-JP/isd-privacy-policy.html";
    public final static String PRIVACY_POLICY_URL_ZH_CH = "http://docs.example/isd/zh-CN/isd-privacy-policy.html";

    public final static String WHALE_API_URL = "https://gateway.app.example";
    /**
     * getServerBaseUrl checks a saved base against these legacy hosts, in both the bare and the
     * trailing-slash form, and replaces a match with the matching gateway host.
     */
    public final static String WHALE_API_URL_OLD = "https://bapi.app.example";
    public static final String WHALE_API_URL_OLD_SUFFIX = "https://bapi.app.example/";
    private final static String WHALE_API_URL_TX = "https://gateway-tx.app.example";
    public static final String WHALE_API_URL_TX_OLD = "https://bapi-tx.app.example";
    public final static String WHALE_API_URL_TX_OLD_SUFFIX = "https://bapi-tx.app.example/";

    /**
     * debugSwitchBaseUrl reassigns this per environment, and updateBaseUrl checks whether it
     * contains the substring "test".
     */
    public static String WHALE_PUBLIC_URL = "https://account-center.app.example";
    /**
     * updateBaseUrl and debugSwitchBaseUrl both pass this to WOSManager.init, so it must already
     * hold the intended host when either of them runs.
     */
    public static String WHALE_WOS_URL = "https://wos.app.example/";
    private static final String WHALE_H5_URL = "https://isd.app.example";
    private static final String WHALE_H5_URL_TX = "https://isd-tx.app.example";


    /**
     * These hash-route fragments are appended to getH5BaseUrl() only when a caller passes h5Switch
     * true; otherwise the bundled asset page is used.
     */
    private static final String WHALE_DASH_BOARD_URL = "/h5/index.html#/";
    private static final String WHALE_STORE_OVERVIEW_URL = "/h5/index.html#/shop";
    private static final String TAG = "URLConst";
    public static final String WHALE_C0S_URL = "https://pad-ota.example/";

    public static String getUserUrl() {
        return USER_AGREEMENTS_URL;
    }

    public static String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL;
    }

    /**
     * The dashboard page loads from the bundled assets. A null shop_ids leaves out the shop_ids
     * parameter entirely. No value is URL-encoded, so a token or id that contains & or # would
     * change how the query is read.
     */
    public static String getDashBoardUrl(String dashBoardID, List<String> shop_ids) {
        if (shop_ids != null) {
            // Serialising the list to JSON and then removing brackets and quotes gives a
            // comma-separated list: ["s1","s2"] becomes [s1,s2], then s1,s2.
            String shopStr = ModelUtils.toJson(shop_ids).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\\"", "");
            return String.format("%s?dashboard=%s&token=%s&uid=%s&shop_ids=%s&lang=%s&timezone=%s", "file:///android_asset/production/index.html#/", dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID());
        } else {
            return String.format("%s?dashboard=%s&token=%s&uid=%s&lang=%s&timezone=%s", "file:///android_asset/production/index.html#/", dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, SpUtils.getString("lang"), TimeZone.getDefault().getID());
        }
    }

    /**
     * h5Switch true prefixes the remote H5 base plus the dashboard route; false gives the same
     * query on the bundled asset page as the two-argument overload.
     */
    public static String getDashBoardUrl(String dashBoardID, List<String> shop_ids, boolean h5Switch) {
        if (shop_ids != null) {
            String shopStr = ModelUtils.toJson(shop_ids).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\\"", "");
            if (h5Switch) {
                return String.format("%s%s?dashboard=%s&token=%s&uid=%s&shop_ids=%s&lang=%s&timezone=%s", getH5BaseUrl(), WHALE_DASH_BOARD_URL, dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID());
            }
            return String.format("%s?dashboard=%s&token=%s&uid=%s&shop_ids=%s&lang=%s&timezone=%s", "file:///android_asset/production/index.html#/", dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID());
        } else {
            if (h5Switch) {
                return String.format("%s%s?dashboard=%s&token=%s&uid=%s&lang=%s&timezone=%s", getH5BaseUrl(), WHALE_DASH_BOARD_URL, dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, SpUtils.getString("lang"), TimeZone.getDefault().getID());
            }
            return String.format("%s?dashboard=%s&token=%s&uid=%s&lang=%s&timezone=%s", "file:///android_asset/production/index.html#/", dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, SpUtils.getString("lang"), TimeZone.getDefault().getID());
        }
    }

    /**
     * The caller supplies the base URL. Unlike the other overloads, this one adds source as a
     * decimal string and the DataCenter cloud value.
     */
    public static String getDashBoardUrl(String baseUrl, String dashBoardID, List<String> shop_ids, int source) {
        if (shop_ids != null) {
            String shopStr = ModelUtils.toJson(shop_ids).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\\"", "");
            return String.format("%s?dashboard=%s&token=%s&uid=%s&shop_ids=%s&lang=%s&timezone=%s&source=%s&cloud=%s", baseUrl, dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID(), String.valueOf(source), DataCenter.getInstance().getCloud());
        } else {
            return String.format("%s?dashboard=%s&token=%s&uid=%s&lang=%s&timezone=%s&source=%s&cloud=%s", baseUrl, dashBoardID, DataCenter.getInstance().token, DataCenter.getInstance().uid, SpUtils.getString("lang"), TimeZone.getDefault().getID(), String.valueOf(source), DataCenter.getInstance().getCloud());
        }
    }

    /**
     * Only the dashboard id and source go into the query. Token, uid, language and timezone are
     * not added here.
     */
    public static String getNewDashBoardUrl(String baseUrl, String dashBoardID, int source) {
        return String.format("%s?dashboard=%s&source=%s", baseUrl, dashBoardID, String.valueOf(source));
    }

    /**
     * datetime + "" turns the long into its decimal text. shop_ids is serialised without a null
     * check, unlike the dashboard builders, so callers pass a list.
     */
    public static String getStoreOverviewUrl(List<String> shop_ids, long datetime) {
        String shopStr = ModelUtils.toJson(shop_ids).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\\"", "");
        return String.format("%s?datetime=%s&token=%s&shop_ids=%s&lang=%s&timezone=%s", "file:///android_asset/production/index.html#/shop", datetime + "", DataCenter.getInstance().token, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID());
    }

    /**
     * This uses a fixed remote host rather than a zone-dependent base. The shop list is flattened
     * the same way as in the dashboard builders.
     */
    public static String getDataReportUrl(List<String> shop_ids) {
        String shopStr = ModelUtils.toJson(shop_ids).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\\"", "");
        return String.format("https://docs.example/infra-h5/index.html#/tables?&token=%s&uid=%s&shop_ids=%s&lang=%s&timezone=%s", DataCenter.getInstance().token, DataCenter.getInstance().uid, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID());
    }

    /**
     * This has the same branch rule as the three-argument getDashBoardUrl, with the shop route
     * fragment in place of the dashboard route.
     */
    public static String getStoreOverviewUrl(List<String> shop_ids, long datetime, boolean h5Switch) {
        String shopStr = ModelUtils.toJson(shop_ids).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\\"", "");
        if (h5Switch) {
            return String.format("%s%s?datetime=%s&token=%s&shop_ids=%s&lang=%s&timezone=%s", getH5BaseUrl(), WHALE_STORE_OVERVIEW_URL, datetime + "", DataCenter.getInstance().token, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID());
        }
        return String.format("%s?datetime=%s&token=%s&shop_ids=%s&lang=%s&timezone=%s", "file:///android_asset/production/index.html#/shop", datetime + "", DataCenter.getInstance().token, shopStr, SpUtils.getString("lang"), TimeZone.getDefault().getID());
    }


    public static ArrayList<String> getResourceUrl(List<String> resources) {
        ArrayList<String> resList = new ArrayList<>();
        for (String res : resources) {
            if (res.startsWith("http")) {
                resList.add(res);
            } else if (res.contains("/")) {
                resList.add("http://" + res);
            } else {
                resList.add("https://resource.app.example/resource/" + res);
            }
        }
        return resList;
    }

    /**
     * This applies the same three-way rule as the List overload, entry by entry. Unlike the
     * single-string version, it does not pass "file" URIs through unchanged.
     */
    public static ArrayList<String> getResourceUrl(String[] resources) {
        ArrayList<String> resList = new ArrayList<>();
        for (String res : resources) {
            if (res.startsWith("http")) {
                resList.add(res);
            } else if (res.contains("/")) {
                resList.add("http://" + res);
            } else {
                resList.add("https://resource.app.example/resource/" + res);
            }
        }
        return resList;
    }

    /**
     * A null input becomes empty text before the checks, so this method never throws on null. Both
     * http(s) and file URIs come back unchanged; the other two branches match the list overloads.
     */
    public static String getResourceUrl(String resUrl) {
        if (resUrl == null) {
            resUrl = "";
        }
        if (resUrl.startsWith("http")||resUrl.startsWith("file")) {
            return resUrl;
        } else if (resUrl.contains("/")) {
            return "http://" + resUrl;
        } else {
            return "https://resource.app.example/resource/" + resUrl;
        }
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * For an empty url the result stays "". Android Uri.getQueryParameter returns null for a
     * missing key, so callers can receive either "" or null. Parsing problems are caught and
     * logged, and the method returns whatever value was set before the failure.
     */
    public static String getQueryParameter(String url, String queryKey) {
        String queryValue = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                queryValue = uri.getQueryParameter(queryKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryValue;
    }


    /**
     * Only http(s) URLs get the video snapshot processing parameter. It is joined with & when the
     * URL already has a query and with ? otherwise. Other input, including null, comes back
     * unchanged.
     */
    public static String getVideoQuality(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            String params = "x-oss-process=video/snapshot,t_1000,f_png,m_fast";
            if (url.contains("?")) {
                url = url + "&" + params;
            } else {
                url = url + "?" + params;
            }
        }
        return url;
    }

    /**
     * Only the last path segment is checked, in lower case, so a query string does not hide the
     * extension: ".../icon.SVG?v=2" returns true. Any exception from parsing gives false.
     */
    public static boolean isSvg(String svgUrl) {
        try {
            String svgName = Uri.parse(svgUrl).getLastPathSegment();
            if (!TextUtils.isEmpty(svgName) && svgName.toLowerCase().endsWith(".svg")) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * These are the SpUtils keys for the tenant cloud and the storage cloud. updateBaseUrl writes
     * them, and getCloudType, getLogServerCloudType and getInitStr read them.
     */
    public final static String KEY_CLOUD = "CLOUD";
    public final static String KEY_WOS_CLOUD = "WOS_CLOUD";
    //租户云类型标识
    public final static String CLOUD_ALI = "aliyun";
    public final static String CLOUD_ALI_ML = "aliyun_ml";
    public final static String CLOUD_TENCENT = "tencent";
    public final static String CLOUD_AWS = "aws";
    public final static String CLOUD_YN = "yn";
    public static final String CLOUD_BAIDU = "baidu";
    /**
     * These are the keys for the zone-provided API, H5 and Alivia H5 bases that updateBaseUrl
     * saves.
     */
    private final static String KEY_BASE_API_URL = "BASE_API_URL";
    private final static String KEY_BASE_H5_URL = "BASE_H5_URL";
    private final static String KEY_SDP_ALIVIA_H5_URL = "SDP_ALIVIA_H5_URL";

    public static void updateBaseUrl(ZoneRsp rsp) {
        boolean branchE = WHALE_PUBLIC_URL.contains("test");
        // The old base must be read before the new one is saved. If it were read afterwards,
        // getServerBaseUrl would already return the new value, the comparison below would always
        // match, and the network clients would never be re-pointed.
        String oldBaseUrl = getServerBaseUrl();
        String newBaseUrl = rsp.getZoneUrlSuffix();
        // The zone suffix is saved even for private deployments, although getServerBaseUrl ignores
        // it while BranchManager.isPrivate() is true.
        SpUtils.saveString(KEY_BASE_API_URL, newBaseUrl);

        TrackAnalysisHelper.INSTANCE.setHostUrl(newBaseUrl);

        // The HTTP clients are rebuilt only when the base actually changed and the deployment is
        // not private. XEngine, RetrofitFlow and BaseDirectRetrofit all get the same new base.
        if (!TextUtils.equals(oldBaseUrl, newBaseUrl)) {
            XLog.d("updateBaseUrl ::: " + newBaseUrl);
            if (!BranchManager.isPrivate()) {
                XEngine.updateBaseUrl(newBaseUrl);
                RetrofitFlow.updateBaseUrl(newBaseUrl);
                BaseDirectRetrofit.initBaseUrl(() -> newBaseUrl);
                BaseDirectRetrofit.initOkHttpClient(() -> OkHttpClientUtil.getClient());
            }
        }

        SpUtils.saveString(KEY_BASE_H5_URL, rsp.h5url);

        SpUtils.saveString(KEY_SDP_ALIVIA_H5_URL, rsp.sdpAliviaH5);

        UrlManager.saveCastH5Url(rsp.castH5);

        // The cloud is always overwritten. The storage cloud is overwritten only by a non-blank
        // value, so a blank wosCloud keeps the previously saved one. getCloudType then falls back
        // to the cloud key only if nothing was ever saved.
        SpUtils.saveString(KEY_CLOUD, rsp.cloud);
        if (rsp.wosCloud != null && !TextUtils.isEmpty(rsp.wosCloud.trim())) {
            SpUtils.saveString(KEY_WOS_CLOUD, rsp.wosCloud);
        }
        // The log-server code and the WOS init must run after both cloud keys are saved, because
        // getLogServerCloudType and getCloudType read them from SpUtils.
        TrackUtil.setServerCloudType(getLogServerCloudType());
        WOSManager.getInstance().init(XApp.app(), getCloudType(), WHALE_WOS_URL);
    }

    /**
     * A private deployment always uses the BranchManager base. Otherwise a saved zone base wins,
     * and legacy hosts are mapped to their gateways: a saved WHALE_API_URL_TX_OLD_SUFFIX returns
     * WHALE_API_URL_TX. With nothing saved, the environment value picks the dev, test or stage
     * gateway, and any other value gives WHALE_API_URL.
     */
    public static String getServerBaseUrl() {
        if (BranchManager.isPrivate()) {
            Log.d(TAG, BranchManager.getAPIBaseUrl());
            return BranchManager.getAPIBaseUrl();
        }

        String baseUrl = SpUtils.getString(KEY_BASE_API_URL);

        if (TextUtils.isEmpty(baseUrl)) {
            Log.d(TAG, WHALE_API_URL);
            String envStrategy = DataCenter.getInstance().getEnvValue();
            switch (envStrategy) {
                case "dev":
                    return "https://gateway.develop.app.example";
                case "test":
                    return "https://gateway.test.app.example";
                case "stage":
                    return "https://gateway.stage.app.example";
                default:
                    return WHALE_API_URL;
            }
        } else if (WHALE_API_URL_OLD.equals(baseUrl) || WHALE_API_URL_OLD_SUFFIX.equals(baseUrl)) {
            return WHALE_API_URL;
        } else if (WHALE_API_URL_TX_OLD.equals(baseUrl) || WHALE_API_URL_TX_OLD_SUFFIX.equals(baseUrl)) {
            return WHALE_API_URL_TX;
        } else {
            return baseUrl;
        }
    }

    /**
     * Only the dashboard and store-overview builders call this, and only when h5Switch is true. A
     * private deployment uses BranchManager; otherwise it returns the saved zone H5 base, or
     * WHALE_H5_URL if nothing was saved.
     */
    private static String getH5BaseUrl() {
        if (BranchManager.isPrivate()) {
            return BranchManager.getH5BaseUrl();
        }

        String baseUrl = SpUtils.getString(KEY_BASE_H5_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            return WHALE_H5_URL;
        } else {
            return baseUrl;
        }
    }


    /**
     * A private deployment shares the BranchManager H5 base with getH5BaseUrl. Without a saved
     * value, test and stage get their own AliviaH5BaseUtil hosts, and every other environment
     * value, including dev, gets the production host.
     */
    public static String getAliviaH5BaseUrl() {
        if (BranchManager.isPrivate()) {
            return BranchManager.getH5BaseUrl();
        }
        String baseUrl = SpUtils.getString(KEY_SDP_ALIVIA_H5_URL);
        if (TextUtils.isEmpty(baseUrl)) {
            String envStrategy = DataCenter.getInstance().getEnvValue();
            switch (envStrategy) {
                case "test":
                    return AliviaH5BaseUtil.Companion.getTest();
                case "stage":
                    return AliviaH5BaseUtil.Companion.getStage();
                default:
                    return AliviaH5BaseUtil.Companion.getProd();
            }

        } else {
            return baseUrl;
        }
    }

    /**
     * An empty argument counts as a match. The saved cloud defaults to CLOUD_ALI, so with nothing
     * saved, isEqualsCloud("aliyun") is true and isEqualsCloud("aws") is false.
     */
    public static boolean isEqualsCloud(String cloud) {
        if (TextUtils.isEmpty(cloud)) {
            return true;
        }
        String curCloud = SpUtils.getString(KEY_CLOUD, CLOUD_ALI);
        return TextUtils.equals(curCloud, cloud);
    }

    public static String getKeyCloud() {
        return SpUtils.getString(KEY_CLOUD, CLOUD_ALI);
    }

    /**
     * A private deployment takes the BranchManager type, or OSS when that is null. Otherwise the
     * storage-cloud key is preferred over the tenant cloud key. When both are empty the result is
     * OSS.
     */
    public static WOSType getCloudType() {
        if (BranchManager.isPrivate()) {
            WOSType wosType = BranchManager.getWosType();
            return wosType == null ? WOSType.OSS : wosType;
        }
        String wosClound = SpUtils.getString(KEY_WOS_CLOUD);
        String cloud = SpUtils.getString(KEY_CLOUD);
        if (TextUtils.isEmpty(wosClound)) {
            wosClound = cloud;
        }

        if (TextUtils.isEmpty(wosClound)) {
            return WOSType.OSS;
        } else {
            XLog.d("use cloud ::: " + wosClound);
        }
        WOSType type = WOSType.OSS;
        // Values with no case here, such as CLOUD_YN or an unknown string, keep the OSS default
        // set just above.
        switch (wosClound) {
            case CLOUD_ALI:
                type = WOSType.OSS;
                break;
            case CLOUD_TENCENT:
                type = WOSType.COS;
                break;
            case CLOUD_BAIDU:
                type = WOSType.BOS;
                break;
            case CLOUD_AWS:
                type = WOSType.AWS;
                break;
            case CLOUD_ALI_ML:
                type = WOSType.OSS_ML;
                break;
        }
        return type;
    }

    /**
     * 云端上传日志调用 作为服务器参数  2 腾讯云，其他 1
     */
    public static int getLogServerCloudType() {
        // A private deployment always reports 1, whatever cloud is saved.
        if (BranchManager.Companion.isPrivate()) {
            return 1;
        }

        String cloud = SpUtils.getString(KEY_CLOUD);
        XLog.d("getLogServerUrl cloud ::: " + cloud);
        // Only an exact match of the saved cloud with CLOUD_TENCENT gives 2. An empty or missing
        // key gives 1.
        if (TextUtils.equals(cloud, CLOUD_TENCENT)) {
            return 2;
        } else {
            return 1;
        }
    }


    /**
     * The P2P init parameter is resolved from the saved cloud. A private deployment uses the
     * BranchManager key, or the fixed fallback below when that key is null.
     */
    public static String getInitStr() {
        if (BranchManager.isPrivate()) {
            String initStr = BranchManager.getP2PInitKey();
            if (initStr == null) {
                return "EBGDEJBJKDJPGDJMEOGKFIEHHDMMHCNLGEEIBLCPBCJKLGLICNAHCKOOGILJJFKGAOMLLACMOAMMAKDPJFNMIIBLMJ";
            }
            return initStr;
        }

        String cloud = SpUtils.getString(KEY_CLOUD);
        String initStr = P2PSource.INIT_PARAM_ALI;

        // An empty saved cloud skips both switches and keeps the ALI parameter. Otherwise the
        // cloud is mapped first to a code and then to a parameter.
        if (!TextUtils.isEmpty(cloud)) {
            int type = -1;

            // Any cloud without its own case, like CLOUD_ALI itself, falls into code 4, so unknown
            // values also end up with the ALI parameter.
            switch (cloud) {
                case CLOUD_TENCENT:
                    type = 0;
                    break;
                case CLOUD_ALI_ML:
                    type = 1;
                    break;
                case CLOUD_AWS:
                    type = 2;
                    break;
                case CLOUD_YN:
                    type = 3;
                    break;
                case CLOUD_BAIDU:
                    type = 5;
                    break;
                case CLOUD_ALI:
                default:
                    type = 4;
                    break;
            }

            switch (type) {
                case 0:
                    initStr = P2PSource.INIT_PARAM_TENCENT;
                    break;
                // CLOUD_ALI_ML (code 1) and CLOUD_AWS (code 2) share the AWS parameter, and
                // CLOUD_BAIDU (code 5) resolves to the same ALI parameter as code 4.
                case 1:
                case 2:
                    initStr = P2PSource.INIT_PARAM_AWS;
                    break;
                case 3:
                    initStr = P2PSource.INIT_PARAM_YN;
                    break;
                case 4:
                    initStr = P2PSource.INIT_PARAM_ALI;
                    break;
                case 5:
                    initStr = P2PSource.INIT_PARAM_ALI;
                    break;
                default:
                    initStr = P2PSource.INIT_PARAM_ALI;
                    break;
            }
        }
        XLog.d("cloud " + cloud + " " + initStr);
        return initStr;
    }

    /**
     * This builds an in-app deep link. procId is appended as is, without encoding, so characters
     * such as & or # in it would alter the link.
     */
    public static String getTaskGroupUrl(String procId) {
        return "isd://main/task-group-detail?proc_id=" + procId;
    }

    public static String getTaskInspectionUrl(String procId) {
        return "isd://main/task-detail-type-inspection?proc_id=" + procId;
    }

    /**
     * Each known environment sets the account-center host and picks the storage host from
     * getCloudType(), so the result depends on the cloud keys that updateBaseUrl has already
     * saved. An environment value outside the four cases leaves both fields unchanged.
     */
    public static void debugSwitchBaseUrl() {
        String envStrategy = DataCenter.getInstance().getEnvValue();
        switch (envStrategy) {
            case "prod":
                WHALE_PUBLIC_URL = "https://account-center.app.example";
                switch (getCloudType()) {
                    case OSS:
                        WHALE_WOS_URL = "https://wos.app.example/";
                        break;
                    case COS:
                        WHALE_WOS_URL = "https://wos-tx.app.example/";
                        break;
                    case BOS:
                        WHALE_WOS_URL = "https://wos-baidu.app.example/";
                        break;
                    case AWS:
                        WHALE_WOS_URL = "https://wos-aws.app.example/";
                        break;
                    case OSS_ML:
                        WHALE_WOS_URL = "https://wos-ml.app.example/";
                        break;
                }
                break;
            case "dev":
                WHALE_PUBLIC_URL = "https://account-center.develop.app.example/";
                switch (getCloudType()) {
                    case OSS:
                        WHALE_WOS_URL = "https://wos.develop.app.example/";
                        break;
                    case COS:
                        WHALE_WOS_URL = "https://wos-tx.develop.app.example/";
                        break;
                    case BOS:
                        WHALE_WOS_URL = "https://wos-baidu.develop.app.example/";
                        break;
                    case AWS:
                        WHALE_WOS_URL = "https://wos-aws.develop.app.example/";
                        break;
                    case OSS_ML:
                        WHALE_WOS_URL = "https://wos-ml.app.example/";
                        break;
                }
                break;
            case "test":
                WHALE_PUBLIC_URL = "https://account-center.test.app.example";
                switch (getCloudType()) {
                    case OSS:
                        WHALE_WOS_URL = "https://wos.test.app.example/";
                        break;
                    case COS:
                        WHALE_WOS_URL = "https://wos-tx.test.app.example/";
                        break;
                    case BOS:
                        WHALE_WOS_URL = "https://wos-baidu.test.app.example/";
                        break;
                    case AWS:
                        WHALE_WOS_URL = "https://wos-aws.test.stage.app.example/";
                        break;
                    case OSS_ML:
                        WHALE_WOS_URL = "https://wos-ml.app.example/";
                        break;
                }
                break;
            case "stage":
                WHALE_PUBLIC_URL = "https://account-center.stage.app.example";
                switch (getCloudType()) {
                    case OSS:
                        WHALE_WOS_URL = "https://wos.stage.app.example/";
                        break;
                    case COS:
                        WHALE_WOS_URL = "https://wos-tx.stage.app.example/";
                        break;
                    case BOS:
                        WHALE_WOS_URL = "https://wos-baidu.stage.app.example/";
                        break;
                    case AWS:
                        WHALE_WOS_URL = "https://wos-aws.app.example/";
                        break;
                    case OSS_ML:
                        WHALE_WOS_URL = "https://wos-ml.app.example/";
                        break;
                }
                break;
        }
        // WOSManager is re-initialised on every call, even when no case matched, using whatever
        // WHALE_WOS_URL holds at this point.
        WOSManager.getInstance().init(XApp.app(), getCloudType(), WHALE_WOS_URL);
    }
}
