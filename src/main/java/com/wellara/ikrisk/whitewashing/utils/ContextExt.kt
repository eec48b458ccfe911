/*
 * True when the application's FLAG_DEBUGGABLE bit is set; a null Context yields false.
 */
package com.wellara.ikrisk.whitewashing.utils

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * 判断应用是否可Debug
 */
fun Context?.isDebuggable(): Boolean {
    return ((this?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
