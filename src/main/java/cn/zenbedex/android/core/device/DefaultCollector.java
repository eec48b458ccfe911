/*
 * Stateless CollectResult whose collect returns SystemInfo.collectDefault() and passes on any
 * Throwable it raises.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class DefaultCollector implements CollectResult {

    /**
     * Private and empty, so instances come only from create.
     */
    private DefaultCollector() {

    }

    public static DefaultCollector create() {
        return new DefaultCollector();
    }

    @Override
    public Object collect() throws Throwable {
        return SystemInfo.collectDefault();
    }
}
