/*
 * Gson target for the reverse-geocoding reply, where Result and Location mirror nested JSON
 * objects by field name; a status of 0 is treated as success, and result.addressComponent carries
 * the country code used downstream.
 */
package im.whale.p2p.p2p_mode;

import java.io.Serializable;

/**
 * 调用百度地图逆地址解析(根据坐标反推地址) 的响应结果
 */
public class CoordinateGeocodeResponse implements Serializable {

    public int status;
    public Result result;

    public class Result {

        public Location location;
        public String formatted_address;
        public String business;
        public String sematic_description;
        public long cityCode;
        public CoordinateAddress addressComponent;
    }


    public class Location {

        public double lng;
        public double lat;
    }


}
