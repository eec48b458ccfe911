/*
 * Holds one vendor SDK's remote switch and refresh interval. Both are nullable and fixed at
 * construction, and the open class lets subclasses add vendor fields.
 */
package com.wellara.ikrisk.devicefingerprint.config

/**
 * @Description: 厂商SDK的远程动态配置
 */
open class VendorSdkRemoteConfig(switch: Boolean?, refreshInterval: Long?) {
    private val switch: Boolean?
    private val refreshInterval: Long?

    init {
        this.switch = switch
        this.refreshInterval = refreshInterval
    }


    fun getSwitch(): Boolean? { return switch }

    fun getRefreshInterval(): Long? { return refreshInterval }
}
