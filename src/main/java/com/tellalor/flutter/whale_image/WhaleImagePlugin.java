/*
 * Serves the Flutter channel "whale_image/method". It turns Dart calls into image loads whose
 * results come back either as a texture id with its size or as a map built from the image's
 * pixels. A request marks its requestId active in mRequestManager and picks the network or file
 * delegate from ImageLoader by URL prefix. The delegate's callback then passes through
 * InMainThread.run to a success or failure handler, and the success handlers first check that the
 * requestId is still marked active. Created textures and byte holders are registered in
 * ImageTextureManager or ImageBytesManager under the request and removed by the matching release
 * call. Every reply, errors included, is sent through result.success as a map, and errors carry an
 * "error" key.
 */
package com.tellalor.flutter.whale_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.tellalor.flutter.whale_base_kit.utils.InMainThread;
import com.tellalor.flutter.whale_image.image.bytes.ImageBytes;
import com.tellalor.flutter.whale_image.image.bytes.ImageBytesManager;
import com.tellalor.flutter.whale_image.image.texture.ImageTexture;
import com.tellalor.flutter.whale_image.image.texture.ImageTextureManager;
import com.tellalor.flutter.whale_image.loader.ImageLoader;
import com.tellalor.flutter.whale_image.loader.ImageRequest;
import com.tellalor.flutter.whale_image.loader.ImageResponse;
import com.tellalor.flutter.whale_image.loader.MultiFrameImage;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registered as a FlutterPlugin. onAttachedToEngine must run before any method call arrives,
 * because it sets the context, texture registry and channel that the handlers rely on.
 */
