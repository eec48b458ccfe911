/*
 * Stateless singleton whose getResult asks SystemInfo for root info; it declares Throwable, so any
 * exception from that lookup propagates to the caller.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.core.CollectResult;

final class RootInfoResult implements CollectResult {

    private static RootInfoResult instance = new RootInfoResult();

    static RootInfoResult getInstance() {
        return instance;
    }

    @Override public Object getResult() throws Throwable {
        return SystemInfo.getRootInfo();
    }
}
