/*
 * Wires the native side of the Flutter base kit by giving each bridge a delegate. Routing goes to
 * the app Router, logs and analytics to WhaleLogUtils and TrackUtil, crashes to Bugly,
 * notifications to XApp events, and HTTP calls through OkHttp to the app server; FFI channels and
 * image loaders are registered by name. A network request goes from the bridge delegate into
 * startRequest, which builds the URL, picks a client and enqueues the call. The reply's
 * errno/errmsg/data envelope then decides whether the bridge callback gets data, an error, or a
 * forced logout.
 */
package im.whale.isd.flutter.plugin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.tellalor.XApp;
import com.tellalor.flutter.ffi.whale_ffi.WhaleFfiChannel;
import com.tellalor.flutter.whale_base_kit.plugin.crash.bridge.CrashBridge;
import com.tellalor.flutter.whale_base_kit.plugin.log.bridge.LogBridge;
import com.tellalor.flutter.whale_base_kit.plugin.log.bridge.LogDO;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkBridge;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkHelper;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkRequestDO;
import com.tellalor.flutter.whale_base_kit.plugin.network.bridge.NetworkResponseDO;
import com.tellalor.flutter.whale_base_kit.plugin.notification.bridge.NotificationBridge;
import com.tellalor.flutter.whale_base_kit.utils.JsonToMap;
import com.tellalor.flutter.whale_image.WhaleImage;
import com.tellalor.flutter.whale_page_router.router.OpenInfo;
import com.tellalor.flutter.whale_page_router.router.RouteBridge;
import com.tellalor.framework.client.OkHttpClientUtil;

import im.whale.isd.branch.BranchManager;
import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.utils.AppNetworkUtils;
import im.whale.isd.common.utils.TrackUtil;
import im.whale.isd.common.utils.WhaleLogUtils;
import im.whale.isd.flutter.ffi.channel.ConfigCenterMethodChannel;
import im.whale.isd.flutter.ffi.channel.H5ConfigMethodChannel;
import im.whale.isd.flutter.ffi.channel.I18NMethodChannel;
import im.whale.isd.flutter.ffi.channel.OtherConfigMethodChannel;
import im.whale.isd.flutter.ffi.channel.PrivatizationMethodChannel;
import im.whale.isd.flutter.ffi.channel.RouterMethodChannel;
import im.whale.isd.flutter.ffi.channel.UserInfoMethodChannel;
import im.whale.isd.flutter.whale_image.loader.FileImageLoader;
import im.whale.isd.flutter.whale_image.loader.NetworkImageLoader;
import im.whale.isd.newlogin.ui.NewLoginActivity;
import im.whale.isd.router.Router;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members; calling setup again assigns fresh delegate objects to the bridges.
 */
public class FlutterPluginSetup {
    private final static String TAG = "FlutterPluginSetup";
    /**
     * Shared serializer that turns each request's body map into the JSON string sent with non-GET
     * requests.
     */
    private final static Gson gson = new Gson();

    /**
     * Entry point, called with the application; the network delegate keeps that application to
     * open the login screen after a token failure, and every FFI channel receives it at
     * construction.
     */
    public static void setup(Application application) {
        setupPageRouter(application);
        setupLog(application);
        setupCrash(application);
        setupNetwork(application);
        setupNotification(application);
        setupFfi(application);
        setupWhaleImage(application);
    }

    /**
     * Each RouteDelegate method passes its arguments unchanged to Router's shared instance, and
     * findForPageURL returns Router's answer as it is.
     */
    public static void setupPageRouter(Application application) {
        RouteBridge.delegate = new RouteBridge.RouteDelegate() {
            @Override
            public void open(OpenInfo openInfo) {
                Router.getSharedInstance().open(openInfo);
            }

            @Override
            public void closeForPageURL(String pageURL, boolean animated) {
                Router.getSharedInstance().closeForPageURL(pageURL, animated);
            }

            @Override
            public void closeForPageList(List<String> pageList, boolean animated) {
                Router.getSharedInstance().closeForPageList(pageList, animated);
            }

            @Override
            public void backToPageURL(String pageURL, boolean animated) {
                Router.getSharedInstance().backToPageURL(pageURL, animated);
            }

            @Override
            public String findForPageURL(String pageURL) {
                return Router.getSharedInstance().findForPageURL(pageURL);
            }
        };
    }

