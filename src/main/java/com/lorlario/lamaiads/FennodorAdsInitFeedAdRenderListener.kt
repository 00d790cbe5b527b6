/*
 * Render listener for a feed ad whose only work is on show. There it passes the ad's mediation
 * manager to the shared FennodorAds instance to print show info.
 */
package com.lorlario.lamaiads

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class FennodorAdsInitFeedAdRenderListener(
    private val ads:FennodorAds,
    private val expressAd: TTFeedAd
) : MediationExpressRenderListener {

    override fun onAdClick() {
        // 當廣告被點擊時的回調方法
    }

    override fun onAdShow() {
        // The manager comes from the TTFeedAd given at construction, so one listener instance
        // serves exactly one ad.
        ads.printShowInfo(expressAd.mediationManager)
        // 當廣告展示時的回調方法
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        // 當廣告渲染失敗時的回調方法
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        // 當廣告渲染成功時的回調方法
    }
}
