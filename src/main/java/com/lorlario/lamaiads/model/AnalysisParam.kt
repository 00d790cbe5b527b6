/*
 * Holds an event code, "ACTIVE" by default, with the app key and device identifiers for an
 * analysis request.
 */
package com.lorlario.lamaiads.model

data class AnalysisParam(
    var event_code: String = "ACTIVE",
    var app_key: String = "",
    val android_id: String? = "",
    val imei: String? = "",
    val oaid: String? = ""
)
