/*
 * Creates the single ZenbeDex agent shared across the process. Its config comes from string
 * resources and from static settings that host code can change through the companion. The overseas
 * flag is read only when the agent is first created, so it must be set before the first
 * getAgentInstance call. Setting it later still stores the value, but the warning appears only
 * once the agent reports itself loaded.
 */
package com.wellara.ikrisk.devicefingerprint.ext.zenbedex

import android.content.Context

import cn.zenbedex.android.shell.FMAgent

import com.wellara.ikrisk.devicefingerprint.abstraction.DeviceFingerprintCollectAgentExtension
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.agent.ZenbeDexSdkAgent
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.config.ZenbeDexSdkConfig
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.utils.ZenbeDexSdkAgentExtensionLog
import com.wellara.ikrisk.utils.ResValueUtils

/**
 * @Description: 同盾设备指纹采集执行器创建工厂, 从资源配置获取参数, 或者由宿主业务设置
 */
class ZenbeDexSdkAgentExtension : DeviceFingerprintCollectAgentExtension<ZenbeDexSdkAgent> {
    companion object {
        const val TAG = "ZenbeDexSdkAgentExtension"

        /**
         * 同盾设备指纹选项参数设置, 是否开启国外区域支持
         */
        private var isOverseaSupport = false

        /**
         * 同盾设备指纹配置选项参数设置
         */
        private val mOptionConfigs = getDefaultTdOptions()

        /**
         * Volatile, so the unlocked first check in getAgentInstance sees an agent published by
         * another thread.
         */
        @Volatile
        private var mZenbeDexSdkAgent: ZenbeDexSdkAgent? = null

        /**
         * 该值必须在init前赋值
         */
        @JvmStatic
        fun enableOverseasSupport(enable: Boolean) {
            if (hasInit()) {
                ZenbeDexSdkAgentExtensionLog.w("$TAG 已经初始化, 请在该类初始化前设置enableOverseasSupport")
            }
            // The value is stored even after init; only a warning is logged.
            isOverseaSupport = enable
        }

        /**
         * False both when no agent has been created yet and when one exists but isLoaded returns
         * false.
         */
        @JvmStatic
        fun hasInit() = mZenbeDexSdkAgent?.isLoaded() ?: false

        @JvmStatic
        fun putOptionConfigs(options: Map<String, Any>) {
            if (hasInit()) {
                ZenbeDexSdkAgentExtensionLog.w("$TAG 已经初始化, 请在该类初始化前设置options")
            }
            mOptionConfigs.putAll(options)
        }

        @JvmStatic
        private fun getDefaultTdOptions() = hashMapOf<String, Any>().apply {
            this[FMAgent.OPTION_INSTALLPACKAGES_ENABLE] = false
        }

        private val overseasSupport: Boolean get() = isOverseaSupport

        @JvmStatic
        private fun getDefaultTdEnv() = true

        @JvmStatic
        private fun getDefaultTdAppName(context: Context) =
            ResValueUtils.getString(
                context,
                CONFIG_KEY_TD_APPNAME
            )

        private const val CONFIG_KEY_TD_APPNAME = "ikrisk_td_appname"

        @JvmStatic
        private fun getDefaultTdPartnerCode(context: Context) =
            ResValueUtils.getString(
                context,
                CONFIG_KEY_TD_PARTNER_CODE
            )

        private const val CONFIG_KEY_TD_PARTNER_CODE = "ikrisk_td_partner_code"
    }

    /**
     * Uses double-checked locking on the class object. The first caller's Context builds the
     * agent, and every later call returns that same instance whatever context it passes.
     */
    override fun getAgentInstance(context: Context): ZenbeDexSdkAgent {
        if (null == mZenbeDexSdkAgent) {
            synchronized(ZenbeDexSdkAgentExtension::class.java) {
                if (null == mZenbeDexSdkAgent) {
                    mZenbeDexSdkAgent = createAgent(context)
                }
            }
        }
        return mZenbeDexSdkAgent!!
    }

    /**
     * A missing resource string becomes an empty partner code or app name, and the environment
     * flag is always true.
     */
    private fun createAgent(context: Context) =
        ZenbeDexSdkAgent(
            defaultConfig = ZenbeDexSdkConfig(
                isOverseaSupport = isOverseaSupport,
                partnerCode = getDefaultTdPartnerCode(context) ?: "",
                isProductEnv = getDefaultTdEnv(),
                appName = getDefaultTdAppName(context) ?: "",
                optionConfig = mOptionConfigs
            )
        )
}
