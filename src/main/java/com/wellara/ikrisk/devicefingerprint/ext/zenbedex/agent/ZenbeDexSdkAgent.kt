/*
 * Wraps the FMAgent device fingerprint SDK behind DeviceFingerprintCollectAgent. adaptRemoteConfig
 * takes the "td" map out of the raw remote settings and turns it into a ZenbeDexSdkRemoteConfig.
 * load then checks that config's switch and partner code, merges it with the constructor config,
 * and initialises the SDK through FMAgentCompat. Loaded state is the pair mContext and mConfig.
 * mContext is set only after the init callback delivers a non-null black box, so
 * getDeviceFingerprint returns null until then.
 */
package com.wellara.ikrisk.devicefingerprint.ext.zenbedex.agent

import android.content.Context
import android.text.TextUtils
import cn.zenbedex.android.shell.FMAgent
import com.wellara.ikrisk.devicefingerprint.abstraction.DeviceFingerprintCollectAgent
import com.wellara.ikrisk.devicefingerprint.config.VendorSdkConfig
import com.wellara.ikrisk.devicefingerprint.config.VendorSdkRemoteConfig
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.config.ZenbeDexSdkConfig
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.config.ZenbeDexSdkRemoteConfig
import com.wellara.ikrisk.devicefingerprint.ext.zenbedex.utils.ZenbeDexSdkAgentExtensionLog
import com.quavatro.thirdparty.zenbedex_fraudmetrix.FMAgentCompat

/**
 * 同盾SDK
 */
