/*
 * Provides one shared, eagerly built instance whose collect returns SystemInfo.getBuildInfo; it
 * needs no Context, so the same object serves every caller.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.collector.api.CollectResult;

final class BuildInfoResult implements CollectResult {

    private static BuildInfoResult INSTANCE = new BuildInfoResult();

    static BuildInfoResult getInstance() {
        return INSTANCE;
    }

    @Override
    public Object collect() {
        return SystemInfo.getBuildInfo();
    }
}
