// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.common.BinaryMessenger, carrying plain Java values.
package io.flutter.plugin.common;

/** Sends messages to Dart and routes messages from Dart to the handler set for each channel name. */
public interface BinaryMessenger {

    /** Sets the handler for messages from Dart on {@code channel}; null removes it. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** Sends {@code message} to Dart on {@code channel}; {@code callback} (may be null) gets Dart's reply. */
    void send(String channel, Object message, Reply callback);

    interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    interface Reply {
        void reply(Object reply);
    }
}
