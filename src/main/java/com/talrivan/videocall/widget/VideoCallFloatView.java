/*
 * A vertical white card built in code: name and content lines, then an end-aligned row with
 * hang-up and answer buttons, each tap forwarded to the CallListener. setVideoInfo fills in the
 * texts and keeps the info so that the card's click can pass on its extras.
 */
package com.talrivan.videocall.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivan.videocall.R;

/**
 * The incoming-call card: caller and content (a tap opens the call's page), hang-up and answer.
 */
public class VideoCallFloatView extends LinearLayout {
    private final TextView mNicknameView;
    private final TextView mContentView;
    private VideoCallInfo mVideoCallInfo;

    public VideoCallFloatView(Context context, CallListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // This is 12 dp in pixels, truncated; at density 2.625 it is 31.5, so 31 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mNicknameView = new TextView(context);
        mNicknameView.setTextSize(16);
        mContentView = new TextView(context);
        addView(mNicknameView);
        addView(mContentView);
        // Reads mVideoCallInfo at tap time, so a tap before setVideoInfo passes null.
        setOnClickListener(v -> listener.onContentClick(mVideoCallInfo != null ? mVideoCallInfo.extras : null));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button hangUp = new Button(context);
        hangUp.setText(R.string.video_call_hang_up);
        hangUp.setOnClickListener(v -> listener.onHangUp());
        Button answer = new Button(context);
        answer.setText(R.string.video_call_answer);
        answer.setOnClickListener(v -> listener.onAnswer());
        buttons.addView(hangUp);
        buttons.addView(answer);
        addView(buttons);
    }

    public void setVideoInfo(VideoCallInfo videoCallInfo) {
        mVideoCallInfo = videoCallInfo;
        // Expects a non-null info; a null nickname or content shows as empty text.
        mNicknameView.setText(videoCallInfo.nickname);
        mContentView.setText(videoCallInfo.content);
    }
}
