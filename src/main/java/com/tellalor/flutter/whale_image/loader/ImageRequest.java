/*
 * Immutable description of one image load, whose uniqueKey string identifies it in both caches.
 */
package com.tellalor.flutter.whale_image.loader;

//图片加载请求
public class ImageRequest {

    //插件id
    public final String pluginId;
    //请求id
    public final String requestId;
    //图片地址
    public final String url;
    //缩放比例
    public final double scale;
    //期望宽度
    public final int width;
    //期望高度
    public final int height;
    //flutter包名
    public final String flutterPackageName;

    //构造函数
    public ImageRequest(String pluginId, String requestId, String url,
                        double scale, int width, int height,
                        String flutterPackageName) {
        this.pluginId = pluginId;
        this.requestId = requestId;
        this.url = url;
        this.scale = scale;
        this.width = width;
        this.height = height;
        this.flutterPackageName = flutterPackageName;
    }

    //获取唯一键值
    public String uniqueKey() {
        // Joins six fields with "^_^" and leaves out flutterPackageName. For example, p, r, u,
        // 2.0, 100, 50 gives p^_^r^_^u^_^2.0^_^100^_^50, and null strings appear as null.
        return this.pluginId + "^_^"
                + this.requestId + "^_^"
                + this.url + "^_^"
                + this.scale + "^_^"
                + this.width + "^_^"
                + this.height;
    }

}
