/*
 * Reports SystemInfo.isEnabled for the stored context, both as a collection result through
 * getResult and directly through probe.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class StateProbe implements CollectResult {

    private Context context;

    @Override
    public Object getResult() throws Throwable {
        return probe();
    }

    private StateProbe(Context context) {
        this.context = context;
    }

    public static StateProbe create(Context context) {
        return new StateProbe(context);
    }

    /**
     * Declared as Boolean so getResult can return it as an Object.
     */
    public Boolean probe() {
        return SystemInfo.isEnabled(context);
    }
}
