/*
 * A shared single instance that reports build information by passing each getResult call to
 * SystemInfo.getBuildInfo.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class BuildInfoHolder implements CollectResult {

    private static BuildInfoHolder holder = new BuildInfoHolder();

    static BuildInfoHolder getInstance() {
        return holder;
    }

    @Override
    public Object getResult() {
        return SystemInfo.getBuildInfo();
    }

}
