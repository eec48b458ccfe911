// Stand-in for the Flutter embedding (host engine): io.flutter.embedding.engine.plugins.PluginRegistry.
package io.flutter.embedding.engine.plugins;

/** The plug-ins added to one engine, at most one per class. */
public interface PluginRegistry {

    /** Attaches {@code plugin} to the engine; a plug-in whose class is already present is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);
}
