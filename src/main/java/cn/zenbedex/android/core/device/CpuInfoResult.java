/*
 * Adapts CPU information gathering to the CollectResult interface by delegating each collect call
 * to SystemInfo.getCpuInfo; one shared instance serves every caller.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class CpuInfoResult implements CollectResult {

    static CpuInfoResult getInstance() {
        return INSTANCE;
    }

    /**
     * Created eagerly at class load and holds no state, so sharing it is harmless; nothing is
     * cached between collect calls.
     */
    private static CpuInfoResult INSTANCE = new CpuInfoResult();

    @Override
    public Object collect() {
        return SystemInfo.getCpuInfo();
    }
}
