/*
 * Loads a remote image url with Glide. The url is first checked with java.net.URI, then parsed
 * into an Android Uri and requested with disk caching of both source and decoded data. The result
 * is delivered through ImageResponse by the same rules as file loading: a GIF becomes a
 * GlideMultiFrameImage, a BitmapDrawable gives its bitmap, other drawables go through
 * BitmapHelper, and every failure path calls response.fail.
 */
package im.whale.isd.flutter.whale_image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tellalor.flutter.whale_image.loader.ImageLoader;
import com.tellalor.flutter.whale_image.loader.ImageRequest;
import com.tellalor.flutter.whale_image.loader.ImageResponse;
import com.tellalor.flutter.whale_image.utils.BitmapHelper;

import im.whale.isd.flutter.whale_image.glide.GlideMultiFrameImage;

import java.net.URI;

public class NetworkImageLoader implements ImageLoader.LoadImageDelegate {
    private static final String TAG = "ImageLoader";

    @Override
    public void load(Context context, ImageRequest imageRequest, ImageResponse response) {
        try {
            Log.i(TAG, "NetworkImageLoader: url=" + imageRequest.url);
            // Validates the URL syntax; throws on a malformed URL
            new URI(imageRequest.url);

            Uri data = Uri.parse(imageRequest.url);
            // DiskCacheStrategy.ALL keeps both the downloaded bytes and the decoded resource on
            // disk, so a repeat request can skip the network.
            Glide.with(context).asDrawable().diskCacheStrategy(DiskCacheStrategy.ALL).load(data).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                    response.fail(imageRequest, "Native加载失败: " + (e != null ? e.getMessage() : "null"));
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                    // An animated GIF is handed over as a frame source rather than a single
                    // bitmap. The wrapper registers itself as the drawable's callback to report
                    // frames.
                    if (drawable instanceof GifDrawable) {
                        GlideMultiFrameImage glideMultiFrameImage = new GlideMultiFrameImage((GifDrawable) drawable);
                        response.success(imageRequest, glideMultiFrameImage);
                    } else if (drawable instanceof BitmapDrawable) {

                        response.success(imageRequest, ((BitmapDrawable) drawable).getBitmap());
                    } else {
                        // A null bitmap from the conversion is reported as a failure instead of
                        // being passed to success.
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
            // A URISyntaxException from the syntax check ends here, so a malformed url fails
            // before any Glide request is made.
            response.fail(imageRequest, "Native加载失败: " + e.getMessage());
            e.printStackTrace();
        }

    }
}
