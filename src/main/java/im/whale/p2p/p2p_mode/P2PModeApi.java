package im.whale.p2p.p2p_mode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * p2p模式选择的相关api
 * 1.获取客户端的外网ip、所在地域等
 * 2.获取设备所在国家
 */
interface P2PModeApi {

    /**
     * 获取检测客户端外网ip的地址和运营商
     */
    @GET("https://ip-lookup.example")
    Call<IPAddressResponse> getIPAddress();

    // 根据坐标逆地址解析，获取所在国家
    @GET("https://api.map.baidu.com/reverse_geocoding/v3/?ak=YOUR_BAIDU_AK&output=json")
    Call<CoordinateGeocodeResponse> geocoding(@Query("location") String location);

}
