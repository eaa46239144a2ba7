// Stand-in for MobTech ShareSDK (cn.sharesdk, com.mob), which is served only from MobTech's own
// repository.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how an action on a platform, such as a share, ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
