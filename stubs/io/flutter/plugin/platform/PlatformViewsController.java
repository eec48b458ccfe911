// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.platform.PlatformViewsController.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the registered view factories of an engine and creates platform views when Dart asks for
 * one, with the attached activity as context when there is one, else the application's.
 */
public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> viewFactories = new ConcurrentHashMap<>();
    private final PlatformViewRegistry registry =
            (viewTypeId, factory) -> viewFactories.putIfAbsent(viewTypeId, factory) == null;
    private final Context applicationContext;
    private volatile Context context;

    public PlatformViewsController(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public void attach(Context context) {
        this.context = context;
    }

    public void detach() {
        this.context = null;
    }

    /** The Dart side: creates the view of {@code viewType} with id {@code viewId}. */
    public PlatformView createViewFromDart(String viewType, int viewId, Object args) {
        PlatformViewFactory factory = viewFactories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewType);
        }
        Context viewContext = context;
        return factory.create(viewContext != null ? viewContext : applicationContext, viewId, args);
    }
}
