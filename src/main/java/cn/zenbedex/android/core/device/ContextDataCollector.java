/*
 * Holds a context so SystemInfo.collectContextData can be run later; create is the only way to
 * build one, and collect returns whatever that call yields.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ContextDataCollector implements CollectResult {

    private Context context;

    private ContextDataCollector(Context context) {
        this.context = context;
    }

    public static ContextDataCollector create(Context context) {
        return new ContextDataCollector(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.collectContextData(context);
    }

}
