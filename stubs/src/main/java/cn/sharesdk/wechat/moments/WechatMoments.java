// Stand-in for MobTech ShareSDK (cn.sharesdk, com.mob), which is served only from MobTech's own
// repository.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
