/*
 * Waits 200 ms and then reports false to the callback on the main dispatcher. It must be called
 * from a coroutine.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

internal suspend fun FennodorAdsRewardVideoOnError(callback: (Boolean) -> Unit) {
    delay(200)
    runOnMainDispatcher {
        callback(false)
    }
}
