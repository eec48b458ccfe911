// Stand-in for the maker's lifecycle library (no registry serves it): tracks the resumed activity through Application.ActivityLifecycleCallbacks.
package com.inf.utils.iklifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class IKLifecycleMonitor {
    private static final IKLifecycleMonitor INSTANCE = new IKLifecycleMonitor();

    private volatile WeakReference<Activity> current = new WeakReference<>(null);
    private Application application;

    public static IKLifecycleMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }

    /** The last resumed activity that is not destroyed yet; null when none. */
    public Activity getCurrentActivity() {
        return current.get();
    }
}
