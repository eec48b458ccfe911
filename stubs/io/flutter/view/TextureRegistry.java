// Stand-in for the Flutter embedding (host engine): io.flutter.view.TextureRegistry.
package io.flutter.view;

import android.graphics.SurfaceTexture;

/** Hands out SurfaceTextures that native code draws into for Flutter to show. */
public interface TextureRegistry {

    SurfaceTextureEntry createSurfaceTexture();

    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
