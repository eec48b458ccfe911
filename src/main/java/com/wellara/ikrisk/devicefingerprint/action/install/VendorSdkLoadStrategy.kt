/*
 * Finds every agent extension registered for ServiceLoader, asks each one for its agent, and keeps
 * the agents in a map keyed by vendor SDK name. The init strategy reads this map later. When two
 * agents share a name, the later one replaces the earlier one after a warning. The optional
 * callback fires once for each discovered extension, right after the map is updated.
 */
package com.wellara.ikrisk.devicefingerprint.action.install

import android.content.Context

import com.wellara.ikrisk.devicefingerprint.abstraction.DeviceFingerprintCollectAgent
import com.wellara.ikrisk.devicefingerprint.abstraction.DeviceFingerprintCollectAgentExtension
import com.wellara.ikrisk.devicefingerprint.utils.RiskDeviceFingerprintComponentLog

import java.util.ServiceLoader

/**
 * 指纹信息搜集动作插件安装策略, 安装: 负责通过ServiceLoader从外部模块装载到内部框架
 */
class VendorSdkLoadStrategy {
    /**
     * getLoadedAgents returns this live map itself, so callers see, and can change, the same
     * entries.
     */
    private val mLoadedDeviceFingerprintCollectAgents =
        hashMapOf<String, DeviceFingerprintCollectAgent>()

    fun getLoadedAgents() = mLoadedDeviceFingerprintCollectAgents

    fun load(context: Context, installCallback: ((String, DeviceFingerprintCollectAgent) -> Unit)?) {
        ServiceLoader.load(
            DeviceFingerprintCollectAgentExtension::class.java
        )
            ?.forEach {
                val loadedAgent = it.getAgentInstance(context)
                // A duplicate name is only logged; the put below still overwrites it. With two
                // extensions named "A", the second is the one kept, and the callback runs for
                // both.
                if (mLoadedDeviceFingerprintCollectAgents.contains(loadedAgent.getVendorSdkName())) {
                    RiskDeviceFingerprintComponentLog.w(
                        "发现重复安装三方设备指纹收集器: sdkName=${loadedAgent.getVendorSdkName()}"
                    )
                }
                mLoadedDeviceFingerprintCollectAgents.put(loadedAgent.getVendorSdkName(), loadedAgent)
                installCallback?.invoke(loadedAgent.getVendorSdkName(), loadedAgent)
            }
    }
}
