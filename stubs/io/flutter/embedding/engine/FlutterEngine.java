// Stand-in for the Flutter embedding (host engine): io.flutter.embedding.engine.FlutterEngine (no Dart VM).
package io.flutter.embedding.engine;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.view.TextureRegistry;

/**
 * An engine as plain state: its DartExecutor (the messenger and the Dart side), its plug-ins, the
 * activity it is attached to, its platform views and textures.
 */
public class FlutterEngine {
    private static final String TAG = "FlutterEngine";

    private final Context applicationContext;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController;
    private final TextureRegistry textureRegistry = new TextureRegistry() {
        private final AtomicLong nextTextureId = new AtomicLong(0L);

        @Override
        public SurfaceTextureEntry createSurfaceTexture() {
            final long id = nextTextureId.getAndIncrement();
            // Unlike Flutter, which registers each new surface texture with the engine's renderer
            // so that a Dart Texture widget with this id shows its frames, this stub only numbers
            // the entry and makes a SurfaceTexture on texture name 0, and nothing draws it.
            final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
            return new SurfaceTextureEntry() {
                private boolean released;

                @Override
                public SurfaceTexture surfaceTexture() {
                    return surfaceTexture;
                }

                @Override
                public long id() {
                    return id;
                }

                @Override
                public synchronized void release() {
                    if (released) {
                        return;
                    }
                    released = true;
                    surfaceTexture.release();
                }
            };
        }
    };
    private final FlutterEngineConnectionRegistry pluginRegistry;

    /**
     * {@code dartVmArgs} and {@code waitForRestorationData} have no effect here (there is no Dart VM).
     * With {@code automaticallyRegisterPlugins}, io.flutter.plugins.GeneratedPluginRegistrant's
     * registerWith(FlutterEngine) is called, as Flutter does.
     */
    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins,
            boolean waitForRestorationData) {
        // Flutter's constructor also starts its loader and attaches to the native engine, while
        // this one only builds the Java-side objects.
        Context appContext = context.getApplicationContext();
        this.applicationContext = appContext != null ? appContext : context;
        this.platformViewsController = new PlatformViewsController(applicationContext);
        this.pluginRegistry = new FlutterEngineConnectionRegistry(applicationContext, this);
        if (automaticallyRegisterPlugins) {
            try {
                Class.forName("io.flutter.plugins.GeneratedPluginRegistrant")
                        .getDeclaredMethod("registerWith", FlutterEngine.class)
                        .invoke(null, this);
            } catch (Exception e) {
                Log.e(TAG, "Tried to automatically register plugins with FlutterEngine (" + this
                        + ") but could not find or invoke the GeneratedPluginRegistrant.", e);
            }
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return pluginRegistry;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    TextureRegistry getTextureRegistry() {
        return textureRegistry;
    }
}
