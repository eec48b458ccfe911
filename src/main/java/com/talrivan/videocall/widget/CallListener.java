package com.talrivan.videocall.widget;

/**
 * The buttons of the incoming-call window.
 */
public interface CallListener {
    void onHangUp();

    void onAnswer();

    /** The call's content was tapped; extras is the call's "extras" argument. */
    void onContentClick(String extras);
}
