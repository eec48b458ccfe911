/*
 * Captures a Context at creation, and each getResult call returns SystemInfo.getNetworkInfo for
 * that Context as a collect result.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class NetworkInfoCollector implements CollectResult {
    private final Context context;

    private NetworkInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Sole factory, since the constructor is private.
     */
    static NetworkInfoCollector create(Context context) {
        return new NetworkInfoCollector(context);
    }

    @Override
    public Object getResult() {
        return SystemInfo.getNetworkInfo(context);
    }
}
