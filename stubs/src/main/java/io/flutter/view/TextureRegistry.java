// Stand-in for the Flutter engine's io.flutter.view.TextureRegistry: surface textures the app
// draws into for the UI to show.
package io.flutter.view;

import android.graphics.SurfaceTexture;

public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
