/*
 * Hands out one shared CollectResult whose getResult forwards to SystemInfo.getSystemInfo.
 */
package cn.zenbedex.android.collect.device;

import cn.zenbedex.android.collect.device.collect.CollectResult;

final class SingletonResult implements CollectResult {

    /**
     * Built when the class loads, so getInstance always returns this same object.
     */
    private static SingletonResult instance = new SingletonResult();

    static CollectResult getInstance() {
        return instance;
    }

    @Override
    public final Object getResult() {
        return SystemInfo.getSystemInfo();
    }

}
