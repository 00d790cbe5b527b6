/*
 * Splash ad listener that ties the ad's lifecycle to a given activity and FennodorAds instance. On
 * show, it records the enter-splash event, calls ads.destroy(activity) and then prints show info
 * from the ad's mediation manager, which is null when the ad is null. Closing the ad runs the exit
 * function whatever the close type, and clicks are ignored.
 */
package com.lorlario.lamaiads

import android.app.Activity
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.lorlario.lamaiads.ktls.umEventEnterSplashPageAD

class FennodorAdsSplashRenderListener(private val activity: Activity,private val ads:FennodorAds,private val splashExitFunction:() -> Unit):CSJSplashAd.SplashAdListener {

    override fun onSplashAdClick(ad: CSJSplashAd?) {

    }

    // 广告关闭回调方法
    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        splashExitFunction()
    }

    // 广告展示回调方法
    override fun onSplashAdShow(ad: CSJSplashAd?) {
        umEventEnterSplashPageAD(activity)
        ads.destroy(activity)
        ads.printShowInfo(ad?.mediationManager)
    }

}
