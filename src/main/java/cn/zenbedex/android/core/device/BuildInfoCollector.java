/*
 * Supplies build information as a collect result by delegating getResult to
 * SystemInfo.getBuildInfo.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class BuildInfoCollector implements CollectResult {
    /**
     * Created when the class loads, and getInstance returns this same object.
     */
    private static BuildInfoCollector INSTANCE = new BuildInfoCollector();

    static BuildInfoCollector getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getResult() {
        return SystemInfo.getBuildInfo();
    }
}
