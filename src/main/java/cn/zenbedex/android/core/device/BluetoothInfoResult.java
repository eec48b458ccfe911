/*
 * Defers a Bluetooth lookup: the Context captured at creation is passed to SystemInfo on each
 * getResult call, with no caching.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.core.CollectResult;

final class BluetoothInfoResult implements CollectResult {

    private final Context context;

    private BluetoothInfoResult(Context context) {
        this.context = context;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static BluetoothInfoResult create(Context context) {
        return new BluetoothInfoResult(context);
    }

    @Override
    public Object getResult() {
        return SystemInfo.getBluetoothInfo(context);
    }
}
