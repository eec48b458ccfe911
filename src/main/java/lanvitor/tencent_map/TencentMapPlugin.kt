package lanvitor.tencent_map

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Registers the map's platform view factory under [VIEW_TYPE]; each view sets up the Pigeon APIs
 * on the engine's messenger when it is created.
 */
class TencentMapPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory(VIEW_TYPE, TencentMapFactory(binding))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    companion object {
        const val VIEW_TYPE = "lanvitor/tencent_map"
    }
}
