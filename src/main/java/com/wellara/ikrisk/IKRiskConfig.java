package com.wellara.ikrisk;

import android.app.Application;
import android.content.Context;

import com.quavatro.ingkee.atom.AtomManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Settings of the risk SDK. Subclasses override what they need; the rest keep these defaults.
 */
public class IKRiskConfig {
    private static final ScheduledExecutorService THREAD_POOL = Executors.newSingleThreadScheduledExecutor();

    /**
     * Address of the risk switch service. There is no built-in one: without an override the switch
     * fetch reports an invalid address and no component starts.
     */
    public String getTokenUrl() {
        return null;
    }

    /**
     * Runs the switch retries and the fingerprint refreshes; one pool shared by every config.
     */
    public ScheduledExecutorService getThreadPool() {
        return THREAD_POOL;
    }

    /**
     * The app's Application, taken from the context the app gave AtomManager.
     */
    public Application getApplication() {
        Context context = AtomManager.getInstance().getContext();
        return context == null ? null : (Application) context.getApplicationContext();
    }

    /**
     * When true, an invalid atom setup throws instead of only being logged.
     */
    public boolean isDebuggable() {
        return false;
    }
}
