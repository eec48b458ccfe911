/*
 * Receives a whitewash outcome: success, or an error code with an optional message.
 */
package com.wellara.ikrisk.whitewashing.abstraction

interface WhitewashCallback {
    fun onSuccess()

    fun onFailed(errorCode: Int, errorMsg: String?)
}
