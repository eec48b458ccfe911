/*
 * Captures a context at creation and, on every collect call, forwards it to
 * SystemInfo.collectContextInfo, so the lookup runs at collection time rather than at
 * construction.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ContextInfoCollector implements CollectResult {

    private Context context;

    private ContextInfoCollector(Context context) {
        this.context = context;
    }

    public static ContextInfoCollector create(Context context) {
        return new ContextInfoCollector(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.collectContextInfo(context);
    }

}
