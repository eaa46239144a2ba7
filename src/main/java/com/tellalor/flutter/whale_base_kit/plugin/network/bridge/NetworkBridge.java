/*
 * Declares the network delegate contract and holds its one static implementation. request reports
 * back through NetworkResponseCallback instead of a return value, so it can complete later.
 */
package com.tellalor.flutter.whale_base_kit.plugin.network.bridge;

/**
 * 桥接模块：
 *  1.提供制定的协议接口
 *  2.管理协议接口的实现者
 */
public class NetworkBridge {
  /**
   * 行为代理
   */
  public static NetworkDelegate delegate;

  /**
   * 行为接口
   */
  public interface NetworkDelegate {
    boolean isAvailable();

    int networkState();

    void cancelRequestId(String requestId);

    void request(NetworkRequestDO ldo, NetworkResponseCallback callback);
  }

  /**
   * 回调
   */
  public interface NetworkResponseCallback {
    void result(NetworkResponseDO ldo);
  }
}
