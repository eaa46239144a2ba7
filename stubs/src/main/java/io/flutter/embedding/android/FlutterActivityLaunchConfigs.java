// Stand-in for the Flutter engine's io.flutter.embedding.android.FlutterActivityLaunchConfigs:
// the intent extra "background_mode" a FlutterActivity reads.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
