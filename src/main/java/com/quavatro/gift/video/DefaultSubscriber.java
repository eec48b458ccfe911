/*
 * Rx subscriber that ignores emitted items and completion and, on error, wraps the throwable with
 * the message given at construction and logs its full stack trace under the "GiftVideo" tag.
 */
package com.quavatro.gift.video;

import android.util.Log;

import rx.Subscriber;

class DefaultSubscriber<T> extends Subscriber<T> {

    private String errorMessage = "";

    /**
     * Private no-arg constructor, so callers must supply the message used to wrap errors.
     */
    private DefaultSubscriber() {

    }

    public DefaultSubscriber(String errorMessage){
        this.errorMessage = errorMessage;
    }

    @Override
    public void onError(Throwable e) {
        logError(new InkeSubscriberException(errorMessage, e));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
    }

    private void logError(Throwable t) {
        Log.e("GiftVideo", Log.getStackTraceString(t));
    }

    static class InkeSubscriberException extends RuntimeException {

        InkeSubscriberException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }
}
