/*
 * Contract for a whitewash backend: init takes a Context and optionally a UiTheme, and whitewash
 * takes a WhitewashRequest and optionally an Activity, then reports the outcome through
 * WhitewashCallback.
 */
package com.wellara.ikrisk.whitewashing.abstraction

import android.app.Activity
import android.content.Context

import com.wellara.ikrisk.whitewashing.config.UiTheme

interface WhitewashService {

    fun isInit(): Boolean
    val whitewashManner: String
    val simpleName: String

    fun init(context: Context)

    fun init(context: Context, uiTheme: UiTheme)

    fun whitewash(activity: Activity, request: WhitewashRequest, callback: WhitewashCallback)

    fun whitewash(request: WhitewashRequest, callback: WhitewashCallback)
}
