/*
 * Holds an app id, SDK version, event name and fingerprint entries, and toMap flattens them into a
 * HashMap under sdkver, event and appid, nesting the entries under finger_list after filtering
 * them.
 */
package com.wellara.ikrisk.devicefingerprint.model

import android.text.TextUtils

import java.io.Serializable
import java.util.HashMap
import java.util.LinkedHashMap

data class FingerprintTrackModel(val appId: String, val sdkVersion: String, val event: String,
                                 val fingerList: Map<String, String>) : Serializable {
    companion object {
        const val etype = "risk"
        const val eid = "risk_finger_related"

        const val KEY_FINGER_LIST = "finger_list"

        const val Event_Start = "start"
        const val Event_Refresh = "refresh"
    }

    fun toMap(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["sdkver"] = sdkVersion
        map["event"] = event
        map["appid"] = appId

        val validFingerList = LinkedHashMap<String, String>()
        for (entry in fingerList) {
            // Entries with an empty key or value are dropped, and the LinkedHashMap keeps the rest
            // in source order, so {a=1, b=, c=3} becomes {a=1, c=3}.
            if (!TextUtils.isEmpty(entry.key) && !TextUtils.isEmpty(entry.value)) {
                validFingerList[entry.key] = entry.value
            }
        }
        map[KEY_FINGER_LIST] = validFingerList
        return map
    }
}
