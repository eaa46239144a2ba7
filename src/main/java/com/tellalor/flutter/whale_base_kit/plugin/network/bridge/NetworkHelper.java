/*
 * Keeps a static list of attached NetworkPlugin instances and broadcasts network changes to each
 * one. All three methods synchronize on the class, so registration and broadcasting never
 * interleave.
 */
package com.tellalor.flutter.whale_base_kit.plugin.network.bridge;

import com.tellalor.flutter.whale_base_kit.plugin.network.NetworkPlugin;

import java.util.LinkedList;
import java.util.List;

public class NetworkHelper {

  private static final List<NetworkPlugin> list = new LinkedList<>();

  public static synchronized void addPlugin(NetworkPlugin plugin) {
    list.add(plugin);
  }

  public static synchronized void removePlugin(NetworkPlugin plugin) {
    list.remove(plugin);
  }

  public static synchronized void onNetworkChanged(boolean isAvailable, int networkState) {
    for (NetworkPlugin plugin : list) {
      plugin.onNetworkChanged(isAvailable, networkState);
    }
  }
}
