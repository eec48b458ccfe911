/*
 * Keeps a single shared IKSmsWhitewashServiceImpl in the companion object and creates it on the
 * first getWhitewashService call with the current default UiTheme. A theme set after creation does
 * not reach the existing instance. isInit asks that instance and returns false while none exists.
 */
package com.wellara.ikrisk.whitewash.ext.iksms

import android.content.Context

import com.wellara.ikrisk.whitewash.ext.iksms.service.IKSmsWhitewashServiceImpl
import com.wellara.ikrisk.whitewash.ext.iksms.utils.IKSmsWhitewashExtensionLog
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashServiceExtension
import com.wellara.ikrisk.whitewashing.config.UiTheme

import kotlin.jvm.JvmStatic

class IKSmsWhitewashServiceExtension : WhitewashServiceExtension<IKSmsWhitewashServiceImpl> {


    companion object {
        const val TAG = "IKSmsWhitewashServiceExtension"

        private var defaultUiTheme: UiTheme = UiTheme.LIGHT

        @Volatile
        private var ikSmsWhitewashServiceInstance: IKSmsWhitewashServiceImpl? = null

        @JvmStatic
        fun isInit(): Boolean {
            return ikSmsWhitewashServiceInstance?.isInit() ?: false
        }

        @JvmStatic
        fun setDefaultUiTheme(uiTheme: UiTheme) {
            if (isInit()) {
                IKSmsWhitewashExtensionLog.e(
                    "IKSmsWhitewashServiceExtension 已初始化，新设置的uiTheme无效"
                )
            }
            // The theme is stored even when the error was logged, but it only affects an instance
            // that has not been created yet.
            defaultUiTheme = uiTheme
        }
    }

    override fun getWhitewashService(context: Context)
            : IKSmsWhitewashServiceImpl {

        // The volatile field lets this unlocked check see an instance that is already set. The
        // second check under the class lock stops two threads from each creating one.
        if (ikSmsWhitewashServiceInstance == null) {
            synchronized(IKSmsWhitewashServiceExtension::class.java) {
                if (ikSmsWhitewashServiceInstance == null) {
                    ikSmsWhitewashServiceInstance = createWhitewashServiceInstance()
                }
            }
        }
        return ikSmsWhitewashServiceInstance!!
    }

    private fun createWhitewashServiceInstance(): IKSmsWhitewashServiceImpl {
        return IKSmsWhitewashServiceImpl(defaultUiTheme)
    }
}
