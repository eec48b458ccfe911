/*
 * BaseModel response whose nullable data carries the SDK switch settings.
 */
package com.wellara.ikrisk.devicefingerprint.model

import com.wellara.core.network.model.BaseModel

import java.io.Serializable

data class RiskServiceRemoteConfig(val data: RiskServiceRemoteSdkSwitch?) : BaseModel(), Serializable
