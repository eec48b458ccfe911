// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.common.MessageCodec.
package io.flutter.plugin.common;

/** Names the message type of a channel; the stand-in passes plain Java values, so nothing is encoded. */
public interface MessageCodec<T> {
}
