// Stand-in for the Flutter embedding (host engine): io.flutter.embedding.engine.plugins.activity.ActivityControlSurface.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** How an activity attaches itself to an engine (and so to its {@link ActivityAware} plug-ins). */
public interface ActivityControlSurface {
    void attachToActivity(Activity activity);

    void detachFromActivity();
}
