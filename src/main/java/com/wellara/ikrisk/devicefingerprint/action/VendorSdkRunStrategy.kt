/*
 * Starts a vendor SDK through the init strategy. Once the SDK reports it has loaded, the resulting
 * collector goes to the collect strategy so fingerprint gathering can begin. Readiness and failure
 * are only logged. The thread pool is passed on unchanged for later scheduled refreshes.
 */
package com.wellara.ikrisk.devicefingerprint.action

import android.content.Context
import com.wellara.ikrisk.devicefingerprint.action.collect.DeviceFingerprintsCollectStrategy
import com.wellara.ikrisk.devicefingerprint.action.load.VendorSdkInitStrategy
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig
import com.wellara.ikrisk.devicefingerprint.utils.RiskDeviceFingerprintComponentLog
import java.util.concurrent.ScheduledExecutorService

/**
 * 第三方SDK载入策略
 */
internal class VendorSdkRunStrategy constructor(
        private val loadStrategy: VendorSdkInitStrategy,
        private val deviceFingerprintsCollectStrategy: DeviceFingerprintsCollectStrategy
) {

    /**
     * The pool is captured by the load callback and used only after the SDK reports loaded, so it
     * must still accept tasks at that point.
     */
    fun execute(context: Context, threadPool: ScheduledExecutorService, remoteConfig: RiskServiceRemoteConfig) {

        // The refresh interval is read from the config delivered to the load callback, whose
        // parameter shadows the remoteConfig argument, not from the one passed in here.
        loadStrategy.execute(
                context = context,
                remoteConfig = remoteConfig,

                onReadyListener = { vendorSdkName, _ ->
                    RiskDeviceFingerprintComponentLog.i("$vendorSdkName 就绪，准备安装")
                },

                /*加载成功，进行设备指纹采集*/
                onLoadedListener = { deviceFingerprintCollector, remoteConfig, msg ->
                    RiskDeviceFingerprintComponentLog.i("${deviceFingerprintCollector.getVendorSdkName()} 加载成功, switch=${remoteConfig.getSwitch()} ,response msg : ${msg ?: "no msg"}")
                    deviceFingerprintsCollectStrategy.executeWith(
                            deviceFingerprintCollector = deviceFingerprintCollector,
                            refreshInterval = remoteConfig.getRefreshInterval(),
                            threadPool = threadPool
                    )
                },
                onFailedListener = { vendorSdkName, msg ->
                    RiskDeviceFingerprintComponentLog.w("${vendorSdkName ?: "三方SDK"} 安装失败， msg = $msg")
                }
        )
    }
}
