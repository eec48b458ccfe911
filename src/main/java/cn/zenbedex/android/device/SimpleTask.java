/*
 * Exposes SystemInfo.getSerial through collect(), and getInstance() builds a new object each time
 * rather than sharing one.
 */
package cn.zenbedex.android.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class SimpleTask implements CollectResult {

    private SimpleTask() {}

    public static SimpleTask getInstance() {
        return new SimpleTask();
    }

    @Override
    public Object collect() {
        return SystemInfo.getSerial();
    }
}
