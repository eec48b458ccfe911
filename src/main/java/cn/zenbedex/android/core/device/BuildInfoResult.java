/*
 * Holds a Context and hands it to SystemInfo.getBuildInfo whenever getResult is called, so build
 * details are gathered at collection time, not at creation.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.core.CollectResult;

final class BuildInfoResult implements CollectResult {

    private final Context context;

    private BuildInfoResult(Context context) {
        this.context = context;
    }

    static BuildInfoResult create(Context context) {
        return new BuildInfoResult(context);
    }

    @Override
    public Object getResult() {
        return SystemInfo.getBuildInfo(context);
    }
}
