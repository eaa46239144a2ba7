/*
 * Builds Glide image requests from a URI string and an ImageView, choosing cache settings and, for
 * URLs on the listed storage hosts, appending x-oss-process resize or video-snapshot parameters
 * sized to the view. The view-based entry points measure the view with getWidth and getHeight,
 * pass the sizes to load(Context, ...), attach an optional listener and transformation, then call
 * into(). Static state shapes every request: OSSPrivate (set through setOssPrivateHost) skips
 * parameters for storage hosts other than aliyuncs.com, ENABLE_WEBP adds a format step, and
 * addImgVerify routes later remote URLs through GlideUrlUtils.deform.
 */
package com.tellalor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.tellalor.XApp;

import java.io.File;
import java.util.Locale;

public class OSSGlide {
    /**
     * Host kept by setOssPrivateHost; when it is non-empty, load sends storage-host URLs that are
     * not on aliyuncs.com without processing parameters.
     */
    public static String OSSPrivate = null;

    /**
     * Hosts whose URLs get processing parameters; load tests them with contains on the lower-cased
     * URI, so the host may appear anywhere in the string.
     */
    public static final String OOSHOST4 = "resourcehttp.cdn.example";
    public static final String OOSHOST5 = "oss-bucket.cdn.example";
    public static final String OSSHost = "aliyuncs.com";
    public static final String OSSHost2 = "resource.cdn.example";
    public static final String OSSHost3 = "resource.stage.cdn.example";

    /**
     * Marks an already-processed video URL and is also the start of the snapshot parameter that
     * load appends.
     */
    private static final String OSS_VIDEO_SUFFIX = "x-oss-process=video/snapshot,t_1000";

    /**
     * Prefix of image processing parameters; a URL that already contains it is loaded unchanged.
     */
    private static final String OSS_IMAGE_SUFFIX = "x-oss-process=image/";

    /**
     * scaleType values for load: VIDEO asks the server for a snapshot frame, IMAGE for a resize,
     * NONE for no parameters.
     */
    public static final int SCALE_TYPE_VIDEO = 1;
    public static final int SCALE_TYPE_IMAGE = 2;
    public static final int SCALE_TYPE_NONE = 3;
    public static String URL_PREFIX_HTTP = "http://";
    public static String URL_PREFIX_HTTPS = "https://";
    /**
     * When true, image resize URLs gain a /format,webp step before /auto-orient,1.
     */
    public static boolean ENABLE_WEBP=false;

    public static String splitMiddleHost(String url) {
        String prefix = null;
        if (url.contains(URL_PREFIX_HTTP)) {
            prefix = URL_PREFIX_HTTP;
        } else if (url.contains(URL_PREFIX_HTTPS)) {
            prefix = URL_PREFIX_HTTPS;
        }
        int index = prefix.length();
        int endIndex = url.length() - 1;
        return url.substring(index, endIndex);
    }

    public static boolean isHostValid(String host) {
        return !TextUtils.isEmpty(host) && (host.contains(URL_PREFIX_HTTP) || host.contains(URL_PREFIX_HTTPS));
    }

    /**
     * Invalid input leaves the previous OSSPrivate value in place.
     */
    public static void setOssPrivateHost(String host) {
        if (!isHostValid(host)) {
            return;
        }
        OSSGlide.OSSPrivate = splitMiddleHost(host);
    }

    /**
     * Falls back from laid-out width to measured width to a maxWidth under 2000; 0 means unknown,
     * and load then substitutes the screen width.
     */
    public static int getWidth(ImageView imageView) {
        //imageView的宽度
        if (imageView.getWidth() > 0) {
            return imageView.getWidth();
        }

        if (imageView.getMeasuredWidth() > 0) {
            return imageView.getMeasuredWidth();
        }

        if (imageView.getMaxWidth() > 0 && imageView.getMaxWidth() < 2000) {
            return imageView.getMaxWidth();
        }

        return 0;
    }

    /**
     * Unlike getWidth, prefers the measured height over the laid-out one; 0 means unknown, which
     * drops the h_ term from processed URLs.
     */
    public static int getHeight(ImageView imageView) {
        if (imageView.getMeasuredHeight() > 0) {
            return imageView.getMeasuredHeight();
        }

        //imageView的高度
        if (imageView.getHeight() > 0) {
            return imageView.getHeight();
        }

        if (imageView.getMaxHeight() > 0 && imageView.getMaxHeight() < 3600) {
            return imageView.getMaxHeight();
        }

        return 0;
    }

