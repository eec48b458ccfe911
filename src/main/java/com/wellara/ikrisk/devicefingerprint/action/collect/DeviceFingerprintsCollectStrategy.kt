/*
 * Fetches a fingerprint once from a vendor collector and reports it through the first-refresh
 * callback. If the interval is a positive number of seconds, it then schedules repeated fetches on
 * the supplied pool, which report through the later-refresh callback. Scheduling starts only
 * inside the first fetch's callback, so no periodic work exists until that fetch answers.
 */
package com.wellara.ikrisk.devicefingerprint.action.collect

import com.wellara.ikrisk.devicefingerprint.abstraction.DeviceFingerprintCollectAgent
import com.wellara.ikrisk.devicefingerprint.utils.RiskDeviceFingerprintComponentLog
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * 设备指纹搜集策略
 */
internal class DeviceFingerprintsCollectStrategy constructor(
        /*SDK载入成功之后收集到设备指纹之后的回调*/
        private val onFirstRefreshCallback: (type: String, deviceFingerprint: String) -> Unit,

        /*之后做了周期性刷新之后的回调*/
        private val onLatterRefreshCallback: (type: String, deviceFingerprint: String) -> Unit
) {

    internal fun executeWith(
            deviceFingerprintCollector: DeviceFingerprintCollectAgent,
            refreshInterval: Long?,
            threadPool: ScheduledExecutorService
    ) {
        startToCollectDeviceFingerprint(deviceFingerprintCollector, refreshInterval, threadPool)
    }

    /*开始采集指纹*/
    private fun startToCollectDeviceFingerprint(
            collector: DeviceFingerprintCollectAgent,
            interval: Long?,
            scheduleTaskThreadPool: ScheduledExecutorService
    ) {
        RiskDeviceFingerprintComponentLog.i("${collector.getVendorSdkName()} 开始更新设备指纹")

        collector.getDeviceFingerprint { type, fingerprint ->
            RiskDeviceFingerprintComponentLog.i("$type 完成更新${if (fingerprint.isNullOrEmpty()) ", 内容为空!!" else ""}")
            // The first result is always reported, with null turned into an empty string, so a
            // null fingerprint looks the same as an empty one here.
            onFirstRefreshCallback(type, fingerprint?:"")

            // Called inside the callback so the refresh timer counts from when the first result
            // arrives, not from when collection began.
            delayAndScheduleRefreshDeviceFingerprint(collector, interval, scheduleTaskThreadPool, onLatterRefreshCallback)
        }
    }

    /*按照配置的刷新周期进行设备指纹的更新*/
    private fun delayAndScheduleRefreshDeviceFingerprint(
            collector: DeviceFingerprintCollectAgent,
            interval: Long?,
            scheduleTaskThreadPool: ScheduledExecutorService,
            onRefreshListener: (type: String, deviceFingerprint: String) -> Unit
    ) {
        // Null, zero or negative intervals disable refresh; scheduleAtFixedRate would reject a
        // non-positive period anyway.
        if (interval == null || interval <= 0) {
            RiskDeviceFingerprintComponentLog.i(
                    "未配置正确的刷新周期，因此${collector.getVendorSdkName()}将不会进行周期性刷新, 目前的配置: interval=${interval ?: "null"}"
            )
        } else {
            RiskDeviceFingerprintComponentLog.i("${collector.getVendorSdkName()}开始周期性刷新，间隔${interval}s")
            // The initial delay equals the period, so with interval=300 fetches run about 300s,
            // 600s and so on after the first result. An exception thrown by the task stops all
            // later runs.
            scheduleTaskThreadPool.scheduleAtFixedRate({
                /*周期性刷新*/
                collector.getDeviceFingerprint { type, fingerprint ->
                    if (fingerprint == null) {
                        RiskDeviceFingerprintComponentLog.i("${type}刷新失败，内容为null")
                        // Leaves only this callback; the schedule keeps running, and empty but
                        // non-null fingerprints still reach the listener.
                        return@getDeviceFingerprint
                    }
                    onRefreshListener(type, fingerprint)
                }
                /*再过刷新时间间隔之后继续*/
            }, interval, interval, TimeUnit.SECONDS)
        }
    }
}
