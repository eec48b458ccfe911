// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.platform.PlatformView.
package io.flutter.plugin.platform;

import android.view.View;

/** A native view shown inside the Flutter UI. */
public interface PlatformView {
    View getView();

    void dispose();
}