    private static void setupLog(Application application) {
        LogBridge.delegate = new LogBridge.LogDelegate() {
            @Override
            public void log(LogDO logDO) {
                // Every record reaches logcat under tag FLog before the level check, so levels
                // other than Debug, Info and Error are seen only there.
                Log.d("FLog", logDO.toString());

                if (logDO.getLogLevel() == LogDO.LogLevel.Debug) {
                    // Debug differs from Info and Error only in passing false instead of true as
                    // the fifth argument; module, message, extra and the three tags go through as
                    // received.
                    WhaleLogUtils.d("isd", logDO.module, logDO.msg, logDO.extra, false, false, logDO.tag1, logDO.tag2, logDO.tag3);
                } else if (logDO.getLogLevel() == LogDO.LogLevel.Info) {
                    WhaleLogUtils.i("isd", logDO.module, logDO.msg, logDO.extra, true, false, logDO.tag1, logDO.tag2, logDO.tag3);
                } else if (logDO.getLogLevel() == LogDO.LogLevel.Error) {
                    WhaleLogUtils.e("isd", logDO.module, logDO.msg, logDO.extra, true, false, logDO.tag1, logDO.tag2, logDO.tag3);
                }
            }

            @Override
            public void ut(String event, Map extra, Map config) {
                // extra and config must be non-null, because toString is called on both before
                // anything else.
                Log.d("utEvent", event + ", extra=" + extra.toString() + ", config=" + config.toString());
                boolean useX = true;
                if (extra.containsKey("isForceUpdate")) {
                    useX = (boolean) extra.get("isForceUpdate");
                }
                // Only the event name and the extra map reach analytics; config is logged above
                // and goes no further.
                TrackUtil.trackAnalytics(event, extra, false);
            }
        };
    }

    private static void setupCrash(Application application) {
        CrashBridge.delegate = new CrashBridge.CrashDelegate() {
            @Override
            public void crash(String exception, String stack) {
                // Both values are logged even when null, since String.valueOf turns null into
                // text.
                Log.d("FCrash", String.valueOf(exception));
                Log.d("FCrash", String.valueOf(stack));
                // A null or empty exception ends here after logging, so nothing is reported to
                // Bugly or tracked.
                if (exception != null && !exception.isEmpty()) {
                    // A null stack is sent as an empty string, and the exception text goes out
                    // under the fixed title Flutter Exception.
                    CrashReport.postException(8, "Flutter Exception", exception, stack == null ? "" : stack, null);
                    // Each reported crash also emits a flutter_crash analytics event with an empty
                    // extra map.
                    TrackUtil.trackAnalytics("flutter_crash", new HashMap());
                }
            }
        };
    }

    /**
     * Client for the private branch, created on first use by getPrivateChannelClient and reused by
     * every later private request.
     */
    private static OkHttpClient privateOkHttpClient = null;

