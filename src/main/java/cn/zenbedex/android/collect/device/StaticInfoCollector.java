/*
 * Adapts DeviceUtils.getStaticInfo to InfoCollector, and it holds no state, so it can be created
 * without a context.
 */
package cn.zenbedex.android.collect.device;

import cn.zenbedex.android.collect.device.collector.InfoCollector;

final class StaticInfoCollector implements InfoCollector {

    private StaticInfoCollector() {
    }

    static StaticInfoCollector create() {
        return new StaticInfoCollector();
    }

    @Override
    public Object collect() {
        return DeviceUtils.getStaticInfo();
    }
}
