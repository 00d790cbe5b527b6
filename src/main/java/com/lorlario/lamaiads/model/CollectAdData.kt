/*
 * Carries ecpm, rit_type and sdk_name with the device identifiers and model. Gson maps each field
 * to the snake_case key in its SerializedName, so renaming a Kotlin property leaves the JSON
 * unchanged.
 */
package com.lorlario.lamaiads.model

import com.google.gson.annotations.SerializedName

data class CollectAdData(
    @SerializedName("android_id")
    var androidId: String,
    @SerializedName("app_key")
    var appKey: String,
    @SerializedName("ecpm")
    var ecpm: String,
    @SerializedName("imei")
    var imei: String,
    @SerializedName("model")
    var model: String,
    @SerializedName("oaid")
    var oaid: String,
    @SerializedName("rit_type")
    var ritType: String,
    @SerializedName("sdk_name")
    var sdkName: String
)
