// Stand-in for the Zego Flutter plug-in's ZGFlutterPublishChannel (video engine): the publish channel a custom-captured frame goes to.
package im.zego.zego_express_engine;

public enum ZGFlutterPublishChannel {
    MAIN
}
