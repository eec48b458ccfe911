/*
 * getInstance returns a new stateless object on every call, and collect simply returns
 * SystemInfo.getStorageInfo.
 */
package cn.zenbedex.android.device.collector;

import cn.zenbedex.android.device.collector.api.CollectResult;

final class StorageInfoResult implements CollectResult {

    private StorageInfoResult() {
    }

    static StorageInfoResult getInstance() {
        return new StorageInfoResult();
    }

    @Override
    public Object collect() {
        return SystemInfo.getStorageInfo();
    }
}
