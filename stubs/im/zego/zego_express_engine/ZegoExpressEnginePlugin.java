// Stand-in for the Zego Flutter plug-in's ZegoExpressEnginePlugin (video engine): the engine plug-in FlutterEngineManager adds; it opens no channel.
package im.zego.zego_express_engine;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class ZegoExpressEnginePlugin implements FlutterPlugin {

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
