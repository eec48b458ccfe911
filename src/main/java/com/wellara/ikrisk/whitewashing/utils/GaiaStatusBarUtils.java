/*
 * Reads the status bar height and sets the status bar colour, icon shade and whether content lays
 * out beneath the bar, choosing flags by API level.
 */
package com.wellara.ikrisk.whitewashing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class GaiaStatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        //获得状态栏的资源的id
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // Depends on the platform defining the status_bar_height dimension; the value is in
        // pixels.
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground, boolean isBlackFont) {
        // setStatusBarColor exists only from Lollipop, so older versions are left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        Window window = activity.getWindow();
        if (hideStatusBarBackground) {
            // setSystemUiVisibility replaces earlier flags rather than adding to them; in this
            // branch isBlackFont is ignored and content draws under a transparent bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isBlackFont) {
            //这句最后的判断就是为了能在6.0及更高版本能够使顶部状态栏中的字体颜色变黑
            window.setStatusBarColor(Color.WHITE);
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.BLACK);
        }
    }

    public static void translucentStatusBar(Window window, boolean darkIcon) {
        // From Marshmallow the bar becomes fully transparent with content drawn beneath it; from
        // KitKat up to Marshmallow only the translucent flag is applied, and older versions are
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先去除半透明状态栏flag (针对4.4)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (darkIcon) {
                //设置字体颜色为黑色
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                //设置字体颜色为白色
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // A colour set by setStatusBarColor only takes effect while the window draws system
            // bar backgrounds and the translucent flag is cleared, as done above.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //半透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
