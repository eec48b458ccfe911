/*
 * Runs device-fingerprint startup in two steps. First, the load strategy discovers agents and
 * reports each one through onReadyListener. Then the SDK list is read from the remote risk config,
 * and each loaded agent builds its own config from that list. Each agent that yields a config is
 * loaded, and its outcome arrives through onLoadedListener or onFailedListener. A null SDK name in
 * a failure means the whole remote list was missing. Discovery must come first, because the config
 * step loops over the agents that the load call has just stored.
 */
package com.wellara.ikrisk.devicefingerprint.action.load

import android.content.Context

import com.wellara.ikrisk.devicefingerprint.abstraction.DeviceFingerprintCollectAgent
import com.wellara.ikrisk.devicefingerprint.action.install.VendorSdkLoadStrategy
import com.wellara.ikrisk.devicefingerprint.config.VendorSdkRemoteConfig
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig
import com.wellara.ikrisk.devicefingerprint.utils.RiskDeviceFingerprintComponentLog

/**
 * 指纹信息搜集动作加载策略, 加载： 负责拉取外部动态化配置选择对应的sdk进行打开
 */
open class VendorSdkInitStrategy(private val installStrategy: VendorSdkLoadStrategy) {

    fun execute(
        context: Context,
        remoteConfig: RiskServiceRemoteConfig,
        onReadyListener: ((String, DeviceFingerprintCollectAgent) -> Unit)?,
        onLoadedListener: ((DeviceFingerprintCollectAgent, VendorSdkRemoteConfig, String?) -> Unit)?,
        onFailedListener: ((String?, String) -> Unit)?,
    ) {
        RiskDeviceFingerprintComponentLog.i("装载指纹信息采集插件")
        // This runs even when the remote config is missing, so agents are discovered and
        // onReadyListener fires before any config failure is reported.
        installStrategy.load(context, onReadyListener)

        RiskDeviceFingerprintComponentLog.i("拉取动态的风控配置")
        remoteConfig.data
            ?.sdk_list
            .also {
                // A null data or null sdk_list ends execute here after one failure callback, and
                // no agent is loaded. Because of this return, the `!!` that follows never sees
                // null.
                if (it == null) {
                    onFailedListener?.invoke(
                        null,
                        "风控远程配置: 动态配置解析失败, 无法加载任何sdk remoteConfig=${remoteConfig.data?.sdk_list?.keys}"
                    )
                    return
                }
            }!!
            .also {
                installStrategy.getLoadedAgents().values
                    .forEach { runtimeAgent ->
                        val sdkRemoteConfig = runtimeAgent.adaptRemoteConfig(it)
                        // An agent that cannot adapt the list gets its own failure and is skipped.
                        // return@forEach moves on to the next agent instead of stopping the loop.
                        if (sdkRemoteConfig == null) {
                            onFailedListener?.invoke(
                                runtimeAgent.getVendorSdkName(),
                                "无法解析远程配置, 进而无法完成加载",
                            )
                            return@forEach
                        }
                        RiskDeviceFingerprintComponentLog.i("正在加载 ${runtimeAgent.getVendorSdkName()}")
                        loadVendorSdk(
                            context = context,
                            agent = runtimeAgent,
                            sdkRemoteConfig = sdkRemoteConfig,
                            onLoadedListener = onLoadedListener,
                            onFailedListener = onFailedListener
                        )
                    }
            }
    }

    private fun loadVendorSdk(
        context: Context,
        agent: DeviceFingerprintCollectAgent,
        sdkRemoteConfig: VendorSdkRemoteConfig,
        onLoadedListener: ((DeviceFingerprintCollectAgent, VendorSdkRemoteConfig, String?) -> Unit)?,
        onFailedListener: ((String?, String) -> Unit)?
    ) {
        // The outcome reaches the listeners only through the load callback. The remote switch value is
        // put in the failure message to help tell a disabled SDK from a failed one.
        agent.load(
            context = context,
            remoteConfig = sdkRemoteConfig,
            callback = { loadSuccess, msg ->
                if (!loadSuccess) {
                    onFailedListener?.invoke(agent.getVendorSdkName(),
                        "风控远程开关=${sdkRemoteConfig.getSwitch()}, msg = ${msg ?: "no msg"}")
                } else {
                    // On success, msg is passed through unchanged and may be null.
                    onLoadedListener?.invoke(agent, sdkRemoteConfig, msg)
                }
            }
        )
    }
}
