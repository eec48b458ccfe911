/*
 * Common base of the video-call controllers. Attaching to the engine opens a method channel named
 * by the subclass and routes its calls to this object's onMethodCall. Attaching to an activity
 * builds an ActivityLifecycle for it and registers the controller as its observer. Lifecycle
 * events of that one activity then reach onStateChanged, which is empty here. A config change runs
 * the full detach and attach, so the lifecycle is rebuilt around the new activity.
 */
package com.talrivan.videocall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A controller of VideoCallPlugin: its method channel on the engine, and the attached activity
 * with its lifecycle events through onStateChanged.
 */
public abstract class BaseController implements FlutterPlugin, ActivityAware,
        MethodChannel.MethodCallHandler, LifecycleEventObserver {
    /**
     * Null until onAttachedToActivity and again after any detach, so code using it has to check it
     * first.
     */
    Activity mActivity;
    /**
     * The application context, set on engine attach; unlike mActivity, it is kept through activity
     * detaches.
     */
    Context mContext;
    MethodChannel mMethodChannel;
    private ActivityLifecycle mLifecycle;

    abstract String getMethodChannelName();

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        mContext = binding.getApplicationContext();
        mMethodChannel = new MethodChannel(binding.getBinaryMessenger(), getMethodChannelName());
        mMethodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Assumes onAttachedToEngine ran first; only the handler is cleared, so mContext and the
        // channel object stay set.
        mMethodChannel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        mActivity = binding.getActivity();
        // A fresh lifecycle per attach; it starts at INITIALIZED and moves only on callbacks that
        // arrive after this point, so steps the activity already went through are not replayed.
        mLifecycle = new ActivityLifecycle(mActivity);
        mLifecycle.addObserver(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (mLifecycle != null) {
            mLifecycle.removeObserver(this);
            mLifecycle = null;
        }
        mActivity = null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    }

    /** The lifecycle of a plain Activity, read from the Application's activity callbacks. */
    private static final class ActivityLifecycle extends Lifecycle
            implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
        private final Activity mActivity;
        /**
         * Copy-on-write so that an observer can remove itself from inside onStateChanged without
         * breaking the loop in dispatch.
         */
        private final List<LifecycleEventObserver> mObservers = new CopyOnWriteArrayList<>();
        private State mState = State.INITIALIZED;

        ActivityLifecycle(Activity activity) {
            mActivity = activity;
            // Registered on construction and unregistered when the last observer leaves, so this
            // object hears the app's activity callbacks only while it is observed.
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {
            // Only LifecycleEventObserver instances are accepted; any other observer fails the
            // cast.
            mObservers.add((LifecycleEventObserver) observer);
        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {
            mObservers.remove(observer);
            if (mObservers.isEmpty()) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @NonNull
        @Override
        public State getCurrentState() {
            return mState;
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return this;
        }

        private void dispatch(Activity activity, Event event) {
            // The application reports every activity; events of other activities are dropped.
            if (activity != mActivity) {
                return;
            }
            // The state is the event's target; for example, ON_PAUSE leaves it at STARTED and
            // ON_DESTROY at DESTROYED.
            mState = event.getTargetState();
            for (LifecycleEventObserver observer : mObservers) {
                observer.onStateChanged(this, event);
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            dispatch(activity, Event.ON_CREATE);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            dispatch(activity, Event.ON_START);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            dispatch(activity, Event.ON_RESUME);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            dispatch(activity, Event.ON_PAUSE);
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            dispatch(activity, Event.ON_STOP);
        }

        /**
         * Saving state is no lifecycle event, so nothing is dispatched.
         */
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            dispatch(activity, Event.ON_DESTROY);
        }
    }
}
