package com.wellara.ikrisk.devicefingerprint.abstraction

import android.content.Context

import com.wellara.ikrisk.devicefingerprint.config.VendorSdkConfig
import com.wellara.ikrisk.devicefingerprint.config.VendorSdkRemoteConfig

/**
 * 外部第三方sdk封装
 */
interface RemotelyLoadableVendorSdk {

    /**
     * 获取sdk配置
     */
    fun getSdkConfig(): VendorSdkConfig?


    /**
     * 根据服务端返回的配置适配到配置中
     */
    fun adaptRemoteConfig(remoteConfigs: Map<String, Any?>): VendorSdkRemoteConfig?

    /**
     * 标识该sdk是否以加载
     */
    fun isLoaded(): Boolean

    /**
     * 根据配置加载sdk
     */
    fun load(context: Context, remoteConfig: VendorSdkRemoteConfig, callback: (success: Boolean, msg: String?) -> Unit)

    /**
     * 获取sdk名字
     */
    fun getVendorSdkName(): String
}
