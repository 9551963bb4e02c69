/*
 * Produces the header that the member, message and team reply builders put at the top of each
 * reply, with a fixed code of 0 and a fixed message string.
 */
package com.tencent.mobileqq.cooperationspace.data.converter.api

import com.tencent.mobileqq.cooperationspace.data.converter.Util
import org.json.JSONObject

object RspHeaderJson {
    fun buildHeader(): JSONObject = Util.fromSource<Any>(null) { _, json ->
        json.put(
            "code",
            0
        )
        json.put(
            "message",
            "android"
        )
    }
}
