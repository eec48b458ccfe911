package com.talrivan.videocall.widget;

import io.flutter.plugin.common.MethodCall;

/**
 * The incoming call shown by the window: showVideoCallRemind's "nickname", "content" and "extras".
 */
public class VideoCallInfo {
    final String nickname;
    final String content;
    final String extras;

    private VideoCallInfo(String nickname, String content, String extras) {
        this.nickname = nickname;
        this.content = content;
        this.extras = extras;
    }

    public static VideoCallInfo build(MethodCall call) {
        return new VideoCallInfo(call.argument("nickname"), call.argument("content"), call.argument("extras"));
    }
}
