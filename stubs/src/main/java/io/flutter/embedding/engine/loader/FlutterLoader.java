// Stand-in for the Flutter engine's io.flutter.embedding.engine.loader.FlutterLoader: names the
// app asset that holds a Flutter asset (the engine's assets live under flutter_assets/).
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {
    public void startInitialization(Context applicationContext) {
    }

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
    }

    public String getLookupKeyForAsset(String asset) {
        return "flutter_assets/" + asset;
    }

    public String getLookupKeyForAsset(String asset, String packageName) {
        return getLookupKeyForAsset("packages/" + packageName + "/" + asset);
    }
}
