/*
 * Carries one request from a Flutter method call to the delegate: the id arrives already prefixed
 * from NetworkPlugin, and the remaining fields come from call arguments.
 */
package com.tellalor.flutter.whale_base_kit.plugin.network.bridge;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供数据解析等
 */
public class NetworkRequestDO {
  /**
   * ID
   */
  public String requestId;
  /**
   * 本次请求的方法
   */
  public String method;
  /**
   * 本次请求的URL
   */
  public String url;
  /**
   * 本次请求的Body
   */
  public Map body;
  /**
   * 本次请求的额外头
   */
  public Map headers;
  /**
   * 本次请求的配置参数
   */
  public Map config;

  public NetworkRequestDO(String requestId, MethodCall call) {
    this.requestId = requestId;

    method = call.argument("method");
    url = call.argument("url");
    body = call.argument("body");
    headers = call.argument("headers");
    config = call.argument("config");

    // Body defaults to an empty map so the delegate never sees it null; headers and config may
    // stay null.
    if (body == null) {
      body = new HashMap();
    }
  }
}
