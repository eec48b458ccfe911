/*
 * A CollectResult that needs no Context and calls SystemInfo.readInfo on every getResult; the
 * public create is the only way to build one.
 */
package cn.zenbedex.android.collect.device;

import cn.zenbedex.android.collect.device.collect.CollectResult;

final class NewResult implements CollectResult {

    private NewResult() {

    }

    public static NewResult create() {
        return new NewResult();
    }


    @Override
    public Object getResult() {
        return SystemInfo.readInfo();
    }

}
