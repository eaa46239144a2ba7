/*
 * Chooses the connection mode character for a device and keeps the data that choice rests on. init
 * stores the context, starts an asynchronous lookup of the client's public IP record, and loads a
 * table from the country_code.json asset that maps two-letter codes to Chinese country names. The
 * IP record is cached through SpUtils under one key. getP2PMode with a code returns '^' for the
 * private flag or the matching channel; otherwise it returns '~' only when the cached IP country
 * equals the mapped device country, or, with no cache, when the device is in 中国. getDeviceCountry
 * reverse-geocodes synchronously and caches the result per location string.
 */
package im.whale.p2p.p2p_mode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tellalor.XApp;
import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.client.OkHttpClientUtil;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.utils.ResourceUtil;
import im.whale.isd.common.utils.TimeUtils;
import im.whale.isd.common.utils.channel.ChannelUtils;
import im.whale.p2p.JsonTool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 远程p2p模式选择管理器：
 * 1.获取客户端的外网ip、所在地域等
 * 2.获取设备所在国家
 * 3.判断，客户端和设备在同一国家则选择P2P-ALL模式，否则选择P2P-E模式
 */
public class P2PModeManager {

    /**
     * Lazily created single instance; getInstance creates it under the class lock, so concurrent
     * first calls share one object.
     */
    private static P2PModeManager _instance;

    public static P2PModeManager getInstance() {
        synchronized (P2PModeManager.class) {
            if (_instance == null) {
                _instance = new P2PModeManager();
            }
            return _instance;
        }

    }


    /**
     * Used as Retrofit's base URL, but both API methods declare absolute URLs, so their requests
     * go to those addresses instead.
     */
    private static final String IP_ADDRESS_URL = "https://ip-lookup.example";
    /**
     * SpUtils key under which the last successful IP record is stored, read by getP2PMode,
     * getP2PModeConnectInfo and getIpAddress.
     */
    private static final String IP_ADDRESS = "ip_address";
    private P2PModeApi api;
    /**
     * Set by init and used by initCountryCodeMap to read the asset, so init must run before any
     * lookup triggers a table load.
     */
    private Context context;

    /**
     * Fallback returned by getDeviceCountry and getIpAddress when no better value is found, and
     * the reference country for the no-cache branch of getP2PMode.
     */
    private static final String COUNTRY_CHINA = "中国";

    /**
     * key为2位国家编码 如：CN ，value为国家中文名称，如：中国
     * 用于将百度地图反地址解析中返回的国家编码
     */
    private Map<String, String> countryCodes = new HashMap<>();

