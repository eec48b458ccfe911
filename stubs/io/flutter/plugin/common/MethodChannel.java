// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.common.MethodChannel.
package io.flutter.plugin.common;

import android.util.Log;

/**
 * Method calls over a {@link BinaryMessenger}. Replies travel as plain envelopes, as Flutter's method
 * codec does: {@code Object[]{result}} for success, {@code Object[]{code, message, details}} for an
 * error, and null for "not implemented".
 */
public class MethodChannel {
    private static final String TAG = "MethodChannel#";

    private final BinaryMessenger messenger;
    private final String name;

    /**
     * This stub has no method codec: calls and reply envelopes pass as plain Java objects, while
     * Flutter's MethodChannel encodes them with StandardMethodCodec by default.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments),
                callback == null ? null : reply -> {
                    if (reply == null) {
                        callback.notImplemented();
                    } else {
                        Object[] envelope = (Object[]) reply;
                        if (envelope.length == 1) {
                            callback.success(envelope[0]);
                        } else {
                            callback.error((String) envelope[0], (String) envelope[1], envelope[2]);
                        }
                    }
                });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = (MethodCall) message;
            try {
                handler.onMethodCall(call, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(new Object[] {result});
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(new Object[] {errorCode, errorMessage, errorDetails});
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                Log.e(TAG + name, "Failed to handle method call", e);
                reply.reply(new Object[] {"error", e.getMessage(), null});
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
