/*
 * Exposes SystemInfo.getModel through collect(), from a single instance created at class load and
 * returned by getInstance().
 */
package cn.zenbedex.android.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ModelResult implements CollectResult {

    private static ModelResult instance = new ModelResult();

    static ModelResult getInstance() {
        return instance;
    }

    @Override
    public Object collect() {
        return SystemInfo.getModel();
    }
}