    /**
     * Builds a client from the shared OkHttp client with basic request and response line logging,
     * then a Retrofit instance that tries the scalars converter before Gson.
     */
    private P2PModeManager() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Logs request and response lines at the network level, no bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = OkHttpClientUtil.getClient().newBuilder()
                .addNetworkInterceptor(interceptor)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IP_ADDRESS_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(P2PModeApi.class);

    }


    /**
     * getIP only enqueues a request, so right after init the cache may still hold an older record
     * or none; the country table, by contrast, is loaded before init returns.
     */
    public void init(Context context) {
        this.context = context;
        getIP();
        initCountryCodeMap();
    }

    /**
     * 当用户仅将应用放于后台运行，再次返回应用不会重新检测ip
     * 当用户对应用 停止后，再次启动应用则会重新进行ip检测
     */
    public void getIP() {
        IPAddress result = SpUtils.getObject(IP_ADDRESS, IPAddress.class);
        if (result != null) {
            String lastIpDate = TimeUtils.getDateFromMillisecond(result.expiredTime);
            String currentDate = TimeUtils.getDateFromMillisecond(System.currentTimeMillis());
            TextUtils.equals(lastIpDate, currentDate);
        }
        // Only a successful HTTP reply whose body has code 200 and non-null data replaces the
        // cached record; a failure only logs, leaving any older record in place.
        api.getIPAddress().enqueue(new Callback<IPAddressResponse>() {
            @Override
            public void onResponse(Call<IPAddressResponse> call, Response<IPAddressResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                        IPAddress ipAddress = response.body().data;
                        ipAddress.expiredTime = System.currentTimeMillis(); //将当前时间 做为缓存的时间
                        Log.e("===ip===", ipAddress.ip + "," + ipAddress.country);
                        SpUtils.saveObject(IP_ADDRESS, ipAddress);
                    }
                }
            }

            @Override
            public void onFailure(Call<IPAddressResponse> call, Throwable t) {
                Log.e("===ip===", "==onFailure==" + t.getMessage());
            }
        });
    }


    /**
     * 获取p2p模式选择
     * @param locationCountryCode 设备所在国家的2位缩写
     * @return P2P-ALL模式返回'~' ， P2P-E模式返回'^'
     */
    public char getP2PMode(String locationCountryCode) {
        Log.e("==P2PModeManager==", "device_country_code=" + locationCountryCode);
        // The private flag and the matching distribution channel both force '^' before any country
        // is compared.
        if(DataCenter.getInstance().isPrivate()){
            return '^';
        }

        String channel = ChannelUtils.getChannel(XApp.app().getApplicationContext());
        if(TextUtils.equals("google-play", channel)){
            return '^';
        }

        // 设备所在国家
        String deviceCountry = getCountryZhForCode(locationCountryCode);
        // 外网ip所在国家
        IPAddress ipAddress = SpUtils.getObject(IP_ADDRESS, IPAddress.class);
        // Example: a cached country of 中国 and a code that maps to 中国 give '~'; an unmapped code
        // yields an empty string, which differs from a non-empty cached country and gives '^'.
        if (ipAddress != null) {
            Log.e("==P2PModeManager==", "ip_address="+ipAddress.country+","+deviceCountry);
            if (!TextUtils.equals(ipAddress.country, deviceCountry)) {
                return '^';
            }
        } else {
            //ip检测失败，检测是否设备在中国，不在中国则走P2P-E，在中国则走P2P-ALL
            if (!TextUtils.equals(COUNTRY_CHINA, deviceCountry)) {
                return '^';
            }
        }
        return '~';
    }

    /**
     * 获取客户端与设备连接的数据详情（ip地址、所在国家）
     * @param locationCountryCode 设备所在国家的2位缩写
     * @return
     */
    public P2PModeConnectInfo getP2PModeConnectInfo(String locationCountryCode) {
        // Without a cached IP record every field stays null, including deviceCountry, even though
        // a code was passed.
        P2PModeConnectInfo connectInfo = new P2PModeConnectInfo();
        IPAddress ipAddress = SpUtils.getObject(IP_ADDRESS, IPAddress.class);
        if (ipAddress != null) {
            // 客户端外网ip
            connectInfo.clientIp = ipAddress.ip;
            // 客户端外网ip对应的地域
            connectInfo.clientCountry = ipAddress.country;
            // 设备所在国家的中文名称
            connectInfo.deviceCountry = getCountryZhForCode(locationCountryCode);
        }
        return connectInfo;
    }

    /**
     * 获取p2p模式选择
     * @param
     * @return P2P-ALL模式返回'~' ， P2P-E模式返回'^'
     */
    public char getP2PMode() {
        // Same two checks as the overload that takes a code, but with no country comparison, so
        // every other case returns '~'.
        if(DataCenter.getInstance().isPrivate()){
            return '^';
        }

        String channel = ChannelUtils.getChannel(XApp.app().getApplicationContext());
        if(TextUtils.equals("google-play", channel)){
            return '^';
        }

        return '~';
    }


    public String getDeviceCountry(String location) {
        Log.e("=======", "==location==" + location);
        try {
            // The location string itself is the SpUtils key, so each distinct coordinate string
            // gets its own cached country name.
            String deviceCountry = SpUtils.getString(location);
            if (!TextUtils.isEmpty(deviceCountry)) {
                return deviceCountry;
            }
            // execute() runs the request on the calling thread, so this must be called off the
            // main thread, where Android refuses network work.
            Response<CoordinateGeocodeResponse> responseResponse = api.geocoding(location).execute();
            if (responseResponse.isSuccessful()) {
                // Status 0 is the success value; the two-letter ISO code is mapped through
                // countryCodes, so an unknown code is cached and returned as an empty string
                // rather than falling back to 中国.
                if (responseResponse.body() != null && responseResponse.body().status == 0) {
                    CoordinateGeocodeResponse.Result result = responseResponse.body().result;
                    if (result != null && result.addressComponent != null) {
                        CoordinateAddress address = result.addressComponent;
                        //返回形式 如:US
                        String country = address.country_code_iso2;
                        String countryZh = getCountryZhForCode(country);
                        SpUtils.saveString(location, countryZh);
                        return countryZh;
                    }

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on a non-success HTTP code, a non-zero status, missing result fields or an
        // IOException; nothing is cached in these cases.
        return COUNTRY_CHINA;
    }

    /**
     * Returns the cached IP country, or 中国 when no record exists or its country is empty.
     */
    public String getIpAddress() {
        IPAddress ipAddress = SpUtils.getObject(IP_ADDRESS, IPAddress.class);
        if (ipAddress != null) {
            if (!TextUtils.isEmpty(ipAddress.country)) {
                return ipAddress.country;
            }
        }
        return COUNTRY_CHINA;
    }


    /**
     * Called from init and again by getCountryZhForCode whenever the map is empty, so an empty
     * table is re-read on every lookup.
     */
    private void initCountryCodeMap() {
        String json = ResourceUtil.getJson("country_code.json", context);
        countryCodes = JsonTool.getMapFromJson(json);
        Log.e("======", "==countryCodes==" + countryCodes.toString());
    }


    /**
     * 根据2位国家编码查询国家中文名称
     * @param countryCode
     * @return
     */
    private String getCountryZhForCode(String countryCode) {
        if (countryCodes == null || countryCodes.size() == 0) {
            initCountryCodeMap();
        }
        // An unknown code finds no entry and is turned into an empty string, so callers get either
        // a name or "".
        String countryZh = countryCodes.get(countryCode);
        if (TextUtils.isEmpty(countryZh)) {
            return "";
        }
        return countryZh;
    }


}
