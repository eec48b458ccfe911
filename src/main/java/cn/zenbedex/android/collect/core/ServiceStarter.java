package cn.zenbedex.android.collect.core;

import android.content.Context;

import cn.zenbedex.android.common.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks the SDK's follow-up services started after the first successful profile. The services
 * themselves are in the part of the SDK that is out of the build, so starting is recorded only.
 */
public class ServiceStarter {

    private static final ServiceStarter INSTANCE = new ServiceStarter();

    private final AtomicBoolean started = new AtomicBoolean(false);

    public static ServiceStarter getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        if (context != null && started.compareAndSet(false, true)) {
            LogUtil.info("services started for " + context.getPackageName());
        }
    }
}
