// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.common.StandardMessageCodec.
package io.flutter.plugin.common;

/** The standard codec; values pass through unchanged (no byte encoding in the stand-in). */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
