/*
 * Collects device fingerprints from vendor SDKs, keeps them in memory and in private
 * SharedPreferences, and reports them as tracking events. initComponent runs once: it stores the
 * config, checks the atom context and app id, reloads saved fingerprints, then runs a load, init
 * and collect strategy chain. The chain's callbacks store each new fingerprint and send a "start"
 * or "refresh" event. The getters and the public trackRiskEvent read the shared map and only log a
 * warning or error when initComponent has not run.
 */
package com.wellara.ikrisk.devicefingerprint

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import com.google.gson.JsonObject
import com.wellara.ikrisk.IKRiskConfig
import com.wellara.ikrisk.component.IKRiskComponent
import com.wellara.ikrisk.devicefingerprint.action.VendorSdkRunStrategy
import com.wellara.ikrisk.devicefingerprint.action.collect.DeviceFingerprintsCollectStrategy
import com.wellara.ikrisk.devicefingerprint.action.install.VendorSdkLoadStrategy
import com.wellara.ikrisk.devicefingerprint.action.load.VendorSdkInitStrategy
import com.wellara.ikrisk.devicefingerprint.model.FingerprintTrackModel
import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig
import com.wellara.ikrisk.devicefingerprint.utils.RiskDeviceFingerprintComponentLog
import com.quavatro.ingkee.atom.AtomManager
import com.quavatro.ingkee.tracker.Trackers
import java.util.concurrent.ConcurrentHashMap

class RiskDeviceFingerprintComponent : IKRiskComponent() {
    /**
     * Maps fingerprint type to value; written by collect callbacks and read by getters, so a
     * concurrent map is used.
     */
    private val mDeviceFingerprints = ConcurrentHashMap<String, String>()
    /**
     * Non-null marks that initComponent was called, which blocks a second init and allows events.
     */
    private var mConfig: IKRiskConfig? = null
    private lateinit var mSharedPreference: SharedPreferences

    override fun initComponent(remoteConfig: RiskServiceRemoteConfig, ikRiskConfig: IKRiskConfig) {
        if (mConfig != null) {
            RiskDeviceFingerprintComponentLog.w("$TAG 已初始化无需重复调用init方法")
            return
        }
        mConfig = ikRiskConfig
        // On failure, returns before the preferences are opened or collection starts.
        if (!hasValidAtomParams(ikRiskConfig.isDebuggable)) return
        val application: Application = ikRiskConfig.application
        val threadPool = ikRiskConfig.threadPool
        mSharedPreference = application.getSharedPreferences(TAG, Context.MODE_PRIVATE)
        // Loads saved values before collection so they are available at once; newly collected
        // values overwrite them per type.
        loadDeviceFingerprintFromDisk()

        VendorSdkRunStrategy(
            VendorSdkInitStrategy(
                VendorSdkLoadStrategy()
            ),
            DeviceFingerprintsCollectStrategy({ type, fingerprint ->
                updateDeviceFingerprint(type, fingerprint)
                // Each callback reports only the one fingerprint just received; the two differ
                // only in the event name.
                trackRiskEvent(mapOf(Pair(type, fingerprint)),"start")
            }, { type, fingerprint ->
                updateDeviceFingerprint(type, fingerprint)
                trackRiskEvent(mapOf(Pair(type, fingerprint)),"refresh")
            })
        ).execute(application, threadPool, remoteConfig)
    }

    override fun getName(): String {
        return TAG
    }

    /**
     * Sends every fingerprint currently cached under the given event name.
     */
    fun trackRiskEvent(event: String) {
        trackRiskEvent(mDeviceFingerprints, event)
    }

    /**
     * Still returns a result before init; it then holds only sdkver and any entries already
     * cached.
     */
    fun getCurrentDeviceFingerprints(): JsonObject {
        if (mConfig == null) RiskDeviceFingerprintComponentLog.w("$TAG 尚未初始化，无法获取到设备指纹！")
        val deviceFingerprintResultJsonObject = JsonObject()
        deviceFingerprintResultJsonObject.addProperty("sdkver", SDK_VERSION)
        for (type in mDeviceFingerprints.keys()) {
            val fingerprint = mDeviceFingerprints[type]
            // Skips empty keys and values, so {"a":"x","b":""} yields
            // {"sdkver":"and_3.0.0","a":"x"}.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(fingerprint)) {
                deviceFingerprintResultJsonObject.addProperty(type, fingerprint)
            }
        }
        return deviceFingerprintResultJsonObject
    }

    private fun trackRiskEvent(deviceFingerprints: Map<String, String>, event: String) {
        // Events before init are dropped, with an error log.
        if (mConfig == null) {
            RiskDeviceFingerprintComponentLog.e("$TAG 尚未启动，暂时无法发送事件埋点！")
            return
        }
        val appId = AtomManager.getInstance().atomModel.appId
        val map =
            FingerprintTrackModel(appId, SDK_VERSION, event, deviceFingerprints).toMap()
        RiskDeviceFingerprintComponentLog.i("正在发送${event}事件埋点!: 指纹信息类别: ${(map["finger_list"] as Map<*, *>).keys}")

        Trackers.getInstance()
            .sendTrackData(
                map,
                "risk_finger_related", "risk", true
            )
    }

    private fun updateDeviceFingerprint(type: String, fingerprint: String) {
        mDeviceFingerprints[type] = fingerprint
        // apply persists asynchronously, so the memory map is current before the disk is.
        mSharedPreference.edit().putString(type, fingerprint).apply()
    }

    private fun loadDeviceFingerprintFromDisk() {
        val all = mSharedPreference.all
        for (key in all.keys) {
            val value = all[key]
            // Only non-empty String values are restored; other stored types are ignored.
            if (value is String && value.isNotEmpty()) {
                mDeviceFingerprints[key] = value
            }
        }
    }

    private fun hasValidAtomParams(enhanceCheck: Boolean): Boolean {
        try {
            val context = AtomManager.getInstance().context
            // Returns true only when the atom context exists and appId is non-empty; any Throwable
            // yields false.
            return if (context == null) {
                RiskDeviceFingerprintComponentLog.wtf("请先初始化ikatom!!", enhanceCheck)
                false
            } else {
                val appId = AtomManager.getInstance().atomModel.appId
                return if (TextUtils.isEmpty(appId)) {
                    RiskDeviceFingerprintComponentLog.wtf("发现AppID为空!", enhanceCheck)
                    false
                } else true
            }
        } catch (t: Throwable) {
            RiskDeviceFingerprintComponentLog.wtf(
                "检查AppID时出错!! 请升级ikatom基础库到支持ik_appid字段的版本(AndroidX-1.1.0以上版本)!!!",
                enhanceCheck,
                t
            )
        }
        return false
    }

    companion object {
        const val SDK_VERSION = "and_3.0.0"
        /**
         * Also used as the SharedPreferences file name and as the component name.
         */
        const val TAG =
            "RiskDeviceFingerprintComponent"
    }
}
