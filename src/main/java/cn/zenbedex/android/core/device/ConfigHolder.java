/*
 * A shared single instance that reports configuration by passing each getResult call to
 * SystemInfo.getConfig.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ConfigHolder implements CollectResult {

    private static ConfigHolder holder = new ConfigHolder();

    static ConfigHolder getInstance() {
        return holder;
    }

    @Override
    public Object getResult() {
        return SystemInfo.getConfig();
    }

}
