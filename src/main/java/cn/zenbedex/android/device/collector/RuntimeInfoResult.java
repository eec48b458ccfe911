/*
 * Shares one eager instance whose collect returns SystemInfo.getRuntimeInfo; only this collector's
 * collect declares Throwable, so callers must handle its failures.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.collector.api.CollectResult;

final class RuntimeInfoResult implements CollectResult {

    private static RuntimeInfoResult INSTANCE = new RuntimeInfoResult();

    static RuntimeInfoResult getInstance() {
        return INSTANCE;
    }

    @Override
    public Object collect() throws Throwable {
        return SystemInfo.getRuntimeInfo();
    }
}
