/*
 * Holds a Context captured at creation and, on every getResult call, passes it to
 * SystemInfo.fetchInfo and returns whatever that yields.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

import cn.zenbedex.android.collect.device.collect.CollectResult;

final class ContextFactoryResult implements CollectResult {

    private final Context context;

    /**
     * Private, so instances come only from create.
     */
    private ContextFactoryResult(Context context) {
        this.context = context;
    }

    static ContextFactoryResult create(Context context) {
        return new ContextFactoryResult(context);
    }

    @Override
    public Object getResult() {
        return SystemInfo.fetchInfo(context);
    }

}
