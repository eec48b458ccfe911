/*
 * A CollectResult that needs no Context; its getResult calls SystemInfo.queryInfo each time, and
 * instances come only from create.
 */
package cn.zenbedex.android.collect.device;

import cn.zenbedex.android.collect.device.collect.CollectResult;

final class FreshResult implements CollectResult {

    private FreshResult() {

    }

    static FreshResult create() {
        return new FreshResult();
    }


    @Override
    public Object getResult() {
        return SystemInfo.queryInfo();
    }

}