open class ZenbeDexSdkAgent(
    private val defaultConfig: ZenbeDexSdkConfig
): DeviceFingerprintCollectAgent {

    companion object {
        // 远程配置 - 风控开关
        private const val REMOTE_RISK_SWITCH_CONFIG_KEY = "td"
        // 风控类型
        const val DEVICE_FINGERPRINT_TYPE = "tdid"
        // SDK name
        const val SDK_NAME = "ZenbeDex SDK"
    }

    /**
     * Set only in the init callback on success. Together with mConfig it decides isLoaded.
     */
    private var mContext: Context? = null
    /**
     * Holds the merged config from the latest load attempt. It is set before SDK init finishes, so
     * getSdkConfig can return it even while isLoaded is still false.
     */
    private var mConfig: VendorSdkConfig? = null

    override fun getVendorSdkName(): String = SDK_NAME

    override fun getDeviceFingerprintType(): String = DEVICE_FINGERPRINT_TYPE

    override fun load(
        context: Context,
        remoteConfig: VendorSdkRemoteConfig,
        callback: (success: Boolean, message: String?) -> Unit
    ) {
        // A second load after a successful one reports success without initialising the SDK again.
        if (isLoaded()) {
            callback(true, "$SDK_NAME 无需重复加载")
            return
        }

        // check remote config
        val zenbeDexRemoteConfig : ZenbeDexSdkRemoteConfig
        // Only configs built by adaptRemoteConfig pass this check; any other VendorSdkRemoteConfig
        // subclass is rejected.
        if(remoteConfig is ZenbeDexSdkRemoteConfig) {
            zenbeDexRemoteConfig = remoteConfig
        } else {
            val message = "$SDK_NAME 无法加载, 请使用由Agent解析出的配置"
            callback(false, message)
            return
        }

        // A null switch counts as off, because only an explicit true passes.
        if (remoteConfig.getSwitch() != true) {
            val message = "$SDK_NAME: 风控开关未开启, 无需加载SDK"
            callback(false, message)
            return
        }

        // The remote partner code must be non-empty even when defaultConfig supplies its own,
        // which then wins below.
        if (TextUtils.isEmpty(zenbeDexRemoteConfig.partnerCode)) {
            val message = "$SDK_NAME: partnerCode为空, 无法加载SDK"
            callback(false, message)
            return
        }

        val appContext = context.applicationContext ?: context

        // 配置优先级
        // - 1.[defaultConfig]的自定义配置
        // - 2.动态配置
        val partnerCode : String
        // Example: a default of "" and a remote "abc" gives "abc"; a default of "xyz" gives "xyz"
        // whatever the remote says.
        if(defaultConfig.partnerCode.isNotEmpty()) {
            partnerCode = defaultConfig.partnerCode
            ZenbeDexSdkAgentExtensionLog.i("正在使用自定义的 ZenbeDex SDK partnerCode 参数 = ${defaultConfig.partnerCode}")
        } else { // from remote config
            partnerCode = zenbeDexRemoteConfig.partnerCode ?: ""
            ZenbeDexSdkAgentExtensionLog.i("正在使用风控远程 partnerCode 配置 = ${zenbeDexRemoteConfig.partnerCode}")
        }

        val fixedConfig = ZenbeDexSdkConfig(
            defaultConfig.isOverseaSupport,
            partnerCode,
            defaultConfig.isProductEnv,
            defaultConfig.appName,
            defaultConfig.optionConfig
        )

        this.mConfig = fixedConfig

        val zenbedexEnv = if (fixedConfig.isProductEnv) FMAgent.ENV_PRODUCTION else FMAgent.ENV_SANDBOX

        // config 默认值
        val optionConfig: MutableMap<String, Any> = fixedConfig.optionConfig?.toMutableMap() ?: HashMap()
        // Entries already present in optionConfig take priority over appName and partnerCode, and
        // the app name is added only when it is non-empty.
        if (optionConfig[FMAgent.OPTION_APP_NAME] == null && fixedConfig.appName.isNotEmpty()) {
            optionConfig[FMAgent.OPTION_APP_NAME] = fixedConfig.appName
        }

        // The partner code is trimmed only when it is filled in here, not when it comes from
        // optionConfig.
        if (optionConfig[FMAgent.OPTION_PARTNER_CODE] == null) {
            optionConfig[FMAgent.OPTION_PARTNER_CODE] = fixedConfig.partnerCode.trim()
        }

        // 海外配置
        if (fixedConfig.isOverseaSupport) {
            // With oversea support on, this always overwrites any domain given in optionConfig.
            optionConfig[FMAgent.OPTION_DOMAIN] = "https://sgfp.zenbedex.net"
        }
        ZenbeDexSdkAgentExtensionLog.i("$SDK_NAME 是否使用海外配置 = ${fixedConfig.isOverseaSupport}")

        FMAgentCompat.init(
            appContext,
            zenbedexEnv,
            optionConfig,
            object :FMAgentCompat.FMAgentCompatInitCallback{
                // A null black box counts as a failed init and leaves the agent unloaded, so a
                // later load runs init again.
                override fun onEvent(blackBox: String?) {
                    if(blackBox!=null){
                        mContext = context
                        callback(true, null)
                    }else{
                        callback(false, "同盾FMCallback中返回的blackbox为null")
                    }
                }
            })
    }

    override fun isLoaded(): Boolean {
        return ((mContext != null) && (mConfig != null))
    }

    override fun adaptRemoteConfig(remoteConfigs: Map<String, Any?>): VendorSdkRemoteConfig? {
        var zenbeDexSdkRemoteConfig: VendorSdkRemoteConfig? = null
        // Returns null when the key is absent, is not a map, or is an empty map.
        val riskConfig = remoteConfigs[REMOTE_RISK_SWITCH_CONFIG_KEY]
        if (riskConfig is Map<*, *>) {
            zenbeDexSdkRemoteConfig  = ZenbeDexSdkRemoteConfig.fromRemoteConfigMap(riskConfig)
        }
        return zenbeDexSdkRemoteConfig
    }

    override fun getSdkConfig(): VendorSdkConfig? {
        return mConfig
    }

    override fun getDeviceFingerprint(callback: (type: String, fingerprint: String?) -> Unit) {
        if (isLoaded()) {
            // Each call asks the SDK for a fresh black box using the stored context.
            val blackBoxString = FMAgent.onEvent(mContext)
            callback(getDeviceFingerprintType(), blackBoxString)
        } else {
            ZenbeDexSdkAgentExtensionLog.w("同盾SDK未初始化, 暂时无法获取blackbox(同盾设备指纹)")
            callback(getDeviceFingerprintType(), null)
        }
    }

}
