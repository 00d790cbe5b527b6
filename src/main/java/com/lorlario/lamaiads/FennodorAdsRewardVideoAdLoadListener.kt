/*
 * Turns reward video events into calls to a Boolean callback and keeps the reward state in fields
 * of the shared FennodorAds object. On show, the callback first gets false and onShowAds becomes
 * true. Reward verify and arrival overwrite hasReward, so the later of the two wins. Close or skip
 * clears onShowAds, then after 200 ms on the main dispatcher passes hasReward to the callback and
 * resets it to false.
 */
package com.lorlario.lamaiads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import com.lorlario.lamaiads.utils.log.logee
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FennodorAdsRewardVideoAdLoadListener(
    private val ads: FennodorAds,
    private val callback: (Boolean) -> Unit,
    private val ttRewardVideoAD:TTRewardVideoAd
): TTRewardVideoAd.RewardAdInteractionListener{
    //广告行为监听器
    override fun onAdShow() {
        logee(ads.TAG,"RewardVideoAd:onAdShow")
        //广告展示
        callback(false)
        ads.printShowInfo(ttRewardVideoAD.mediationManager)
        ads.onShowAds = true
    }

    override fun onAdVideoBarClick() {
        //广告的下载bar点击回调
        logee(ads.TAG,"RewardVideoAd:onAdVideoBarClick")
    }

    override fun onAdClose() {
        //广告关闭
        logee(ads.TAG,"RewardVideoAd:onAdClose")
        // The mediation manager is destroyed on close, so the ad cannot be reused after this
        // point.
        ttRewardVideoAD.mediationManager?.destroy()
        ads.onShowAds = false
        GlobalScope.launch {
            // Waiting 200 ms gives late reward callbacks time to set hasReward before it is read.
            delay(200)
            runOnMainDispatcher {
                callback(ads.hasReward)
                // Resetting hasReward after the callback means that if skip and close both fire,
                // the second callback receives false.
                ads.hasReward = false
            }
        }
    }

    override fun onVideoComplete() {
        //视频播放完成回调
        logee(ads.TAG,"RewardVideoAd:onVideoComplete")
    }

    override fun onVideoError() {
        //视频播放失败回调
        logee(ads.TAG,"RewardVideoAd:onVideoError")
    }

    override fun onRewardVerify(verified: Boolean, amount: Int, name: String?, code: Int, message: String?) {
        //激励发放回调
        logee(ads.TAG,"RewardVideoAd:onRewardVerify: $verified, $amount, $name, $code, $message")
        // Setting hasReward to false is possible here, for example when verified is false.
        ads.hasReward = verified
    }

    override fun onRewardArrived(arrived: Boolean, type: Int, extras: Bundle?) {
        //激励到账回调
        logee(ads.TAG,"RewardVideoAd:onRewardArrived: $arrived, $type, $extras")
        ads.hasReward = arrived
    }

    override fun onSkippedVideo() {
        //视频播放跳过回调
        logee(ads.TAG,"RewardVideoAd:onSkippedVideo")
        ads.onShowAds = false
        GlobalScope.launch {
            delay(200)
            runOnMainDispatcher {
                callback(ads.hasReward)
                ads.hasReward = false
            }
        }
    }
}
