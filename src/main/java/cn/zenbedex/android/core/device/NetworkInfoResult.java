/*
 * Bundles a Context with a ConnectivityManager and passes both to SystemInfo.getNetworkInfo when
 * getResult runs, so network state is read at collection time rather than at creation.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.zenbedex.android.core.device.core.CollectResult;

final class NetworkInfoResult implements CollectResult {

    private final Context context;
    private final ConnectivityManager manager;

    private NetworkInfoResult(Context context, ConnectivityManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * The caller must supply the ConnectivityManager; nothing here looks it up from the Context.
     */
    static NetworkInfoResult create(Context context, ConnectivityManager manager) {
        return new NetworkInfoResult(context, manager);
    }


    @Override
    public Object getResult() {
        return SystemInfo.getNetworkInfo(context, manager);
    }
}