    /**
     * Passes 2 (SCALE_TYPE_IMAGE), so storage URLs are resized by the server before the circle
     * crop runs on the device; a null builder means nothing is loaded.
     */
    public static void loadCircleCropImage(String uri, ImageView imageView,final  RequestListener<Drawable> listener) {
        if (imageView != null) {
            RequestBuilder builder = load(imageView.getContext(), uri, getWidth(imageView), getHeight(imageView), 2);
            if (builder != null) {
                if(listener!=null){
                    builder.listener(listener);
                }
                ((RequestBuilder) builder.circleCrop()).into(imageView);
            }
        }
    }

    public static void loadRoundedImage(String uri, ImageView imageView, int radius,final RequestListener<Drawable> listener) {
        if (imageView != null) {
            RequestBuilder builder = load(imageView.getContext(), uri, getWidth(imageView), getHeight(imageView), SCALE_TYPE_IMAGE);
            if (builder != null) {
                if(listener!=null){
                    builder.listener(listener);
                }
                ((RequestBuilder) builder.transform(new RoundedCorners(radius))).into(imageView);
            }
        }
    }

    public static void loadImage(String uri, ImageView imageView) {
        loadImage(uri, imageView,null);
    }

    public static void loadImage(String uri, ImageView imageView,RequestListener<Drawable> listener) {
        if (imageView == null) {
            return;
        }
        load(uri, getWidth(imageView), getHeight(imageView), SCALE_TYPE_IMAGE, imageView,listener);
    }

    public static void loadVideo(String uri, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Scale type 1 is SCALE_TYPE_VIDEO, so storage-host URLs fetch a JPEG snapshot frame
        // instead of the video.
        load(uri, getWidth(imageView), getHeight(imageView), 1, imageView,null);
    }

    /**
     * Glide's into() must run on the main thread, so other threads post the call to the main
     * handler after the builder is fully configured.
     */
    public static void load(String uri, int width, int height, int scaleType, ImageView imageView,RequestListener<Drawable> listener) {
        if (imageView != null) {
            RequestBuilder builder = load(imageView.getContext(), uri, width, height, scaleType);
            if (builder != null) {
                if(listener!=null){
                    builder.listener(listener);
                }
                if(XApp.self().isInMainThread()) {
                    builder.into(imageView);
                }else{
                    HandlerUtils.getMainHandler().post(() -> builder.into(imageView));
                }
            }
        }
    }

