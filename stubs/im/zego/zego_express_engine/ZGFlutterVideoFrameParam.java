// Stand-in for the Zego Flutter plug-in's ZGFlutterVideoFrameParam (video engine): a raw video frame's size.
package im.zego.zego_express_engine;

public class ZGFlutterVideoFrameParam {
    public int width;
    public int height;
}
