/*
 * Logs every dislike-dialog event through logee and changes no state, so any result from the
 * dialog has no effect here.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.TTAdDislike
import com.lorlario.lamaiads.utils.log.logee

class FennodorAdsDislikeCallback : TTAdDislike.DislikeInteractionCallback {
    override fun onCancel() {
        // 在取消時調用的回調方法
        logee("setDislikeCallback:onCancel")
    }

    /**
     * The log line records the position, value and enforce flag exactly as received, including a
     * null value.
     */
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        // 當被選中時調用的回調方法
        logee("setDislikeCallback:onSelected: $position, $value, $enforce")
    }

    override fun onShow() {
        // 在顯示時調用的回調方法
        logee("setDislikeCallback:onShow")
    }
}
