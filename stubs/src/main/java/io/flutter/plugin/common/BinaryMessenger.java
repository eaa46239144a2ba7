// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine and its
// Dart UI can't be had): the pipe that carries encoded messages between the app and the UI.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends a message to the UI on a channel; callback gets the UI's reply (null: nobody listens). */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    default void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Registers the app's handler for messages the UI sends on a channel (null removes it). */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
