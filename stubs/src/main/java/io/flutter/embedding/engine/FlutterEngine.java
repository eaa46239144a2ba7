// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine (the engine and its
// Dart UI can't be had): holds the message pipe (DartExecutor), the plugin registry that attaches
// the app's plugins to it, and a texture registry. It runs no Dart code; the UI is whoever talks
// through getDartExecutor(), starting at getInitialRoute().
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
