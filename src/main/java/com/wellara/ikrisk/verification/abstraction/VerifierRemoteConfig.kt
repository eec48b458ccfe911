/*
 * Open base config for verifiers, with a switch that defaults to false.
 */
package com.wellara.ikrisk.verification.abstraction

open class VerifierRemoteConfig(val switch: Boolean = false)
