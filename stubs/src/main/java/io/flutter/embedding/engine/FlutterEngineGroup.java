// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngineGroup: makes one
// engine (see FlutterEngine) per page, each started at its initial route.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint, String initialRoute) {
        return new FlutterEngine(context, initialRoute == null ? "/" : initialRoute);
    }
}
