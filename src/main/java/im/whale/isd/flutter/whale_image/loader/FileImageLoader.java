package im.whale.isd.flutter.whale_image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellalor.flutter.whale_image.loader.ImageLoader;
import com.tellalor.flutter.whale_image.loader.ImageRequest;
import com.tellalor.flutter.whale_image.loader.ImageResponse;
import com.tellalor.flutter.whale_image.utils.BitmapHelper;

import im.whale.isd.flutter.whale_image.glide.GlideMultiFrameImage;

import io.flutter.embedding.engine.loader.FlutterLoader;

public class FileImageLoader implements ImageLoader.LoadImageDelegate {
    private static final String TAG = "ImageLoader";

    @Override
    public void load(Context context, ImageRequest imageRequest, ImageResponse response) {

        try {
            Uri uri = null;

            // 判断URL类型
            if (imageRequest.url.startsWith("file://")) {
                // 文件URI，直接使用
                uri = Uri.parse(imageRequest.url);
            } else if (imageRequest.url.startsWith("asset://")) {
                // 资产URI，映射到 android_asset 目录
                String assetPath = imageRequest.url.substring("asset://".length());
                if (assetPath.startsWith("/")) {
                    uri = Uri.parse("file:///android_asset" + assetPath);
                } else {
                    uri = Uri.parse("file:///android_asset/" + assetPath);
                }

            } else {
                // 未知URI类型，尝试作为Flutter资产处理
                FlutterLoader loader = new FlutterLoader();
                // Initialization must finish before getLookupKeyForAsset can be used, and
                // ensureInitializationComplete blocks until it does.
                loader.startInitialization(context);
                loader.ensureInitializationComplete(context,null);

                String assetPath = imageRequest.url;
                String key;
                // A non-empty package name asks for the key of an asset bundled in that Flutter
                // package. A null or empty name uses the app's own asset key.
                if (imageRequest.flutterPackageName != null && !imageRequest.flutterPackageName.isEmpty()) {
                    key = loader.getLookupKeyForAsset(assetPath, imageRequest.flutterPackageName);
                } else {
                    key = loader.getLookupKeyForAsset(assetPath);
                }

                uri = Uri.parse("file:///android_asset/" + key);
            }
            Log.i(TAG, "FileImageLoader: " + uri.toString());
            // submit() starts the load without a view target, so the result reaches the caller
            // only through this listener.
            Glide.with(context).asDrawable().load(uri).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    response.fail(imageRequest, "Native加载失败: " + (e != null ? e.getMessage() : "null"));
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                    if (drawable instanceof GifDrawable) {
                        GlideMultiFrameImage glideMultiFrameImage = new GlideMultiFrameImage((GifDrawable) drawable);
                        response.success(imageRequest, glideMultiFrameImage);
                    } else if (drawable instanceof BitmapDrawable) {

                        response.success(imageRequest, ((BitmapDrawable) drawable).getBitmap());
                    } else {
                        // Covers drawables that are neither GIF nor BitmapDrawable. A null result
                        // is reported as a failure that includes the drawable's description.
                        Bitmap bitmap = BitmapHelper.toBitmap(drawable);
                        if (bitmap != null) {
                            response.success(imageRequest, bitmap);
                        } else {
                            response.fail(imageRequest, "Native加载失败:  resource : " + drawable);
                        }
                    }

                    return true;
                }
            }).submit();
        } catch (Exception e) {
            // Catches errors thrown before Glide takes over, for example from FlutterLoader; the
            // message may be null.
            response.fail(imageRequest, "Native加载失败: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
