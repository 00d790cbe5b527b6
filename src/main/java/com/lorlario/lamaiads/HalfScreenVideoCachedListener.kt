/*
 * Handles events of a half-screen video ad through the full-screen video listener interface. A
 * show is reported through ads.printShowInfo and sets ads.isShowScreenAd. Closing destroys the
 * mediation manager, clears that flag and launches a coroutine that calls the no-argument callback
 * after 200 ms. Completion, bar clicks and skips are only logged.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.lorlario.lamaiads.utils.log.logee
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 半屏视频事件响应
 */
internal class HalfScreenVideoCachedListener(
    private val ads: FennodorAds,
    private val halfTTFullScreenVideoAd: TTFullScreenVideoAd,
    private val callback: (() -> Unit)?
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * 全屏视频广告显示
     */
    override fun onAdShow() {
        logee(
            ads.TAG,
            "initDullScreen:onAdShow"
        )

        ads.printShowInfo(halfTTFullScreenVideoAd.mediationManager)

        // Marks the ad as on screen; onAdClose sets it back to false.
        ads.isShowScreenAd = true
    }

    /**
     * 全屏视频Bar点击
     */
    override fun onAdVideoBarClick() {
        logee(ads.TAG,"initDullScreen:onAdVideoBarClick")
    }

    /**
     * 全屏视频广告关闭
     */
    override fun onAdClose() {
        halfTTFullScreenVideoAd.mediationManager?.destroy()
        logee(ads.TAG,"initDullScreen:onAdClose")
        ads.isShowScreenAd = false
        GlobalScope.launch { halfScreenVideoOnAdClose(callback) }
    }

    /**
     * 视频播放完成回调
     */
    override fun onVideoComplete() {
        logee(ads.TAG,"initDullScreen:onVideoComplete")

    }

    /**
     * 点击跳过按钮
     */
    override fun onSkippedVideo() {
        logee(ads.TAG,"initDullScreen:onSkippedVideo")

    }
}
