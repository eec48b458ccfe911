/*
 * Runs a full-screen SMS verification dialog that cannot be cancelled. A get-code tap starts a
 * 60-second lockout, requests a code for the encrypted phone and region, and stores the returned
 * requestId. A verify tap sends the entered code, the phone and that requestId together with uid
 * and eventType. A server success shows the shared success dialog and then reports onSuccess. An
 * invalid code only shows a toast, so the user can try again. Any other server error or network
 * failure reports onFailed and closes the dialog.
 */
package com.wellara.ikrisk.whitewash.ext.iksms.ui

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.wellara.core.network.api.NetworkCallbackV2
import com.wellara.core.network.model.BaseModel
import com.wellara.ikrisk.utils.ThreadUtils
import com.wellara.ikrisk.whitewash.ext.ikrisk_whitewash_iksms.R
import com.wellara.ikrisk.whitewash.ext.iksms.config.IKSmsWhitewashRequest
import com.wellara.ikrisk.whitewash.ext.iksms.network.NetworkManager
import com.wellara.ikrisk.whitewash.ext.iksms.network.model.PhoneCheckParams
import com.wellara.ikrisk.whitewash.ext.iksms.network.model.RspPhoneCodeData
import com.wellara.ikrisk.whitewash.ext.iksms.utils.IKSmsWhitewashExtensionLog
import com.wellara.ikrisk.whitewashing.abstraction.WhitewashCallback
import com.wellara.ikrisk.whitewashing.common.error.WhitewashError
import com.wellara.ikrisk.whitewashing.common.ui.WhitewashSuccessDialog
import com.wellara.ikrisk.whitewashing.config.UiTheme
import com.wellara.ikrisk.whitewashing.utils.BaseFullScreenDialog
import com.wellara.ikrisk.whitewashing.utils.GaiaStatusBarUtils
import com.wellara.ikrisk.whitewashing.utils.SimpleTextWatcher
import com.wellara.ikrisk.whitewashing.utils.ToastUtils
import com.wellara.ikrisk.whitewashing.utils.ViolentClickListener
import okhttp3.Headers

