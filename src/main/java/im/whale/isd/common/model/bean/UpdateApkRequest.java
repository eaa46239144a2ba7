package im.whale.isd.common.model.bean;

/**
 * A new app version as the update check returns it: where to get it, its code and the codes
 * below which updating is recommended or enforced, and the store channel.
 */
public class UpdateApkRequest {
    public String urlPath;
    public String channel;
    public int versionCode;
    public int miniRecommendVersionCode;
    public int miniEnforceVersionCode;
}
