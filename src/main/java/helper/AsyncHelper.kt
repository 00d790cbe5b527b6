package helper

import android.app.Activity
import android.view.ViewGroup
import com.fennodor.wanyouwifi.WYApplication

/**
 * The ad gate in front of the features; each call answers its caller once, after the ad has gone.
 */
object AsyncHelper {
    // Plays a reward video; cb gets whether the reward was earned. The ads' call made while the ad
    // is on screen is not an answer.
    fun showRewardAd(activity: Activity, cb: (Boolean) -> Unit) {
        val ads = WYApplication.getAds() ?: return cb(false)
        ads.showRewardVideoAd(activity) { if (!ads.onShowAds) cb(it) }
    }

    // Shows an interstitial when one is ready, then runs the block.
    fun runAfterAd(activity: Activity, block: () -> Unit) {
        WYApplication.getAds()?.showHalfScreenVideoAd(activity, block) ?: block()
    }

    // Puts a feed ad into the container; onGone runs when none shows.
    fun loadAd(activity: Activity, container: ViewGroup, onGone: (() -> Unit)? = null) {
        WYApplication.getAds()?.loadFeedAd(activity, container, onGone) ?: onGone?.invoke()
    }

    fun preload(activity: Activity) {
        WYApplication.getAds()?.preloadHalfScreenVideoAd(activity)
    }
}