    /**
     * Derives the client from the shared one through newBuilder, so it keeps that client's
     * settings and adds 60-second call, connect, read and write timeouts; after the first build
     * the null check skips rebuilding, so later changes to the shared client are not picked up.
     */
    private static OkHttpClient getPrivateChannelClient() {
        if (privateOkHttpClient == null) {
            privateOkHttpClient = OkHttpClientUtil.getClient().newBuilder()
                    .callTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return privateOkHttpClient;
    }

    private static void setupNetwork(Application application) {
        NetworkBridge.delegate = new NetworkBridge.NetworkDelegate() {
            @Override
            public void request(NetworkRequestDO requestDO, NetworkBridge.NetworkResponseCallback responseCallback) {
                try {
                    // The body map is serialized even for GET, where startRequest then drops it;
                    // an exception while building the call, such as the NullPointerException from
                    // HttpUrl.parse returning null for a malformed URL, becomes an error result
                    // here instead of reaching the bridge.
                    startRequest(requestDO, responseCallback, gson.toJson(requestDO.body), application);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseCallback.result(NetworkResponseDO.error("接口请求异常!"));
                }
            }

            @Override
            public void cancelRequestId(String requestId) {
                Log.d(TAG, "cancelRequestId: requestId=" + requestId);
            }

            @Override
            public boolean isAvailable() {
                // Status 0 means no network; every other value counts as available.
                int networkStatus = AppNetworkUtils.getNetworkStatusForTrack();
                return networkStatus != 0;
            }

            @Override
            public int networkState() {
                // Returns the same status code that isAvailable tests, without converting it.
                return AppNetworkUtils.getNetworkStatusForTrack();
            }
        };

        // 监听网络变化
        try {
            // The callback is registered on the application's ConnectivityManager with a default
            // request and is not unregistered anywhere here, so it stays active for the life of
            // the process.
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder().build(),
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onCapabilitiesChanged(
                                Network network, NetworkCapabilities networkCapabilities) {
                            super.onCapabilitiesChanged(network, networkCapabilities);
                            // Only a validated network counts as available; Wi-Fi is tested before
                            // cellular, so a network with both transports reports 2, cellular
                            // alone 3, any other transport 1, and an unvalidated one 0. Each
                            // change on any network calls NetworkHelper, so with several networks
                            // the most recent event sets the state.
                            if (networkCapabilities.hasCapability(
                                    NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                if (networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_WIFI)) {
                                    // WiFi
                                    NetworkHelper.onNetworkChanged(true, 2);
                                } else if (networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                    // 蜂窝网络
                                    NetworkHelper.onNetworkChanged(true, 3);
                                } else {
                                    // 其它
                                    NetworkHelper.onNetworkChanged(true, 1);
                                }
                            } else {
                                // 网络不可用
                                NetworkHelper.onNetworkChanged(false, 0);
                            }
                        }
                    });
        } catch (Exception e) {
            // A failed registration, such as a SecurityException when the network-state permission
            // is missing, is only logged; the network delegate assigned above keeps working.
            Log.e(TAG, "registerNetworkCallback failed", e);
        }
    }

    /**
     * Runs on the bridge caller's thread up to enqueue, then answers on OkHttp's callback thread;
     * each path through the callbacks below ends in a responseCallback.result call except the
     * token-expiry branch, which opens the login screen instead.
     */
    private static void startRequest(NetworkRequestDO requestDO, NetworkBridge.NetworkResponseCallback responseCallback, String bodyJson, Application application) {
        MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        // The JSON body is built for every method and then replaced by null for GET, because
        // OkHttp rejects a request body on GET.
        RequestBody body = RequestBody.create(mediaType, bodyJson);
        // method must be non-null and is matched case-sensitively; only exactly GET drops the body
        // and moves the parameters into the query string.
        if (requestDO.method.equals("GET")) {
            body = null;
        }
        Request.Builder request = new Request.Builder();
        String server = XApp.self().getServerUrl();
        // Base and path are joined with one slash: a server of base and a url of /v1/list become
        // base/ and v1/list, giving base/v1/list, while a server already ending in a slash is kept
        // as it is.
        if (!server.endsWith("/")) {
            server += "/";
        }

        String relativeUrl = requestDO.url;
        if (relativeUrl.startsWith("/")) {
            relativeUrl = relativeUrl.substring(1);
        }
        String fullUrl = server + relativeUrl;
        // HttpUrl.parse returns null for a malformed URL, and the resulting NullPointerException
        // propagates to the try in request.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(fullUrl).newBuilder();
        // requestDO.body must be non-null for GET, since size() is called on it.
        if (requestDO.method.equals("GET") && requestDO.body.size() > 0) {
            try {
                // body中模型数据，加在url上
                Set set = requestDO.body.entrySet();
                for (Object entryObj : set) {
                    if (!(entryObj instanceof Map.Entry)) continue;
                    Map.Entry entry = (Map.Entry) entryObj;
                    // Keys and values are sent through toString, so a body of {page=1, size=20}
                    // becomes ?page=1&size=20 and a nested map is sent in its toString form; a
                    // null key or value throws, the catch below logs it, and the request goes out
                    // with only the parameters added before it.
                    urlBuilder.addQueryParameter(entry.getKey().toString(), entry.getValue().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpUrl httpUrl = urlBuilder.build();
        // The verb is passed through as given, with the JSON body for non-GET methods and none for
        // GET.
        request.url(httpUrl).method(requestDO.method, body);
        Call call;
        // When BranchManager reports a private branch the 60-second client is used; otherwise the
        // shared client is used directly.
        if (BranchManager.isPrivate()) {
            call = getPrivateChannelClient().newCall(request.build());
        } else {
            call = OkHttpClientUtil.getClient().newCall(request.build());
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                // Logging the failure is wrapped on its own so that an error there still lets the
                // error result below reach the caller.
                try {
                    String path = call.request().url().encodedPath();
                    WhaleLogUtils.e("isd", "API", "api_error", WhaleLogUtils.getNetExtraData("", e.toString(), "", path, "Error"),true, false, call.request().url().encodedPath(), "", "");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Every transport failure gets the same fixed message; the IOException's detail
                // goes only to the logs.
                responseCallback.result(NetworkResponseDO.error("接口请求失败!"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String traceId = response.headers().get("whale_trace_id");
                    // A missing trace id header becomes an empty string before it is put into the
                    // log extra data.
                    if (traceId == null) traceId = "";
                    String urlPath = "";
                    // Reading the path is guarded on its own, so a failure leaves urlPath empty
                    // and parsing continues.
                    try {
                        urlPath = response.request().url().encodedPath();
                        Log.e("BEngine", "request path is " + urlPath);
                    } catch (Exception e) {
                        Log.e("BEngine", "get request url failed", e);
                    }
                    // The HTTP status code is not checked; any body that parses as a JSON object
                    // goes on to envelope handling, while a non-object or non-JSON body raises
                    // JSONException.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Map<String, Object> map = JsonToMap.jsonToMap(jsonObject);
                    // The envelope is recognized only when both data and errmsg exist; errno must
                    // then be present and data must be a map, otherwise the resulting exception
                    // becomes the generic parse error below.
                    if (map.containsKey("data") && map.containsKey("errmsg")) {
                        Map retData = (Map) map.get("data");
                        String errno = map.get("errno").toString();
                        String errmsg = (String) map.get("errmsg");
                        // errno=10000代表成功
                        if ("10000".equals(errno)) {
                            WhaleLogUtils.i("isd", "API", "api_succeed", WhaleLogUtils.getNetExtraData(errno, errmsg, traceId, urlPath, "Info"), true, false, call.request().url().encodedPath(), "", "");
                            // For example errno 10000 with data {list=[]} is logged as api_succeed
                            // and returned as a data result carrying that map and the errno.
                            responseCallback.result(NetworkResponseDO.data(retData, errno));
                        } else {
                            // errno=65002、62357、65001本地token失效后要退出，重新登录
                            if ("65002".equals(errno) || "62357".equals(errno) || "65001".equals(errno)) {
                                // Token expiry logs the user out and restarts at the login screen;
                                // NEW_TASK is required to start an activity from the application
                                // context, and CLEAR_TASK drops the existing back stack.
                                // responseCallback is not called on this path.
                                DataCenter.getInstance().quitLogin("后端返回token失效");
                                Intent intent = new Intent(application, NewLoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                application.startActivity(intent);
                            } else {
                                try {
                                    WhaleLogUtils.e("isd", "API", "api_response_data_error", WhaleLogUtils.getNetExtraData(errno, errmsg, traceId, urlPath, "Error"), true,false, call.request().url().encodedPath(), "", "");
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                // Any other errno is logged and returned with the server's own
                                // errmsg and errno.
                                responseCallback.result(NetworkResponseDO.error(errmsg, errno));
                            }
                        }
                    } else {
                        // A body without the envelope is passed back whole as data, with no errno.
                        responseCallback.result(NetworkResponseDO.data(map));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON failures get a different message from other exceptions, such as a
                    // missing errno or a data field that is not a map.
                    responseCallback.result(NetworkResponseDO.error("Json解析异常!"));
                } catch (Exception e) {
                    e.printStackTrace();
                    responseCallback.result(NetworkResponseDO.error("解析异常!"));
                }
            }
        });
    }

    private static void setupNotification(Application application) {
        NotificationBridge.delegate = new NotificationBridge.NotificationDelegate() {
            @Override
            public void receiveEventFromFlutter(String name, Map info) {
                // Wraps the event as a name plus optional info; a null info leaves the key out
                // rather than storing null, and the map is posted as EVENT_FLUTTER_NOTIFICATION.
                Map data = new HashMap();
                data.put("name", name);
                if (info != null) {
                    data.put("info", info);
                }
                XApp.sendEvent(EventConst.EVENT_FLUTTER_NOTIFICATION, data);
            }
        };
    }

    private static void setupFfi(Application application) {
        // Registers seven channels, each under a fixed name and each constructed with the
        // application context.
        WhaleFfiChannel.registerChannel("i18n", new I18NMethodChannel(application));
        WhaleFfiChannel.registerChannel("userInfo", new UserInfoMethodChannel(application));
        WhaleFfiChannel.registerChannel("router", new RouterMethodChannel(application));
        WhaleFfiChannel.registerChannel("config_center", new ConfigCenterMethodChannel(application));
        WhaleFfiChannel.registerChannel("privatization", new PrivatizationMethodChannel(application));
        WhaleFfiChannel.registerChannel("h5", new H5ConfigMethodChannel(application));
        WhaleFfiChannel.registerChannel("other", new OtherConfigMethodChannel(application));
    }

    private static void setupWhaleImage(Application application) {
        // WhaleImage is set up first, then one loader for network images and one for file images
        // are registered with it.
        WhaleImage.setup();
        WhaleImage.registerNetworkImageLoader(new NetworkImageLoader());
        WhaleImage.registerFileImageLoader(new FileImageLoader());
    }
}
