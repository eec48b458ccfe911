// Stand-in for the Flutter embedding (host engine): the reply the Dart side gets (Dart's Future result).
package io.flutter.embedding.engine.dart;

/** What native code answered to a call or message from Dart; it may arrive later, from any thread. */
public final class DartReply {
    private boolean replied;
    private boolean success;
    private boolean notImplemented;
    private Object result;
    private String errorCode;
    private String errorMessage;
    private Object errorDetails;

    synchronized void success(Object result) {
        markReplied();
        this.success = true;
        this.result = result;
    }

    synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
        markReplied();
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    synchronized void notImplemented() {
        markReplied();
        this.notImplemented = true;
    }

    private void markReplied() {
        if (replied) {
            throw new IllegalStateException("Reply already submitted");
        }
        replied = true;
    }

    public synchronized boolean isReplied() {
        return replied;
    }

    public synchronized boolean isSuccess() {
        return success;
    }

    public synchronized boolean isNotImplemented() {
        return notImplemented;
    }

    public synchronized Object getResult() {
        return result;
    }

    public synchronized String getErrorCode() {
        return errorCode;
    }

    public synchronized String getErrorMessage() {
        return errorMessage;
    }

    public synchronized Object getErrorDetails() {
        return errorDetails;
    }

    @Override
    public synchronized String toString() {
        if (!replied) {
            return "DartReply{pending}";
        } else if (success) {
            return "DartReply{success: " + result + "}";
        } else if (notImplemented) {
            return "DartReply{notImplemented}";
        }
        return "DartReply{error: " + errorCode + ", " + errorMessage + ", " + errorDetails + "}";
    }
}
