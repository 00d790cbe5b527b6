/*
 * Feed render listener that acts only when the ad is shown. It hands the captured ad's mediation
 * manager to FennodorAds.printShowInfo.
 */
package com.lorlario.lamaiads

import android.view.View
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class FennodorAdsInitMarginFeedAdRenderListener(private val ads:FennodorAds,
                                             private val expressAd: TTFeedAd
) : MediationExpressRenderListener {

    override fun onAdClick() {
        // 當廣告被點擊時的回調方法
    }

    /**
     * Click, render failure and render success are all ignored, so a failed render reports nothing
     * back to the caller.
     */
    override fun onAdShow() {
        // 當廣告展示時的回調方法
        ads.printShowInfo(expressAd.mediationManager)
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        // 當廣告渲染失敗時的回調方法
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        // 當廣告渲染成功時的回調方法
    }
}
