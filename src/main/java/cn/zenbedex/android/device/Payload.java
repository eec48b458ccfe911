/*
 * Holds a Context from create() and, on collect(), returns SystemInfo.getBrand(context), a lookup
 * that, unlike BrandResult's, takes the Context.
 */
package cn.zenbedex.android.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class Payload implements CollectResult {

    private Context context;

    private Payload(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new object.
     */
    public static Payload create(Context context) {
        return new Payload(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getBrand(context);
    }
}