public class WhaleImagePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Returns the application context set on attach; it is null before onAttachedToEngine and
     * after onDetachedFromEngine.
     */
    public Context getContext() {
        return mContext;
    }

    private Context mContext;
    /**
     * Held weakly, so a texture handler that runs after the registry is gone, or after detach has
     * cleared this reference, gets null and replies "textureRegistry is invalid." instead of
     * drawing.
     */
    private WeakReference<TextureRegistry> mWeakTextureRegistry;
    private MethodChannel mMethodChannel;
    // requestId -> whether the request is still active
    private final Map<String, Boolean> mRequestManager = new HashMap<>();
    /**
     * One random id per plugin instance, passed into every ImageRequest this instance builds, so
     * each request carries the instance that created it.
     */
    private final String mPluginId = UUID.randomUUID().toString();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // Keeps the application context rather than an activity, so it is still usable when a load
        // finishes later.
        mContext = flutterPluginBinding.getApplicationContext();
        mWeakTextureRegistry = new WeakReference<>(flutterPluginBinding.getTextureRegistry());
        mMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "whale_image/method");
        // From this point Flutter routes every call on this channel to onMethodCall.
        mMethodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clearing these references makes later callbacks see null; a texture handler then fails
        // its registry check and replies with an error.
        mContext = null;
        mWeakTextureRegistry.clear();
        if (mMethodChannel != null) {
            // Unregistering the handler stops further calls from Dart from reaching this instance.
            mMethodChannel.setMethodCallHandler(null);
            mMethodChannel = null;
        }
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        if ("requestImageTexture".equals(call.method)) {
            final String requestId = (String) call.argument("requestId");
            // A missing or empty requestId is answered immediately, before anything is recorded in
            // mRequestManager.
            if (requestId == null || requestId.isEmpty()) {
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("error", "requestId is null.");
                // Errors go out through result.success with an "error" key rather than
                // result.error, so Dart must inspect the returned map.
                result.success(errorMap);
                return;
            }
            String url = (String) call.argument("url");
            String pkgName = (String) call.argument("package");
            // Optional numbers fall back to defaults when absent or of another type: scale becomes
            // 1.0, and width and height become 0. A Dart int arrives as Integer only while it fits
            // in 32 bits, so a width of 5000000000 arrives as Long, fails the instanceof check and
            // stays 0.
            double scale = 1.0;
            if (call.argument("scale") != null && call.argument("scale") instanceof Double) {
                scale = (double) call.argument("scale");
            }
            int width = 0;
            if (call.argument("width") != null && call.argument("width") instanceof Integer) {
                width = (int) call.argument("width");
            }
            int height = 0;
            if (call.argument("height") != null && call.argument("height") instanceof Integer) {
                height = (int) call.argument("height");
            }
            final ImageRequest imageRequest = new ImageRequest(mPluginId, requestId, url, scale, width, height, pkgName);
            // Marks the request active before loading starts; the success handlers refuse to
            // produce a texture once releaseImageTexture has removed this entry.
            mRequestManager.put(requestId, true);
            if (url.startsWith("http")) {
                // The delegates are static fields on ImageLoader assigned outside this class; if
                // the needed one is null, the call fails at once.
                if (ImageLoader.networkImageDelegate == null) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "networkImageDelegate is invalid.");
                    result.success(errorMap);
                    return;
                }
                ImageLoader.networkImageDelegate.load(mContext, imageRequest, new ImageResponse() {
                    @Override
                    public void success(ImageRequest request, MultiFrameImage multiFrameImage) {
                        // executed comes from ImageResponse. Each of the three callbacks
                        // increments it, and only the call that brings it to 1 goes on. A delegate
                        // that reports more than once therefore still produces a single reply,
                        // because a Result may be answered only once.
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        // requestId is passed separately because the handler checks the mark by
                        // id, while the request drives sizing and registration.
                        onRequestImageTextureSuccess(requestId, request, multiFrameImage, result);
                    }

                    @Override
                    public void success(ImageRequest request, Bitmap bitmap) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageTextureSuccess(requestId, request, bitmap, result);
                    }

                    @Override
                    public void fail(ImageRequest request, String error) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageTextureFail(requestId, request, error, result);
                    }
                });
            } else {
                if (ImageLoader.fileImageDelegate == null) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "fileImageDelegate is invalid.");
                    result.success(errorMap);
                    return;
                }
                // Uses the same callback shape as the network branch, so file and network loads
                // end in the same handlers.
                ImageLoader.fileImageDelegate.load(mContext, imageRequest, new ImageResponse() {
                    @Override
                    public void success(ImageRequest request, MultiFrameImage multiFrameImage) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageTextureSuccess(requestId, request, multiFrameImage, result);
                    }

                    @Override
                    public void success(ImageRequest request, Bitmap bitmap) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageTextureSuccess(requestId, request, bitmap, result);
                    }

                    @Override
                    public void fail(ImageRequest request, String error) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageTextureFail(requestId, request, error, result);
                    }
                });
            }
        } else if ("releaseImageTexture".equals(call.method)) {
            // Release parses the same arguments as the request because it builds a new
            // ImageRequest from them rather than looking up the one created at request time.
            String requestId = (String) call.argument("requestId");
            if (requestId == null || requestId.isEmpty()) {
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("error", "requestId is null.");
                result.success(errorMap);
                return;
            }
            String url = (String) call.argument("url");
            String pkgName = (String) call.argument("package");
            double scale = 1.0;
            if (call.argument("scale") != null && call.argument("scale") instanceof Double) {
                scale = (double) call.argument("scale");
            }
            int width = 0;
            if (call.argument("width") != null && call.argument("width") instanceof Integer) {
                width = (int) call.argument("width");
            }
            int height = 0;
            if (call.argument("height") != null && call.argument("height") instanceof Integer) {
                height = (int) call.argument("height");
            }
            ImageRequest imageRequest = new ImageRequest(mPluginId, requestId, url, scale, width, height, pkgName);
            // Removing the mark first means a load still in flight for this requestId replies
            // "requestId is invalid." instead of creating a texture.
            mRequestManager.remove(requestId);
            ImageTextureManager.remove(imageRequest);
            Map<String, Object> successMap = new HashMap<>();
            successMap.put("success", true);
            // Release reports success whenever requestId is present, whether or not anything was
            // registered under it.
            result.success(successMap);
        } else if ("requestImageBytes".equals(call.method)) {
            // Follows the same flow as requestImageTexture, but success ends in
            // onRequestImageBytesSuccess, which returns pixel data in the reply instead of a
            // texture id.
            final String requestId = (String) call.argument("requestId");
            if (requestId == null || requestId.isEmpty()) {
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("error", "requestId is null.");
                result.success(errorMap);
                return;
            }
            String url = (String) call.argument("url");
            String pkgName = (String) call.argument("package");
            double scale = 1.0;
            if (call.argument("scale") != null && call.argument("scale") instanceof Double) {
                scale = (double) call.argument("scale");
            }
            int width = 0;
            if (call.argument("width") != null && call.argument("width") instanceof Integer) {
                width = (int) call.argument("width");
            }
            int height = 0;
            if (call.argument("height") != null && call.argument("height") instanceof Integer) {
                height = (int) call.argument("height");
            }
            final ImageRequest imageRequest = new ImageRequest(mPluginId, requestId, url, scale, width, height, pkgName);
            // Shares mRequestManager with the texture branch, so a texture request and a bytes
            // request with the same requestId share one mark, and releasing either one clears it
            // for both.
            mRequestManager.put(requestId, true);
            if (url.startsWith("http")) {
                if (ImageLoader.networkImageDelegate == null) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "networkImageDelegate is invalid.");
                    result.success(errorMap);
                    return;
                }
                ImageLoader.networkImageDelegate.load(mContext, imageRequest, new ImageResponse() {
                    @Override
                    public void success(ImageRequest request, MultiFrameImage multiFrameImage) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageBytesSuccess(requestId, request, multiFrameImage, result);
                    }

                    @Override
                    public void success(ImageRequest request, Bitmap bitmap) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageBytesSuccess(requestId, request, bitmap, result);
                    }

                    @Override
                    public void fail(ImageRequest request, String error) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageBytesFail(requestId, request, error, result);
                    }
                });
            } else {
                if (ImageLoader.fileImageDelegate == null) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "fileImageDelegate is invalid.");
                    result.success(errorMap);
                    return;
                }
                ImageLoader.fileImageDelegate.load(mContext, imageRequest, new ImageResponse() {
                    @Override
                    public void success(ImageRequest request, MultiFrameImage multiFrameImage) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageBytesSuccess(requestId, request, multiFrameImage, result);
                    }

                    @Override
                    public void success(ImageRequest request, Bitmap bitmap) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageBytesSuccess(requestId, request, bitmap, result);
                    }

                    @Override
                    public void fail(ImageRequest request, String error) {
                        executed++;
                        if (executed > 1) {
                            return;
                        }
                        onRequestImageBytesFail(requestId, request, error, result);
                    }
                });
            }
        } else if ("releaseImageBytes".equals(call.method)) {
            String requestId = (String) call.argument("requestId");
            if (requestId == null || requestId.isEmpty()) {
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("error", "requestId is null.");
                result.success(errorMap);
                return;
            }
            String url = (String) call.argument("url");
            String pkgName = (String) call.argument("package");
            double scale = 1.0;
            if (call.argument("scale") != null && call.argument("scale") instanceof Double) {
                scale = (double) call.argument("scale");
            }
            int width = 0;
            if (call.argument("width") != null && call.argument("width") instanceof Integer) {
                width = (int) call.argument("width");
            }
            int height = 0;
            if (call.argument("height") != null && call.argument("height") instanceof Integer) {
                height = (int) call.argument("height");
            }
            ImageRequest imageRequest = new ImageRequest(mPluginId, requestId, url, scale, width, height, pkgName);
            mRequestManager.remove(requestId);
            // Removes the ImageBytes that onRequestImageBytesSuccess registered for this request.
            ImageBytesManager.remove(imageRequest);
            Map<String, Object> successMap = new HashMap<>();
            successMap.put("success", true);
            result.success(successMap);
        } else {
            // Unknown method names get the channel's standard not-implemented reply.
            result.notImplemented();
        }
    }

    /**
     * Checks that the request is still active and the registry still present, then sizes an
     * ImageTexture from the request's scale, width and height and the image's own width and
     * height, and draws only the first frame. The reply is sent from the draw completion callback,
     * so the Dart call waits for the draw and not only for the load.
     */
    private void onRequestImageTextureSuccess(final String requestId, final ImageRequest request, final MultiFrameImage multiFrameImage, final MethodChannel.Result result) {
        InMainThread.run(new Runnable() {
            @Override
            public void run() {
                Boolean mark = mRequestManager.get(requestId);
                // A missing or false mark means the id was released before the load finished, or
                // was never marked; the loaded image is then not drawn and the error goes back to
                // Dart.
                if (mark == null || !mark) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "requestId is invalid.");
                    result.success(errorMap);
                    return;
                }
                TextureRegistry textureRegistry = mWeakTextureRegistry.get();
                if (textureRegistry == null) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "textureRegistry is invalid.");
                    result.success(errorMap);
                    return;
                }
                final double scale = request.scale;
                final int requestWidth = request.width;
                final int requestHeight = request.height;
                final int bitmapWidth = multiFrameImage.getWidth();
                final int bitmapHeight = multiFrameImage.getHeight();
                // ImageTexture decides how the requested size and the image size combine. The
                // reply reports the resulting size through getTextureWidth and getTextureHeight,
                // not the request values.
                final ImageTexture imageTexture = new ImageTexture(textureRegistry, scale, requestWidth, requestHeight, bitmapWidth, bitmapHeight);
                imageTexture.drawFirstFrame(multiFrameImage, new ImageTexture.DrawCompletionCallback() {
                    @Override
                    public void onDrawCompletion(boolean result1) {
                        if (!result1) {
                            Map<String, Object> errorMap = new HashMap<>();
                            errorMap.put("error", "drawFirstFrame is failed.");
                            result.success(errorMap);
                            // On a failed draw, both the mark and the ImageTextureManager entry
                            // for the request are removed here, alongside the error reply.
                            mRequestManager.remove(requestId);
                            ImageTextureManager.remove(request);
                            return;
                        }
                        Map<String, Object> infoMap = new HashMap<>();
                        infoMap.put("textureId", imageTexture.getTextureId());
                        infoMap.put("textureWidth", imageTexture.getTextureWidth());
                        infoMap.put("textureHeight", imageTexture.getTextureHeight());
                        result.success(infoMap);
                    }
                });
                // Registration follows the draw call rather than its completion, so if the draw
                // finishes later, the texture is already tracked and releaseImageTexture can
                // remove it in the meantime.
                ImageTextureManager.put(request, imageTexture);
            }
        });
    }

    /**
     * Bitmap counterpart of the handler above, with the same checks and the same reply keys,
     * except that the single bitmap is drawn with draw instead of drawFirstFrame.
     */
    private void onRequestImageTextureSuccess(final String requestId, final ImageRequest request, final Bitmap bitmap, final MethodChannel.Result result) {
        InMainThread.run(new Runnable() {
            @Override
            public void run() {
                Boolean mark = mRequestManager.get(requestId);
                if (mark == null || !mark) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "requestId is invalid.");
                    result.success(errorMap);
                    return;
                }
                TextureRegistry textureRegistry = mWeakTextureRegistry.get();
                if (textureRegistry == null) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "textureRegistry is invalid.");
                    result.success(errorMap);
                    return;
                }
                final double scale = request.scale;
                final int requestWidth = request.width;
                final int requestHeight = request.height;
                final int bitmapWidth = bitmap.getWidth();
                final int bitmapHeight = bitmap.getHeight();
                final ImageTexture imageTexture = new ImageTexture(textureRegistry, scale, requestWidth, requestHeight, bitmapWidth, bitmapHeight);
                imageTexture.draw(bitmap, new ImageTexture.DrawCompletionCallback() {
                    @Override
                    public void onDrawCompletion(boolean result1) {
                        if (!result1) {
                            Map<String, Object> errorMap = new HashMap<>();
                            errorMap.put("error", "draw is failed.");
                            result.success(errorMap);
                            mRequestManager.remove(requestId);
                            ImageTextureManager.remove(request);
                            return;
                        }
                        Map<String, Object> infoMap = new HashMap<>();
                        infoMap.put("textureId", imageTexture.getTextureId());
                        infoMap.put("textureWidth", imageTexture.getTextureWidth());
                        infoMap.put("textureHeight", imageTexture.getTextureHeight());
                        result.success(infoMap);
                    }
                });
                ImageTextureManager.put(request, imageTexture);
            }
        });
    }

    /**
     * Only forwards the loader's error text. The mark is not consulted, so a request that has
     * already been released still gets this error reply.
     */
    private void onRequestImageTextureFail(final String requestId, final ImageRequest request, final String error, final MethodChannel.Result result) {
        InMainThread.run(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("error", error);
                result.success(errorMap);
            }
        });
    }

    /**
     * Byte replies use only the first frame, converted to ARGB_8888 when needed. The reply is sent
     * inside the runnable, and the ImageBytes is registered afterwards so that releaseImageBytes
     * can remove it.
     */
    private void onRequestImageBytesSuccess(final String requestId, final ImageRequest request, final MultiFrameImage multiFrameImage, final MethodChannel.Result result) {
        InMainThread.run(new Runnable() {
            @Override
            public void run() {
                Boolean mark = mRequestManager.get(requestId);
                if (mark == null || !mark) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "requestId is invalid.");
                    result.success(errorMap);
                    return;
                }
                Bitmap firstFrame = multiFrameImage.getFirstFrame();
                // A frame already in ARGB_8888 is used as it is. An RGB_565 frame, for example, is
                // copied into a new ARGB_8888 bitmap, where copy's false argument makes it
                // immutable. A HARDWARE frame is rejected.
                if (firstFrame.getConfig() != Bitmap.Config.ARGB_8888) {
                    // Config.HARDWARE exists only from API 26 (O), so the version check must come
                    // first to keep older devices from touching the constant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && firstFrame.getConfig() == Bitmap.Config.HARDWARE) {
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("error", "bitmap config HARDWARE is not supported");
                        result.success(errorMap);
                        return;
                    }
                    firstFrame = firstFrame.copy(Bitmap.Config.ARGB_8888, false);
                }
                ImageBytes imageBytes = new ImageBytes(firstFrame);
                // The map from toMap is the whole reply; its keys are defined by ImageBytes.
                result.success(imageBytes.toMap());
                ImageBytesManager.put(request, imageBytes);
            }
        });
    }

    /**
     * Applies the same conversion as the multi-frame version to the loaded bitmap itself, then
     * replies and registers in the same order.
     */
    private void onRequestImageBytesSuccess(final String requestId, final ImageRequest request, final Bitmap bitmap, final MethodChannel.Result result) {
        InMainThread.run(new Runnable() {
            @Override
            public void run() {
                Boolean mark = mRequestManager.get(requestId);
                if (mark == null || !mark) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("error", "requestId is invalid.");
                    result.success(errorMap);
                    return;
                }
                Bitmap newBitmap = bitmap;
                if (newBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && newBitmap.getConfig() == Bitmap.Config.HARDWARE) {
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("error", "bitmap config HARDWARE is not supported");
                        result.success(errorMap);
                        return;
                    }
                    // The copy replaces only newBitmap; the bitmap handed in by the loader stays
                    // as it was.
                    newBitmap = newBitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                ImageBytes imageBytes = new ImageBytes(newBitmap);
                result.success(imageBytes.toMap());
                ImageBytesManager.put(request, imageBytes);
            }
        });
    }

    /**
     * Like onRequestImageTextureFail, it forwards the loader's error through InMainThread.run
     * without checking the mark.
     */
    private void onRequestImageBytesFail(final String requestId, final ImageRequest request, final String error, final MethodChannel.Result result) {
        InMainThread.run(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> errorMap = new HashMap<>();
                errorMap.put("error", error);
                result.success(errorMap);
            }
        });
    }

}
