/*
 * Verifies users by SMS as one kind of whitewash service. Both whitewash overloads end in the
 * activity-based one, which checks the request type and the activity state and then opens
 * IKSmsWhitewashDialog with the current theme. init only stores a theme and sets a flag. Results
 * reach the caller through the callback: at once when a check fails, or later from the dialog.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.service

import android.app.Activity
import android.content.Context
import android.os.Build
import com.inf.utils.iklifecycle.IKLifecycleMonitor
import com.wellara.ikrisk.whitewash.ext.iksms.config.IKSmsWhitewashRequest
import com.wellara.ikrisk.whitewash.ext.iksms.ui.IKSmsWhitewashDialog
import com.wellara.ikrisk.whitewash.ext.iksms.utils.IKSmsWhitewashExtensionLog
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashCallback
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashRequest
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashService
import com.wellara.ikrisk.whitewashing.common.error.WhitewashError
import com.wellara.ikrisk.whitewashing.config.UiTheme

/**
 * defaultUiTheme is replaced whenever init(context, uiTheme) runs, and whitewash always uses its
 * current value. An uninitialised service therefore still shows the dialog with the constructor theme.
 */
class IKSmsWhitewashServiceImpl(
    private var defaultUiTheme: UiTheme
) : WhitewashService {

    companion object {
        private const val SIMPLE_NAME = "Sms Whitewash"
        const val WHITEWASH_MANNER = "sms"
    }

    override val whitewashManner: String = WHITEWASH_MANNER
    override val simpleName: String = SIMPLE_NAME

    /**
     * Set by either init overload and never reset. It is read only by isInit, and the service
     * still works when it is false.
     */
    private var initFlag = false


    override fun init(context: Context) {
        // Passing the current defaultUiTheme back in keeps the theme as it is and only marks the
        // service as initialised.
        init(context, defaultUiTheme)
    }

    override fun init(context: Context, uiTheme: UiTheme) {
        this.defaultUiTheme = uiTheme
        this.initFlag = true
    }

    override fun isInit(): Boolean {
        return initFlag
    }


    override fun whitewash(request: WhitewashRequest, callback: WhitewashCallback) {
        // The activity comes from the lifecycle monitor. If it returns null, the call fails with
        // SDK_ERROR and no dialog is created.
        val currentActivity = IKLifecycleMonitor.getInstance().currentActivity
        if (currentActivity == null) {
            callback.onFailed(WhitewashError.Code.SDK_ERROR, "内部异常: 无法调起洗白页面")
            IKSmsWhitewashExtensionLog.e("$SIMPLE_NAME: 无法获取当前activity, 无法调起洗白页面")
            return
        }

        whitewash(currentActivity, request, callback)
    }

    override fun whitewash(activity: Activity, request: WhitewashRequest, callback: WhitewashCallback) {

        // The type check runs first, so a wrong request fails with PARAM_ERROR even when the
        // activity could not show a dialog.
        if (request !is IKSmsWhitewashRequest) {
            callback.onFailed(WhitewashError.Code.PARAM_ERROR, "参数异常")
            IKSmsWhitewashExtensionLog.e("$SIMPLE_NAME: IKSmsWhitewashServiceImpl whitewash接口仅接收 IKSmsWhitewashRequest 类型的参数")
            return
        }


        // Missing init only logs a warning. The flow continues with whatever defaultUiTheme holds.
        if (!isInit()) {
            IKSmsWhitewashExtensionLog.w("$SIMPLE_NAME: 未初始化，采用使用默认主题进行洗白")
        }

        // isDestroyed exists only from API 17. Below that, only isFinishing is checked before the
        // dialog is attached to this activity.
        if (activity.isFinishing
            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed
        ) {
            callback.onFailed(WhitewashError.Code.SDK_ERROR, "内部异常")
            IKSmsWhitewashExtensionLog.e("$SIMPLE_NAME activity is finishing or destroyed.")
            return
        }

        val smsWhitewashDialog = IKSmsWhitewashDialog(
            callback,
            request,
            defaultUiTheme,
            activity
        )
        // This method returns before any result. From here the dialog alone calls the callback.
        smsWhitewashDialog.show()
    }
}
