package io.flutter.plugins;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Gives native code the signed-in user's id. The Dart side keeps it in Flutter's shared
 * preferences (file "FlutterSharedPreferences", keys prefixed "flutter."); the project holds no
 * channel for this plug-in, so attaching registers nothing.
 */
public class UserInfoPlugin implements FlutterPlugin {

    private static final String FLUTTER_PREFERENCES = "FlutterSharedPreferences";
    private static final String KEY_UID = "flutter.uid";

    /**
     * @return the stored uid, "" before a user has signed in
     */
    public static String getUid(Context context) {
        Object uid = context.getSharedPreferences(FLUTTER_PREFERENCES, Context.MODE_PRIVATE).getAll().get(KEY_UID);
        return uid == null ? "" : String.valueOf(uid);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }
}
