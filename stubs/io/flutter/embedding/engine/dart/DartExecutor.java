// Stand-in for the Flutter embedding (host engine): io.flutter.embedding.engine.dart.DartExecutor, plus the Dart side.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

/**
 * An engine's messenger. There is no Dart VM: the "Dart side" methods below let a caller play Dart
 * (call a channel, send a message, listen to an event stream) and see what native code sent to Dart.
 * Handlers run on the caller's thread. Channel envelopes are those of MethodChannel/EventChannel:
 * {@code Object[]{value}} success, {@code Object[]{code, message, details}} error, null otherwise.
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, MessageHandler> messageHandlers = new ConcurrentHashMap<>();
    private final Map<String, List<MethodCall>> callsToDart = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> messagesToDart = new ConcurrentHashMap<>();
    private final Map<String, List<Object>> eventStreams = new ConcurrentHashMap<>();
    private volatile boolean isApplicationRunning;

    public boolean isExecutingDart() {
        return isApplicationRunning;
    }

    /** Marks Dart as running; an executor runs one entrypoint only. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (isApplicationRunning) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        Log.v(TAG, "Executing Dart entrypoint: " + dartEntrypoint);
        isApplicationRunning = true;
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        if (handler == null) {
            messageHandlers.remove(channel);
        } else {
            messageHandlers.put(channel, handler);
        }
    }

    /**
     * Native to Dart: an event on a stream Dart listens to goes to that stream's list, a MethodCall to
     * {@link #callsToDart}, anything else to {@link #messagesToDart}. With no Dart code to answer, the
     * reply is null (a method call then gets notImplemented).
     */
    @Override
    public void send(String channel, Object message, Reply callback) {
        List<Object> events = eventStreams.get(channel);
        if (events != null && (message == null || message instanceof Object[])) {
            if (message == null) {
                eventStreams.remove(channel, events);
            } else {
                Object[] envelope = (Object[]) message;
                if (envelope.length == 1) {
                    events.add(envelope[0]);
                } else {
                    DartReply error = new DartReply();
                    settle(error, envelope);
                    events.add(error);
                }
            }
        } else if (message instanceof MethodCall) {
            callsToDart(channel).add((MethodCall) message);
        } else {
            messagesToDart(channel).add(message);
        }
        if (callback != null) {
            callback.reply(null);
        }
    }

    // ---- The Dart side ----

    public Set<String> getRegisteredChannels() {
        return new HashSet<>(messageHandlers.keySet());
    }

    /** A method call from Dart on {@code channel}; no handler there means notImplemented. */
    public DartReply invokeFromDart(String channel, String method, Object arguments) {
        final DartReply reply = new DartReply();
        MessageHandler handler = messageHandlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMessage(new MethodCall(method, arguments), envelope -> settle(reply, envelope));
        } catch (RuntimeException e) {
            Log.e(TAG, "Uncaught exception in binary message listener", e);
            if (!reply.isReplied()) {
                reply.notImplemented();
            }
        }
        return reply;
    }

    /** A BasicMessageChannel message from Dart; its reply is the handler's answer (null with no handler). */
    public DartReply sendFromDart(String channel, Object message) {
        final DartReply reply = new DartReply();
        MessageHandler handler = messageHandlers.get(channel);
        if (handler == null) {
            reply.success(null);
            return reply;
        }
        try {
            handler.onMessage(message, reply::success);
        } catch (RuntimeException e) {
            Log.e(TAG, "Uncaught exception in binary message listener", e);
            if (!reply.isReplied()) {
                reply.success(null);
            }
        }
        return reply;
    }

    /** What native code invoked on Dart on {@code channel}, oldest first (a live list). */
    public List<MethodCall> callsToDart(String channel) {
        return callsToDart.computeIfAbsent(channel, k -> new CopyOnWriteArrayList<>());
    }

    /** What native code sent to Dart on {@code channel} as plain messages (a live list). */
    public List<Object> messagesToDart(String channel) {
        return messagesToDart.computeIfAbsent(channel, k -> new CopyOnWriteArrayList<>());
    }

    /**
     * Dart listens to the event stream on {@code channel}. Returns the live list the stream's events
     * are appended to (an error event is appended as an error {@link DartReply}); it gets nothing
     * more after the stream ends, after {@link #cancelFromDart}, or when the listen was refused.
     */
    public List<Object> listenFromDart(String channel, Object arguments) {
        List<Object> events = new CopyOnWriteArrayList<>();
        eventStreams.put(channel, events);
        DartReply reply = invokeFromDart(channel, "listen", arguments);
        if (!reply.isSuccess()) {
            Log.w(TAG, "Listening on " + channel + " failed: " + reply);
            eventStreams.remove(channel, events);
        }
        return events;
    }

    /** Dart cancels its subscription to the event stream on {@code channel}. */
    public void cancelFromDart(String channel) {
        eventStreams.remove(channel);
        invokeFromDart(channel, "cancel", null);
    }

    private static void settle(DartReply reply, Object envelope) {
        if (envelope == null) {
            reply.notImplemented();
        } else {
            Object[] values = (Object[]) envelope;
            if (values.length == 1) {
                reply.success(values[0]);
            } else {
                reply.error((String) values[0], (String) values[1], values[2]);
            }
        }
    }

    /** Which Dart function of which bundle to run. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app's main() in the default bundle. */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + pathToBundle + ", function: " + dartEntrypointFunctionName + " )";
        }
    }
}
