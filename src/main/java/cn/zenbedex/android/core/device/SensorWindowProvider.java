/*
 * Reports sensor and window information by passing a context, a SensorManager and a WindowManager,
 * fixed at creation, to SystemInfo.getSensorInfo on each getResult call.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.WindowManager;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class SensorWindowProvider implements CollectResult {

    private final Context context;

    private final SensorManager sensorManager;

    private final WindowManager windowManager;

    private SensorWindowProvider(Context context, SensorManager sensorManager, WindowManager windowManager) {
        this.context = context;
        this.sensorManager = sensorManager;
        this.windowManager = windowManager;
    }

    /**
     * Each call builds a new instance; the caller supplies the system services rather than this
     * class looking them up.
     */
    static SensorWindowProvider create(Context context, SensorManager sensorManager, WindowManager windowManager) {
        return new SensorWindowProvider(context, sensorManager, windowManager);
    }

    @Override
    public Object getResult() {
        return SystemInfo.getSensorInfo(context, sensorManager, windowManager);
    }

}
