/*
 * Holds a nullable map of named SDK entries with untyped values.
 */
package com.wellara.ikrisk.devicefingerprint.model

import java.io.Serializable
import java.util.HashMap

data class RiskServiceRemoteSdkSwitch(val sdk_list: HashMap<String, Any>?) : Serializable
