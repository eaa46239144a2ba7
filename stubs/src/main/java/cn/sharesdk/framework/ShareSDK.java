// Stand-in for MobTech ShareSDK (cn.sharesdk, com.mob), which is served only from MobTech's own
// repository.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wework.Wework;

public class ShareSDK {
    /** The platform of that name, or null for a name this stand-in doesn't have. */
    public static Platform getPlatform(String name) {
        switch (name) {
            case Wechat.NAME: return new Wechat();
            case WechatMoments.NAME: return new WechatMoments();
            case Wework.NAME: return new Wework();
            default: return null;
        }
    }

    /** Turns the SDK's debug log off; it logs nothing here. */
    public static void closeDebug() {
    }
}
