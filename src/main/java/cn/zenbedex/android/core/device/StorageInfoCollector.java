/*
 * Captures a Context at creation, and each getResult call returns SystemInfo.getStorageInfo for
 * that Context as a collect result.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class StorageInfoCollector implements CollectResult {
    private final Context context;

    private StorageInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Sole factory, since the constructor is private.
     */
    static StorageInfoCollector create(Context context) {
        return new StorageInfoCollector(context);
    }

    @Override
    public Object getResult() {
        return SystemInfo.getStorageInfo(context);
    }
}
