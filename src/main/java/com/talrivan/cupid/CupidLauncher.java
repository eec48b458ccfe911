package com.talrivan.cupid;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Pair;

import com.inf.utils.iklifecycle.IKLifecycleMonitor;
import com.quavatro.ingkee.atom.AtomManager;
import com.talrivan.cupid.flutter.FlutterEngineManager;
import com.talrivan.cupid.shuzilm.ShuzilmAgent;
import com.talrivan.cupid.utils.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: sets up the services the app needs and preloads the cached Flutter engine.
 */
public class CupidLauncher extends Application {

    /**
     * Notification channel NotificationPlugin posts to.
     */
    public static final String DEFAULT_CHANNEL_ID = "LxDefaultChannelId";

    /**
     * Config URLs that failed; answered to Dart by CommonPlugin's getErrorConfigUrls.
     */
    private static final List<String> sConfigErrorUrls = new ArrayList<>();

    public static List<String> getConfigErrorUrls() {
        return sConfigErrorUrls;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Tracer.methodIn("CupidLauncher:onAppCreate");

        IKLifecycleMonitor.getInstance().init(this);
        AtomManager.getInstance().init(this);
        createNotificationChannel();

        // smid / oaid from the device-id service go into the tracking parameters.
        ShuzilmAgent.getInstance().addObserver((o, arg) -> {
            if (arg instanceof Pair) {
                Pair<?, ?> pair = (Pair<?, ?>) arg;
                if ("smid".equals(pair.first)) {
                    TrackerArgumentsManager.getInstance().setSmid((String) pair.second);
                } else if ("oaid".equals(pair.first)) {
                    TrackerArgumentsManager.getInstance().setOaid((String) pair.second);
                    TrackerArgumentsManager.getInstance().setOaidUm((String) pair.second);
                }
            }
        });

        FlutterEngineManager.getInstance().preloadFlutterEngine(this);
        Tracer.methodOut();
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
