/*
 * Keeps a Context and reports SystemInfo.getTimestamp(context) as the collected value, the same
 * Long that getTimestamp() returns.
 */
package cn.zenbedex.android.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ContextLongTask implements CollectResult {

    private final Context context;

    private ContextLongTask(Context context) {
        this.context = context;
    }

    static ContextLongTask create(Context context) {
        return new ContextLongTask(context);
    }

    @Override
    public Object collect() throws Throwable {
        return getTimestamp();
    }

    public Long getTimestamp() {
        return SystemInfo.getTimestamp(context);
    }

}
