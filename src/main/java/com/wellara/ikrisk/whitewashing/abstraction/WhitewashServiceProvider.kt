/*
 * Supplies a WhitewashService of type T for a Context, or null.
 */
package com.wellara.ikrisk.whitewashing.abstraction

import android.content.Context

interface WhitewashServiceProvider<T : WhitewashService> {
    fun getWhitewashService(context: Context): T?
}
