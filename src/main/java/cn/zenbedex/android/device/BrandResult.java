/*
 * Exposes SystemInfo.getBuildBrand through the CollectResult collect() call.
 */
package cn.zenbedex.android.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class BrandResult implements CollectResult {

    private BrandResult() {
    }

    static BrandResult getInstance() {
        // Each call builds a new object, so no instance is shared.
        return new BrandResult();
    }

    @Override
    public Object collect() {
        return SystemInfo.getBuildBrand();
    }
}
