/*
 * Contract for a verifier that turns a RiskServiceRemoteConfig into its own VerifierRemoteConfig
 * or null, is initialized with such a config, and reports its init state.
 */
package com.wellara.ikrisk.verification.abstraction

import android.content.Context

import com.wellara.ikrisk.devicefingerprint.model.RiskServiceRemoteConfig

interface Verifier {

    fun getSimpleName(): String

    fun getType(): String


    fun init(context: Context, remoteConfig: VerifierRemoteConfig)

    fun isInit(): Boolean


    fun adaptRemoteConfig(remoteConfigs: RiskServiceRemoteConfig): VerifierRemoteConfig?
}
