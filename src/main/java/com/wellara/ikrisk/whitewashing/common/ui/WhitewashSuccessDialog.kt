/*
 * Full-screen success dialog that colors its root view, tip text and confirm button from a
 * UiTheme, and runs the caller's callback whenever it is dismissed. The status bar is made
 * translucent at construction, passing true only for LIGHT. show posts the construction and
 * display to the main thread through ThreadUtils. The confirm button dismisses through a
 * ViolentClickListener, so taps within the throttle window are ignored.
 */
package com.wellara.ikrisk.whitewashing.common.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.wellara.ikrisk.R
import com.wellara.ikrisk.utils.ThreadUtils
import com.wellara.ikrisk.whitewashing.config.UiTheme
import com.wellara.ikrisk.whitewashing.utils.BaseFullScreenDialog
import com.wellara.ikrisk.whitewashing.utils.GaiaStatusBarUtils
import com.wellara.ikrisk.whitewashing.utils.ViolentClickListener

/**
 * 实名成功弹窗
 *
 */

class WhitewashSuccessDialog(
    context: Context,
    private val uiTheme: UiTheme,
    private val callback: () -> Unit
) : BaseFullScreenDialog(context) {

    init {
        GaiaStatusBarUtils.translucentStatusBar(window, uiTheme == UiTheme.LIGHT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nvwa_dialog_verify_success)

        // 初始化 UI 主题
        initUIWithTheme(uiTheme)

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(object : ViolentClickListener() {
            override fun click(view: View) {
                dismiss()
            }
        })
    }

    private fun initUIWithTheme(uiTheme: UiTheme) {
        // Views are looked up after setContentView has inflated the layout, so calling this any
        // earlier would fail on the non-null lookups.
        findViewById<LinearLayout>(R.id.rootView)
            .setBackgroundResource(uiTheme.bgColorRes())
        findViewById<TextView>(R.id.tvSuccessTips).setTextColor(
            ActivityCompat.getColor(
                context,
                uiTheme.titleColorRes()
            )
        )
        findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(uiTheme.btnBgRes())
        findViewById<TextView>(R.id.tvConfirm).setTextColor(
            ActivityCompat.getColor(
                context,
                uiTheme.btnTextColorRes()
            )
        )
    }

    override fun dismiss() {
        super.dismiss()
        // The callback runs after super.dismiss on any call to dismiss, not only the one made by
        // the confirm button.
        callback()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, uiTheme: UiTheme, callback: () -> Unit) {
            ThreadUtils.runOnMainThread(Runnable {
                WhitewashSuccessDialog(context, uiTheme, callback).show()
            })
        }
    }
}