class IKSmsWhitewashDialog(
    private val verificationCallback: WhitewashCallback,
    private val smsWhitewashRequest: IKSmsWhitewashRequest,
    private val theme: UiTheme,
    context: Context) : BaseFullScreenDialog(context) {

    /**
     * Set on the first get-code tap and never cleared. Verify stays possible after the countdown
     * ends or when the code request failed.
     */
    private var hasClickedGetCode: Boolean = false

    /**
     * Null when no countdown is running. It is cancelled before a new one starts and on dismiss,
     * so an old timer never updates the button.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Starts as an empty string and is replaced only by a successful code response, which may set
     * it to null. Verify sends whatever value it holds at that moment.
     */
    private var requestId: String? = ""

    init {
        setCanceledOnTouchOutside(false)
        // Back presses and outside taps cannot close it. It closes only through verify's result
        // handlers, and each of them calls the callback first.
        setCancelable(false)

        GaiaStatusBarUtils.translucentStatusBar(window, theme == UiTheme.LIGHT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nvwa_dialog_sms_verify)

        renderByTheme(theme)

        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(object : ViolentClickListener() {
            override fun click(view: View) {
                getCode()
                hasClickedGetCode = true
                refreshCommitBtnStatus()
            }
        })

        findViewById<TextView>(R.id.tvVerify).setOnClickListener(object : ViolentClickListener() {
            override fun click(view: View) {
                verify()
            }
        })

        // Starts disabled. refreshCommitBtnStatus is the only code that enables it.
        findViewById<TextView>(R.id.tvVerify).isEnabled = false

        findViewById<EditText>(R.id.edtCode).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                refreshCommitBtnStatus()
            }
        })
        findViewById<TextView>(R.id.tvCurrentPhone).text = smsWhitewashRequest.phoneText ?: "unknown phone"
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        val encryptPhone = smsWhitewashRequest.encryptPhone
        val region = smsWhitewashRequest.region
        // The lockout starts before the request is sent, so the button stays locked for the full
        // 60 seconds even if the request fails.
        disableGetCodeAndCountdown()

        NetworkManager.getPhoneVerifyCode(encryptPhone, region, object : NetworkCallbackV2<RspPhoneCodeData> {
            override fun onSuccess(traceId: String, headers: Headers, response: RspPhoneCodeData) {
                // A response that is not successful only shows a toast. requestId keeps its
                // earlier value.
                if (!response.isSuccess()) {
                    ToastUtils.show(context, response.error_msg)
                } else {
                    ToastUtils.show(context, "验证码已下发")
                    requestId = response.data?.requestId
                    // A null requestId is logged but still stored, so a later verify sends a null
                    // sms_request_id.
                    if (requestId == null) {
                        IKSmsWhitewashExtensionLog.e("sms requestId = ${requestId ?: ""}")
                    }
                }
            }

            // A network failure shows only a toast. The dialog stays open and get-code unlocks
            // when the countdown finishes.
            override fun onFailure(errorCode: Int, msg: String, throwable: Throwable?) {
                IKSmsWhitewashExtensionLog.e("请求验证码失败: 网络请求错误 msg=$msg, e=$throwable")
                ToastUtils.show(context, "网络请求异常")
            }

        })
    }

    private fun verify() {

        // 提交洗白验证码
        val smsWhitewashCode = findViewById<EditText>(R.id.edtCode).text?.toString()?.trim()
        // Input that is empty after trimming returns silently, with no toast and no request.
        if (TextUtils.isEmpty(smsWhitewashCode)) {
            return
        }

        val uid = smsWhitewashRequest.uid
        val eventType = smsWhitewashRequest.eventType
        val params = PhoneCheckParams().apply {
            phone = smsWhitewashRequest.encryptPhone
            sms_code = smsWhitewashCode
            sms_request_id = requestId
        }
        NetworkManager.checkPhoneVerification(uid, eventType, params, object : NetworkCallbackV2<BaseModel> {
            override fun onSuccess(traceId: String, headers: Headers, response: BaseModel) {
                if (response.isSuccess()) {
                    // 洗白成功，回调
                    WhitewashSuccessDialog.show(context, theme) {
                        verificationCallback.onSuccess()
                        dismiss()
                    }
                } else {
                    // SMS_CODE_INVALID is the only error that keeps the dialog open. Every other
                    // dm_error is passed on unchanged to onFailed.
                    if (WhitewashError.Code.SMS_CODE_INVALID == response.dm_error) {
                        ToastUtils.show(context, response.error_msg)
                    } else {
                        // 其它场景错误，直接返回错误回调
                        verificationCallback.onFailed(response.dm_error, response.error_msg)
                        dismiss()
                    }
                }
            }

            override fun onFailure(errorCode: Int, msg: String, throwable: Throwable?) {
                // The transport errorCode is dropped and replaced with NET_REQ_FAILED. Only msg
                // and the throwable go into the message.
                verificationCallback.onFailed(WhitewashError.Code.NET_REQ_FAILED, "认证请求失败: msg=$msg, e=$throwable")
                dismiss()
            }

        })
    }


    private fun disableGetCodeAndCountdown() {
        findViewById<TextView>(R.id.tvGetCode).isEnabled = false
        countDownTimer?.cancel()

        val countDownNum = 60
        // 60 * 1000 gives 60000 ms, with a tick every 1000 ms. onTick shows whole seconds left by
        // integer division, so 42500 ms left is shown as "42s".
        countDownTimer = object : CountDownTimer((countDownNum * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvGetCode).text = "${millisUntilFinished / 1000}s"
                findViewById<TextView>(R.id.tvGetCode).isEnabled = false
            }

            override fun onFinish() {
                // Cleared here so that a later dismiss finds no timer to cancel.
                countDownTimer = null
                findViewById<TextView>(R.id.tvGetCode).isEnabled = true
                findViewById<TextView>(R.id.tvGetCode).text = "获取验证码"
            }
        }.start()
    }

    override fun dismiss() {
        // The timer is cancelled and cleared before the base dismiss, so no tick runs against a
        // closed dialog.
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                countDownTimer?.cancel()
                countDownTimer = null
                super@IKSmsWhitewashDialog.dismiss()
            }
        })

    }


    private fun renderByTheme(theme: UiTheme) {
        // All colours come from the UiTheme resource getters. The buttons use a ColorStateList, so
        // their text colour can follow the enabled state set elsewhere.
        findViewById<RelativeLayout>(R.id.rootView).setBackgroundResource(theme.bgColorRes())
        findViewById<TextView>(R.id.tvTitle).setTextColor(ActivityCompat.getColor(context, theme.titleColorRes()))
        findViewById<TextView>(R.id.tvTips).setTextColor(ActivityCompat.getColor(context, theme.tipTextColorRes()))
        findViewById<TextView>(R.id.tvCurrentPhone).setTextColor(ActivityCompat.getColor(context, theme.phoneTextColorRes()))

        findViewById<EditText>(R.id.edtCode).setBackgroundResource(theme.codeInputBgRes())
        findViewById<EditText>(R.id.edtCode).setTextColor(ActivityCompat.getColor(context, theme.codeInputTextRes()))

        findViewById<TextView>(R.id.tvGetCode).setBackgroundResource(theme.btnBgRes())
        findViewById<TextView>(R.id.tvGetCode).setTextColor(ActivityCompat.getColorStateList(context, theme.btnTextColorRes()))
        findViewById<TextView>(R.id.tvVerify).setBackgroundResource(theme.btnBgRes())
        findViewById<TextView>(R.id.tvVerify).setTextColor(ActivityCompat.getColorStateList(context, theme.btnTextColorRes()))
    }

    private fun refreshCommitBtnStatus() {
        val content = findViewById<EditText>(R.id.edtCode).text?.toString()
        // Enabling requires non-empty untrimmed text and a prior get-code tap. It is re-evaluated
        // on text changes and get-code taps. Spaces-only input enables the button, but verify()
        // then returns without sending.
        findViewById<TextView>(R.id.tvVerify).isEnabled = !TextUtils.isEmpty(content) && hasClickedGetCode
    }

}
