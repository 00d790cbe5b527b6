/*
 * Provides logging helpers whose bodies do nothing. The JvmName annotation makes Java callers see
 * these functions as static methods of LogKt. logEcpmInfo still builds a labelled, multi-line text
 * from the fields of a MediationAdEcpmInfo. It passes that text to the two-argument logee, which
 * discards it.
 */
@file:JvmName("LogKt")

package com.lorlario.lamaiads.utils.log

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

// Logging output is disabled; these functions only accept their arguments.
fun logee(tag: String, msg: String) {
}
fun logee(msg: Any){
}
fun logi(msg: Any){
}

fun logd(msg: Any){
}
fun logEcpmInfo(tag: String, item: MediationAdEcpmInfo){
    // Each getter on item is read and the full string is concatenated on every call, even though
    // nothing is output.
    logee(
        tag + "：" +
        "EcpmInfo: \n" +
                "SdkName: ${item.sdkName}" + ",\n" +
                "CustomSdkName: ${item.customSdkName}" + ",\n" +
                "SlotId: ${item.slotId}" + ",\n" +
                "Ecpm: ${item.ecpm}" + ",\n" +
                "ReqBiddingType: ${item.reqBiddingType}" + ",\n" +
                "ErrorMsg: ${item.errorMsg}" + ",\n" +
                "RequestId: ${item.requestId}" + ",\n" +
                "RitType: ${item.ritType}" + ",\n" +
                "AbTestId: ${item.abTestId}" + ",\n" +
                "ScenarioId: ${item.scenarioId}" + ",\n" +
                "SegmentId: ${item.segmentId}" + ",\n" +
                "Channel: ${item.channel}" + ",\n" +
                "SubChannel: ${item.subChannel}" + ",\n" +
                "customData: ${item.customData}"
    )
}

/**
 * Takes a nullable string, so it accepts null as well as text.
 */
fun logJson(json: String?) {
}
