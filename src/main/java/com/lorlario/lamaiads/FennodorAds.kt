/*
 * Wraps the ad SDK. initPangle starts it, and each load call creates a loader for the given
 * activity and answers through a listener class that receives this instance. The half-screen ad
 * sits in one slot that each show empties and then refills with a new load. Feed ads are kept per
 * activity in a weak map until destroy releases them. onShowAds, hasReward and isShowScreenAd are
 * public flags that this class and its listeners share. initAnalytic posts the device identifiers
 * from FennodorSettings to the server's analysis path unless isAnalysis is already true.
 */
package com.lorlario.lamaiads

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.fennodor.wanyouwifi.model.api.ApiFactory
import com.google.gson.Gson
import com.lorlario.lamaiads.database.FennodorSettings
import com.lorlario.lamaiads.model.AnalysisParam
import com.lorlario.lamaiads.utils.log.logEcpmInfo
import com.lorlario.lamaiads.utils.log.logee
import java.util.WeakHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's ads: splash, reward video, half-screen video and feed, each through its listener.
 */
class FennodorAds {
    val TAG = "FennodorAds"
    /**
     * Set to true just before a reward video shows; AsyncHelper ignores callbacks while it is
     * true.
     */
    var onShowAds = false
    var hasReward = false
    var isShowScreenAd = false

    private var halfScreenAd: TTFullScreenVideoAd? = null
    /**
     * Keys are held weakly, so the map does not keep finished activities alive.
     */
    private val feedAds = WeakHashMap<Activity, MutableList<TTFeedAd>>()

    fun printShowInfo(manager: MediationBaseManager?) {
        // Logs only when both the manager and its showEcpm are non-null.
        manager?.showEcpm?.let { logEcpmInfo(TAG, it) }
    }

    fun initPangle(activity: Activity, appName: String, onStarted: () -> Unit) {
        // init must run before start. onStarted is handed on only from success; fail only logs.
        TTAdSdk.init(activity, TTAdConfig.Builder().appName(appName).build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                ttAdSdkStartSuccess(onStarted)
            }

            override fun fail(code: Int, message: String?) {
                logee(TAG, "initPangle:fail: $code, $message")
            }
        })
    }

    fun loadSplashVideoAd(activity: Activity, container: ViewGroup, onExit: () -> Unit) {
        TTAdSdk.getAdManager().createAdNative(activity).loadCSJSplashAd(object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(code: Int, message: String?) {
                logee(TAG, "loadSplashVideoAd:onSplashLoadFail: $code, $message")
                FennodorAdsSplashLoadFailCallback(onExit)(false)
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                // The listener is attached before showSplashView so that no event from the shown
                // ad is missed.
                ad.setSplashAdListener(FennodorAdsSplashRenderListener(activity, this@FennodorAds, onExit))
                ad.showSplashView(container)
            }
        })
    }

    // The listener calls back false on show and hasReward after close; onShowAds is set before the
    // show, so a caller can tell the show call from the answer.
    fun showRewardVideoAd(activity: Activity, callback: (Boolean) -> Unit) {
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                logee(TAG, "RewardVideoAd:onError: $code, $message")
                // The error is handed on in a coroutine, apart from the SDK's error call.
                GlobalScope.launch { FennodorAdsRewardVideoOnError(callback) }
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                ad.setRewardAdInteractionListener(FennodorAdsRewardVideoAdLoadListener(this@FennodorAds, callback, ad))
                onShowAds = true
                ad.showRewardVideoAd(activity)
            }
        })
    }

    fun preloadHalfScreenVideoAd(activity: Activity) {
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                logee(TAG, "initDullScreen:onError: $code, $message")
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                // Replaces any ad already cached; only one preloaded ad is held.
                halfScreenAd = ad
            }
        })
    }

    // Shows the preloaded half-screen ad, if any, and calls back once it has gone.
    fun showHalfScreenVideoAd(activity: Activity, callback: (() -> Unit)?) {
        val ad = halfScreenAd
        // Cleared before the show, so a cached ad is shown at most once.
        halfScreenAd = null
        if (ad == null) {
            // With nothing cached, the callback is handed to the error path instead of a show.
            GlobalScope.launch { halfScreenVideoOnError(callback) }
        } else {
            ad.setFullScreenVideoAdInteractionListener(HalfScreenVideoCachedListener(this, ad, callback))
            ad.showFullScreenVideoAd(activity)
        }
        // A new load starts after every show or miss, so the next call may find a cached ad.
        preloadHalfScreenVideoAd(activity)
    }

    fun loadFeedAd(activity: Activity, container: ViewGroup, onGone: (() -> Unit)?) {
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                logee(TAG, "FeedAd:onError: $code, $message")
                onGone?.invoke()
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                // Only the first ad of the batch is used; an empty batch counts as none and calls
                // onGone.
                val ad = ads.firstOrNull()
                if (ad == null) {
                    onGone?.invoke()
                    return
                }
                // Recorded under its activity so that destroy(activity) can release it.
                feedAds.getOrPut(activity) { mutableListOf() }.add(ad)
                ad.setExpressRenderListener(FennodorAdsInitFeedAdRenderListener(this@FennodorAds, ad))
                ad.render()
                container.addView(ad.adView)
            }
        })
    }

    // Releases the feed ads of this activity; the splash on screen is left alone.
    fun destroy(activity: Activity) {
        // remove returns null for an activity with no ads, so nothing runs then.
        feedAds.remove(activity)?.forEach { it.destroy() }
    }

    fun initAnalytic() {
        // Skipped once FennodorSettings.isAnalysis is true; this method never sets that flag.
        if (FennodorSettings.isAnalysis) return
        val param = AnalysisParam(
            android_id = FennodorSettings.androidId,
            imei = FennodorSettings.imei,
            oaid = FennodorSettings.oaid
        )
        // resolve follows URL rules: a base path of /api/ gives /api/analysis, but /api gives
        // /analysis. The !! throws if the result cannot be built.
        val request = Request.Builder()
            .url(ApiFactory.baseUrl.toHttpUrl().resolve("analysis")!!)
            .post(Gson().toJson(param).toRequestBody("application/json".toMediaType()))
            .build()
        // A new client for each call; enqueue runs on OkHttp's threads and hands the answer to the
        // callback.
        OkHttpClient().newCall(request).enqueue(FennodorAdsAnalysisAppCallback())
    }
}
