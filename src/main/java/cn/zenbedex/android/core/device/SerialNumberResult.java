/*
 * Stateless singleton: the shared instance has no fields, and each getResult call reads the serial
 * number from SystemInfo again.
 */
package cn.zenbedex.android.core.device;

import cn.zenbedex.android.core.device.core.CollectResult;

final class SerialNumberResult implements CollectResult{

    private static SerialNumberResult instance = new SerialNumberResult();

    static SerialNumberResult getInstance() {
        return instance;
    }

    @Override public Object getResult() {
        return SystemInfo.getSerialNumber();
    }
}
