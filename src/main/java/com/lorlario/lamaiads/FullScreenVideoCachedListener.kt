/*
 * Reacts to playback events of a cached full-screen video ad. A show is logged and reported
 * through ads.printShowInfo. Closing or finishing the video destroys the ad's mediation manager
 * and launches a coroutine that later passes true to the optional callback. Bar clicks and skips
 * are only logged.
 */
package com.lorlario.lamaiads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.lorlario.lamaiads.utils.log.logee
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 全屏视频事件响应
 */
internal class FullScreenVideoCachedListener(
    private val ads: FennodorAds,
    private val halfTTFullScreenVideoAd: TTFullScreenVideoAd,
    private val callback: ((close: Boolean) -> Unit)?
) : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * 全屏视频广告显示
     */
    override fun onAdShow() {
        logee(ads.TAG,"initFullScreen:onAdShow")

        ads.printShowInfo(halfTTFullScreenVideoAd.getMediationManager())
    }

    /**
     * 全屏视频Bar点击
     */
    override fun onAdVideoBarClick() {
        logee(ads.TAG,"initFullScreen:onAdVideoBarClick")
    }

    /**
     * 全屏视频广告关闭
     */
    override fun onAdClose() {
        // The safe call skips destroying when there is no mediation manager; this runs before the
        // callback is scheduled.
        halfTTFullScreenVideoAd.mediationManager?.destroy()
        logee(ads.TAG,"initFullScreen:onAdClose")
        GlobalScope.launch { fullScreenVideoOnAdClose(callback) }
    }

    /**
     * 视频播放完成回调
     */
    override fun onVideoComplete() {
        halfTTFullScreenVideoAd.mediationManager?.destroy()
        logee(ads.TAG,"initFullScreen:onAdClose")
        // Completion follows the same path as closing and also reports true.
        GlobalScope.launch { fullScreenVideoOnVideoComplete(callback) }

        logee(ads.TAG,"initFullScreen:onVideoComplete")
    }

    /**
     * 点击跳过按钮
     */
    override fun onSkippedVideo() {
        logee(ads.TAG,"initFullScreen:onSkippedVideo")
    }
}
