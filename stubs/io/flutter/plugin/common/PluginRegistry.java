// Stand-in for the Flutter embedding (host engine): io.flutter.plugin.common.PluginRegistry (v1 plug-in API).
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

/** The v1 registry: plug-ins ask it for a {@link Registrar} under a key. */
public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String key);

    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
