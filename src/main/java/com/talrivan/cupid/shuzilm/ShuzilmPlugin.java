/*
 * Bridges device identifiers held by ShuzilmAgent to Dart: a method channel answers init, getSmid,
 * getOaid and getStatus, while an event channel pushes smid and oaid values as small JSON strings.
 * The plugin observes ShuzilmAgent from attach to detach, so values that arrive later reach Dart
 * through update and notifyChanged. When Dart starts listening, values already known are sent at
 * once. The status field tracks the smid request across getSmid, update and getStatus.
 */
package com.talrivan.cupid.shuzilm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.leon.channel.helper.ChannelReaderUtil;
import com.quavatro.ingkee.atom.AtomManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Observable;
import java.util.Observer;

/**
 * ShuzilmSDK
 *
 * 实现{@link MethodChannel.MethodCallHandler} interface
 * 实现{@link FlutterPlugin} interface
 * 处理宿主获取数字联盟相关信息
 */
public class ShuzilmPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, Observer {

    /**
     * Stages of an smid request: START while getSmid runs, WAIT when it returned an empty value,
     * DONE once a value was returned or delivered to a listener.
     */
    interface Status {
        String START_SMID = "start_request_smid";
        String WAIT_SMID = "wait_response_smid";
        String DONE_SMID = "done_request_smid";
    }

    private MethodChannel mMethodChannel;
    private EventChannel mEventChannel;

    /**
     * Empty string until getSmid is first called; that is what getStatus returns before then.
     */
    private String status = "";
    private EventChannel.EventSink eventSink;
    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // This application context is what the init call hands to ShuzilmAgent, so init works only
        // after attachment.
        context = flutterPluginBinding.getApplicationContext();
        mMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(),
                "com.talrivan.cupid/shuzilm");
        mMethodChannel.setMethodCallHandler(this);

        mEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(),
                "com.talrivan.cupid/shuzilmEvent");
        mEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
                // Only one sink is kept; a new onListen replaces the previous one.
                ShuzilmPlugin.this.eventSink = eventSink;
                String smid = ShuzilmAgent.getInstance().getSmid();
                if (!TextUtils.isEmpty(smid)) {
                    notifyChanged("smid", smid);
                }
                String oaid = ShuzilmAgent.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    notifyChanged("oaid", oaid);
                }
            }

            @Override
            public void onCancel(Object o) {
                // With no sink, notifyChanged returns false, so later updates are dropped rather
                // than queued.
                ShuzilmPlugin.this.eventSink = null;
            }
        });

        ShuzilmAgent.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        mMethodChannel.setMethodCallHandler(null);
        mEventChannel.setStreamHandler(null);
        ShuzilmAgent.getInstance().deleteObserver(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        switch (call.method) {
            case "init":
                ShuzilmAgent.getInstance().init(context);
                result.success(null);
                break;
            case "getSmid":
                handleGetSmid(call, result);
                break;
            case "getOaid":
                handleGetOaid(call, result);
                break;
            case "getStatus":
                handleGetStatus(call, result);
                break;
            default:
                result.notImplemented();
        }
    }

    private void handleGetStatus(MethodCall call, MethodChannel.Result result) {
        result.success(status);
    }

    private void handleGetSmid(MethodCall call, MethodChannel.Result result) {
        status = Status.START_SMID;
        String smid = ShuzilmAgent.getInstance().getSmid();
        // A null or empty smid yields an empty string to Dart and WAIT status; the real value then
        // reaches Dart only through the event channel.
        if (!TextUtils.isEmpty(smid)) {
            status = Status.DONE_SMID;
            result.success(smid);
        } else {
            result.success("");
            status = Status.WAIT_SMID;
        }
    }

    private void handleGetOaid(MethodCall call, MethodChannel.Result result) {
        String oaid = ShuzilmAgent.getInstance().getOaid();

        // Falls back to the oaid in AtomManager's model when the agent has none; that value is
        // passed on as is, even if null or empty.
        if (TextUtils.isEmpty(oaid)) {
            oaid = AtomManager.getInstance().getAtomModel().getOaid();

            Log.i("ShuziLmPlugin", "get oaid from AtomManager:" + oaid);
        }

        result.success(oaid);
    }

    /**
     * 获取渠道
     * 如果{@link ChannelReaderUtil#getChannel(android.content.Context)}获取失败，
     * 则默认为：TG59428
     */
    private static String getChannel(Context context) {
        String channelId = ChannelReaderUtil.getChannel(context);
        // TextUtils.isEmpty also treats null as empty, so both a failed read and a blank channel
        // get the default.
        if (TextUtils.isEmpty(channelId)) {
            //默认渠道
            channelId = "TG59428";
        }

        Log.i("ShuziLmPlugin", "channel=" + channelId);
        return channelId;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only Pair arguments with a key of smid or oaid are handled; the casts assume both
        // elements are Strings.
        if (arg instanceof Pair) {
            Pair pair = (Pair) arg;
            if (pair.first != null && pair.second != null) {
                boolean done = false;
                if (((String) pair.first).equals("smid")) {
                    done = notifyChanged("smid", (String) pair.second);
                    // DONE is set only when the event was actually sent, so an update that arrives
                    // with no listener leaves the status at WAIT.
                    if (done) {
                        status = Status.DONE_SMID;
                    }
                } else if (((String) pair.first).equals("oaid")) {
                    notifyChanged("oaid", (String) pair.second);
                }
            } else {
                //出现update调用，但是参数有空值
                Log.e("ShuziLmPlugin", "update fail, pair element is null:" + pair);
            }
        }
    }

    private boolean notifyChanged(String key, String value) {
        if (null != eventSink && !TextUtils.isEmpty(value)) {
            // For key smid and value 123 this sends the string {"smid": "123"}.
            String ret = String.format("{\"%s\": \"%s\"}", key, value);
            eventSink.success(ret);
            return true;
        } else {
            return false;
        }
    }
}
