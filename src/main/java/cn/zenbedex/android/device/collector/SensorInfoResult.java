/*
 * Exposes one shared instance, reachable through getInstance or its alias instance, whose collect
 * returns SystemInfo.getSensorInfo without needing a Context.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.collector.api.CollectResult;

final class SensorInfoResult implements CollectResult {
    private static SensorInfoResult INSTANCE = new SensorInfoResult();

    static SensorInfoResult getInstance() {
        return INSTANCE;
    }

    static SensorInfoResult instance() {
        return getInstance();
    }

    @Override
    public Object collect() {
        return SystemInfo.getSensorInfo();
    }
}
