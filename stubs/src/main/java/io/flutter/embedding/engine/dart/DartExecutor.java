// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor (the engine and
// its Dart UI can't be had): the engine's message pipe. The app side registers channel handlers
// and sends to the UI; the UI side (a test, acting as the Dart UI) sends with sendFromUi and
// listens with setUiMessageHandler. Messages are delivered at once on the calling thread.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> appHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> uiHandlers = new ConcurrentHashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(uiHandlers.get(channel), message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            appHandlers.remove(channel);
        } else {
            appHandlers.put(channel, handler);
        }
    }

    /** What the UI does: sends a message to the app's handler of the channel. */
    public void sendFromUi(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(appHandlers.get(channel), message, callback);
    }

    /** What the UI does: listens on a channel for what the app sends (null stops listening). */
    public void setUiMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            uiHandlers.remove(channel);
        } else {
            uiHandlers.put(channel, handler);
        }
    }

    public void clearHandlers() {
        appHandlers.clear();
        uiHandlers.clear();
    }

    private static void deliver(BinaryMessageHandler handler, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
