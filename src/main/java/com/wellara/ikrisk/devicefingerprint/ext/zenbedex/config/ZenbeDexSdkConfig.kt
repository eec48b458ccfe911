package com.wellara.ikrisk.devicefingerprint.ext.zenbedex.config

import com.wellara.ikrisk.devicefingerprint.config.VendorSdkConfig

/**
 * 同盾SDK配置
 * @property isOverseaSupport 是否使用同盾的海外配置
 * @property partnerCode 同盾 partnerCode
 * @property isProductEnv 是否是正式环境
 * @property appName 同盾后台应用名称
 * @property optionConfig 传给同盾SDK的初始化选项
 */

class ZenbeDexSdkConfig(
    val isOverseaSupport: Boolean,
    val partnerCode: String,
    val isProductEnv: Boolean,
    val appName: String = "",
    val optionConfig: Map<String, Any>? = emptyMap()
): VendorSdkConfig
