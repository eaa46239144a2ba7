// Stand-in for MobTech ShareSDK (cn.sharesdk, com.mob), which is served only from MobTech's own
// repository.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T result);
}
