/*
 * Relays video frames from the Zego media player into Zego's custom video capture so they are
 * published on the main channel. Dart must call initVideoHandler on the "cupid_ktv_plugin" channel
 * to start the relay, and detaching from the engine removes the handler again. Each frame is
 * stamped with getTime, the milliseconds since boot.
 */
package io.flutter.plugins;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import im.zego.zego_express_engine.IZegoFlutterMediaPlayerVideoHandler;
import im.zego.zego_express_engine.ZGFlutterPublishChannel;
import im.zego.zego_express_engine.ZGFlutterVideoFrameParam;
import im.zego.zego_express_engine.ZegoCustomVideoCaptureManager;
import im.zego.zego_express_engine.ZegoMediaPlayerVideoManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class KtvPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final String METHOD_NAME = "cupid_ktv_plugin";
    private MethodChannel channel;
    private boolean isLog = true;
    /**
     * True until the first frame arrives and false for the rest of this instance's life, so
     * extraInfo is logged only once.
     */
    private boolean isLogEtr = true;
    private Context mContext;

    public KtvPlugin() {
    }


    private void setFlutterContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttachedToEngine(@NonNull @org.jetbrains.annotations.NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), METHOD_NAME);
        channel.setMethodCallHandler(this);
        setFlutterContext(flutterPluginBinding.getApplicationContext());
    }

    @Override
    public void onDetachedFromEngine(@NonNull @NotNull FlutterPlugin.FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        // Clears the handler so frames stop being forwarded once the engine is gone.
        ZegoMediaPlayerVideoManager.getInstance().setVideoHandler(null);
    }

    private void initVideoHandler() {
        // Each call installs a new handler object.
        ZegoMediaPlayerVideoManager.getInstance().setVideoHandler(new IZegoFlutterMediaPlayerVideoHandler() {
            @Override
            public void onVideoFrame(int index, ByteBuffer[] byteBuffer, int[] buf_size, ZGFlutterVideoFrameParam param, JSONObject extraInfo) {
                if(isLogEtr) {
                    isLogEtr = false;
                    Log.d("ktv_数据","ktv_数据 原生 onVideoFrame extraInfo=" + extraInfo);
                }
                // Only element 0 of byteBuffer and buf_size is forwarded; the index argument is
                // not used.
                ZegoCustomVideoCaptureManager.getInstance().sendRawData(
                        byteBuffer[0],
                        buf_size[0],
                        param,
                        getTime(),
                        ZGFlutterPublishChannel.MAIN
                );
            }
        });
    }


    /**
     * 获取开机以来经过的时间（毫秒）
     */
    public long getTime() {
        long nowTime;
        // Both branches return SystemClock.elapsedRealtime, which also counts time spent in deep
        // sleep; two minutes after boot this returns 120000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nowTime = SystemClock.elapsedRealtime();
        } else {
            nowTime = TimeUnit.MILLISECONDS.toMillis(SystemClock.elapsedRealtime());
        }
        return nowTime;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, MethodChannel.Result result) {
        try {
            onMethodCallDeal(call, result);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the dispatcher becomes an error reply with code
            // "flutterJavaError" and the exception message appended, instead of propagating into
            // the channel.
            result.error("flutterJavaError", "桥接方法异常 " + e.getMessage(), null);
        }
    }


    public void onMethodCallDeal(MethodCall call, MethodChannel.Result result) {

        switch (call.method) {
            case "initVideoHandler":
                Log.i("ktv_数据","ktv_数据 原生 initVideoHandler ");
                initVideoHandler();
                result.success(null);
                break;
            default:
                result.notImplemented();
        }

    }

}
