// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.platform.PlatformViewRegistry.
package io.flutter.plugin.platform;

/** Where plug-ins register their platform view factories by view type. */
public interface PlatformViewRegistry {
    /** Returns false when a factory is already registered under {@code viewTypeId}. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
