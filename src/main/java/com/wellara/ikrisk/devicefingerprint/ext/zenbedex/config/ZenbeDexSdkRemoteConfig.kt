package com.wellara.ikrisk.devicefingerprint.ext.zenbedex.config

import com.wellara.ikrisk.devicefingerprint.config.VendorSdkRemoteConfig

class ZenbeDexSdkRemoteConfig(
    val partnerCode: String?, // 同盾的 partner_code
    switch: Boolean?,
    refreshInterval: Long?
): VendorSdkRemoteConfig(switch, refreshInterval) {

    companion object {

        /**
         * ### 格式如下
         *
         * ```
         * "td": {
         *   "partner_code": "<PARTNER_CODE>",
         *   "switch": false, // 风控开关
         *   "duration": 300 // 刷新间隔
         * }
         * ```
         */
        @JvmStatic
        fun fromRemoteConfigMap(remoteConfigMap: Map<*, *>?) : ZenbeDexSdkRemoteConfig? {
            // A null or empty map yields null, which adaptRemoteConfig returns as no config.
            if (remoteConfigMap != null && remoteConfigMap.isNotEmpty()) {
                val partnerCode = remoteConfigMap["partner_code"]
                val switchEnabled = remoteConfigMap["switch"]
                val refreshInterval = remoteConfigMap["duration"]
                // Values of the wrong type become null instead of throwing. Any number (Gson reads
                // JSON numbers as Double) is taken as whole seconds.
                return ZenbeDexSdkRemoteConfig(partnerCode as? String, switchEnabled as? Boolean, (refreshInterval as? Number)?.toLong())
            }
            return null
        }
    }

}