    /**
     * Returns null for a null context or a finishing or destroyed Activity, so callers must check.
     * Otherwise the first matching branch wins: empty URI, file: URI, absolute path, GIF,
     * non-storage host, private host, already-processed URL, then parameters are appended.
     */
    public static RequestBuilder<Drawable> load(Context context, String uri, int width, int height, int scaleType) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return null;
            }
        }

        // An empty URI still yields a builder, with no size or cache settings.
        if (TextUtils.isEmpty(uri)) {
            return Glide.with(context).load(uri);
        }

        // Computed before width falls back to the screen width, so a 0x0 view never counts as
        // square.
        boolean isSquare = width == height && width > 0;

        if (width <= 0) {
            width = ViewUtils.getScreenWidth();
        }

        // file: URIs skip the disk cache while keeping the memory cache.
        if (uri.startsWith("file")) {
            Uri local = Uri.parse(uri);
            return Glide.with(context).load(local).override(width, height)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).onlyRetrieveFromCache(false);
        }

        // For absolute paths, video frames go to the disk cache as decoded resources; other files
        // are not cached on disk.
        if (uri.startsWith("/")) {
            File file = new File(uri);
            return Glide.with(context).load(file).override(width, height).skipMemoryCache(false)
                    .diskCacheStrategy(scaleType == SCALE_TYPE_VIDEO ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE).onlyRetrieveFromCache(false);
        }

        // The contains test runs first; isGif then requires the last path segment to end in .gif,
        // so "a.gif?s=1" qualifies but "/a.gif/b" does not.
        if(uri.toLowerCase().contains(".gif") && isGif(uri)){
            return Glide.with(context).load(urlDeform(uri)).skipMemoryCache(false);
        }

        boolean needOssParam = uri.toLowerCase().contains(OOSHOST4) ||
                uri.toLowerCase().contains(OOSHOST5) ||
                uri.toLowerCase().contains(OSSHost) ||
                uri.toLowerCase().contains(OSSHost2) ||
                uri.toLowerCase().contains(OSSHost3);

        if (!needOssParam) {
            return Glide.with(context).load(urlDeform(uri)).override(width, height);
        }

        // OOS PRIVATE
        if (!TextUtils.isEmpty(OSSPrivate) && !uri.toLowerCase().contains(OSSHost)) {
            // With a private host configured, storage URLs other than aliyuncs.com load as plain
            // sized requests.
            return Glide.with(context).load(urlDeform(uri)).override(width, height);
        }

        // Already-processed URLs load as given, with no override, so the server's output size
        // stands.
        if (uri.toLowerCase().contains(OSS_IMAGE_SUFFIX) || uri.toLowerCase().contains(OSS_VIDEO_SUFFIX)) {
            return Glide.with(context).load(urlDeform(uri)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        // Example: width 300, height 300 and no "?" give
        // "?x-oss-process=image/resize,limit_0,m_fill,h_300,w_300/quality,q_100/auto-orient,1"; an
        // existing query switches the separator to "&".
        if (scaleType == SCALE_TYPE_IMAGE) {
            if (!uri.contains("?")) {
                if (isSquare) {
                    uri = uri + "?" + OSS_IMAGE_SUFFIX + String.format(Locale.SIMPLIFIED_CHINESE, "resize,limit_0,m_fill,h_%d,w_%d/quality,q_100", height, width);
                } else {
                    uri = uri + "?" + OSS_IMAGE_SUFFIX + String.format(Locale.SIMPLIFIED_CHINESE, "resize,limit_0,lfit,h_%d,w_%d/quality,q_100", height, width);
                }
            } else {
                if (isSquare) {
                    uri = uri + "&" + OSS_IMAGE_SUFFIX + String.format(Locale.SIMPLIFIED_CHINESE, "resize,limit_0,m_fill,h_%d,w_%d/quality,q_100", height, width);
                } else {
                    uri = uri + "&" + OSS_IMAGE_SUFFIX + String.format(Locale.SIMPLIFIED_CHINESE, "resize,limit_0,lfit,h_%d,w_%d/quality,q_100", height, width);
                }
            }

            // Example: width 1080, height 0 gives "resize,limit_0,lfit,w_1080/quality,q_100", so
            // only width limits the resize.
            if (height == 0) {
                uri = uri.replace(",h_0", "");
            }

            if(ENABLE_WEBP){
                uri = uri + "/format,webp";
            }
            uri = uri + "/auto-orient,1";
        } else if (scaleType == SCALE_TYPE_VIDEO) {
            // Example: width 720, height 0 and no query give
            // "?x-oss-process=video/snapshot,t_1000,f_jpg,w_720" after the h_0 removal below.
            if (!uri.contains("?")) {
                uri = uri + "?" + OSS_VIDEO_SUFFIX + String.format(Locale.SIMPLIFIED_CHINESE, ",f_jpg,h_%d,w_%d", height, width);
            } else {
                uri = uri + "&" + OSS_VIDEO_SUFFIX + String.format(Locale.SIMPLIFIED_CHINESE, ",f_jpg,h_%d,w_%d", height, width);
            }

            if (height == 0) {
                uri = uri.replace(",h_0", "");
            }
        }

        Log.w("cache", "glide: " + uri+" w :"+width+" h: "+height);

        // No override here because the size is in the URL; SCALE_TYPE_NONE reaches this point with
        // the URL unchanged.
        return Glide.with(context).load(urlDeform(uri)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE
        ).onlyRetrieveFromCache(false);
    }

    /**
     * Clears any Glide request on the view and swallows every Throwable, e.g. from Glide.with on a
     * destroyed activity.
     */
    public static void releaseSafe(ImageView imageView){
        try {
            if (imageView != null) {
                if(imageView.getContext()!=null){
                    Glide.with(imageView.getContext()).clear(imageView);
                }
            }
        } catch (Throwable e) {}
    }

    /**
     * Any parse error counts as not a GIF.
     */
    private static boolean isGif(String urlStr) {
        try {
            Uri uri = Uri.parse(urlStr);
            String uriStr = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(uriStr) && uriStr.toLowerCase().endsWith(".gif")) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Set only by addImgVerify; nothing shown sets it back to false.
     */
    private static boolean ENABLE_VERIFY = false;

    /**
     * Returns the raw string or whatever GlideUrlUtils.deform builds from it, hence the Object
     * type used as Glide's load model.
     */
    private static Object urlDeform(String str) {
        return ENABLE_VERIFY ? GlideUrlUtils.deform(str) : str;
    }

    /**
     * Registers the header, then switches later remote loads to deform; builders made earlier keep
     * their old model.
     */
    public static void addImgVerify(String key, String value) {
        GlideUrlUtils.addHeader(key,value);
        ENABLE_VERIFY = true;
    }
}
