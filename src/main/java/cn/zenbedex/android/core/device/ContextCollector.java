/*
 * Defers a context-based collection: create captures the context, and each collect call passes it
 * to SystemInfo.collectContext, returning that result as an Object.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ContextCollector implements CollectResult {

    private Context context;

    private ContextCollector(Context context) {
        this.context = context;
    }

    public static ContextCollector create(Context context) {
        return new ContextCollector(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.collectContext(context);
    }

}
