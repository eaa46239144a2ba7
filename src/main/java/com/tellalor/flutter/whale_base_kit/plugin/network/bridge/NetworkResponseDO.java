/*
 * Holds a delegate's response as data, error and code. It is built through the static factories
 * and converted by toMap into the map NetworkPlugin sends to Flutter.
 */
package com.tellalor.flutter.whale_base_kit.plugin.network.bridge;

import com.tellalor.flutter.whale_base_kit.utils.JsonToMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提供数据解析等
 */
public class NetworkResponseDO {
  /**
   * 结果data
   */
  public Map data;
  /**
   * 错误信息
   */
  public String error;
  /**
   * 错误代码
   */
  public String code;

  public static NetworkResponseDO error(String error) {
    return error(error, null);
  }

  public static NetworkResponseDO error(String error, String code) {
    NetworkResponseDO nrdo = new NetworkResponseDO();
    nrdo.error = error;
    nrdo.code = code;
    return nrdo;
  }

  public static NetworkResponseDO data(Map map) {
    return data(map, null);
  }

  public static NetworkResponseDO data(Map data, String code) {
    NetworkResponseDO nrdo = new NetworkResponseDO();
    nrdo.data = data;
    nrdo.code = code;
    return nrdo;
  }

  public static NetworkResponseDO data(String str) {
    return data(str, null);
  }

  /**
   * Parses the string as a JSON object. On any failure the result holds only the error text, and
   * the given code is dropped.
   */
  public static NetworkResponseDO data(String str, String code) {
    NetworkResponseDO nrdo = new NetworkResponseDO();
    try {
      nrdo.data = JsonToMap.jsonToMap(new JSONObject(str));
      nrdo.code = code;
    } catch (Exception e) {
      nrdo.error = "Parse json failed";
      nrdo.code = null;
    }
    return nrdo;
  }

  /**
   * Null or empty fields are left out, so data("{}") yields an empty map with no data key.
   */
  public Map toMap() {
    Map map = new HashMap();
    if (code != null && !code.isEmpty()) {
      map.put("code", code);
    }
    if (error != null && !error.isEmpty()) {
      map.put("error", error);
    }
    if (data != null && !data.isEmpty()) {
      map.put("data", data);
    }
    return map;
  }
}
