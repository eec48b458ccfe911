/*
 * Defers device information lookup behind InfoCollector, keeping the context it was created with
 * and passing it to DeviceUtils.getDeviceInfo each time collect runs.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

import cn.zenbedex.android.collect.device.collector.InfoCollector;

final class DeviceInfoCollector implements InfoCollector {

    private final Context context;

    private DeviceInfoCollector(Context context) {
        this.context = context;
    }

    static DeviceInfoCollector create(Context context) {
        return new DeviceInfoCollector(context);
    }

    @Override
    public Object collect() {
        return DeviceUtils.getDeviceInfo(this.context);
    }
}
