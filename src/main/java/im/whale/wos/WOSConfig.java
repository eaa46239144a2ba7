package im.whale.wos;

import java.util.UUID;

public class WOSConfig {
    /**
     * The service name sent with each URL lookup, and the key pair that signs WOS requests
     * (BodyInterceptor).
     */
    public String serviceName;
    public String secret;
    public String credential;

    public WOSConfig(String serviceName, String secret, String credential) {
        this.serviceName = serviceName;
        this.secret = secret;
        this.credential = credential;
    }

    private static final String TOKEN_FORMAT = "%s_wos_token";
    private static final String KEY_FORMAT = "%s/mobile/%s";

    /**
     * @param fileName   原始文件名字
     * @param businessId 接口使用方的缩写，自己定
     * @return 上传key
     * @description 生成上传 key
     */
    public static String getUploadUriKey(String businessId, String fileName) {
        // fileName must contain "."; with none, substring(-1) throws
        // StringIndexOutOfBoundsException. The extension keeps its dot: ("ab", "x.y.jpg") gives
        // "ab/mobile/<random uuid>.jpg".
        String format = fileName.substring(fileName.lastIndexOf("."));
        UUID uuid = UUID.randomUUID();
        String fileNameNew = uuid + format;
        return String.format(KEY_FORMAT, businessId, fileNameNew);
    }

    /**
     * @param businessId 接口使用方的缩写，自己定
     * @return 缓存 token 的 key
     * @description 按 businessId 生成缓存 wos_token 的 key
     */
    public static String getWOSTokenKey(String businessId) {
        return String.format(TOKEN_FORMAT, businessId);
    }
}
