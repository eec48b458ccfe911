package com.wellara.ikrisk.devicefingerprint.config

/**
 * @Description:
 * 厂商SDK配置, 每个厂商所需要的配置都不同
 */
interface VendorSdkConfig
