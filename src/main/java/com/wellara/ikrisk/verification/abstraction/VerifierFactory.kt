/*
 * Factory contract returning a Verifier of concrete type T for a Context.
 */
package com.wellara.ikrisk.verification.abstraction

import android.content.Context

interface VerifierFactory<T : Verifier> {

    fun getVerifierInstance(context: Context): T
}
