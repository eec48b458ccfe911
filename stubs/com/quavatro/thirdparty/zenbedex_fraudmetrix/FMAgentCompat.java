// Stands in for the maker's FMAgentCompat wrapper (com.quavatro.thirdparty.zenbedex_fraudmetrix): hands on to FMAgent.
package com.quavatro.thirdparty.zenbedex_fraudmetrix;

import android.content.Context;

import cn.zenbedex.android.shell.FMAgent;

import java.util.Map;

public class FMAgentCompat {

    public interface FMAgentCompatInitCallback {
        void onEvent(String blackBox);
    }

    /** FMAgent takes the options and starts; the callback is told each blackbox FMAgent reports. */
    public static void init(Context context, String env, Map<String, Object> options, final FMAgentCompatInitCallback callback) {
        FMAgent.mfmCallBack = new FMAgent.FMCallback() {
            @Override
            public void onEvent(String blackbox) {
                if (callback != null) {
                    callback.onEvent(blackbox);
                }
            }
        };
        FMAgent.init(context, env, options);
    }
}
