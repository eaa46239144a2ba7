// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine (the engine and its
// Dart UI can't be had): holds the message pipe (DartExecutor), the plugin registry that attaches
// the app's plugins to it, and a texture registry. It runs no Dart code; the UI is whoever talks
// through getDartExecutor(), starting at getInitialRoute(). Like the engine, it registers the
// host app's plugins through io.flutter.plugins.GeneratedPluginRegistrant when there is one.
package io.flutter.embedding.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.view.TextureRegistry;

import java.util.concurrent.atomic.AtomicLong;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;
    private final String initialRoute;
    private final AtomicLong nextTextureId = new AtomicLong();

    public FlutterEngine(Context context) {
        this(context, "/");
    }

    FlutterEngine(Context context, String initialRoute) {
        this.initialRoute = initialRoute;
        TextureRegistry textures = () -> {
            long id = nextTextureId.getAndIncrement();
            SurfaceTexture texture = new SurfaceTexture(0);
            return new TextureRegistry.SurfaceTextureEntry() {
                @Override
                public SurfaceTexture surfaceTexture() {
                    return texture;
                }

                @Override
                public long id() {
                    return id;
                }

                @Override
                public void release() {
                    texture.release();
                }
            };
        };
        plugins = new PluginRegistry(new FlutterPlugin.FlutterPluginBinding(
                context.getApplicationContext(), dartExecutor, textures));
        try {
            Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                    .getMethod("registerWith", FlutterEngine.class)
                    .invoke(null, this);
        } catch (ClassNotFoundException e) {
            // no plugins in the host app
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public void destroy() {
        plugins.removeAll();
        dartExecutor.clearHandlers();
    }
}
