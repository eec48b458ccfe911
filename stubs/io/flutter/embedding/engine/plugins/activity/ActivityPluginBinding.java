// Stand-in for the Flutter embedding (host engine): io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** The activity an {@link ActivityAware} plug-in is attached to. */
public interface ActivityPluginBinding {
    Activity getActivity();
}
