/*
 * Waits 10 ms, then hands true to the optional callback through runOnMainDispatcher; a null
 * callback is skipped.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

/**
 * 延迟后在主线程回调
 */
internal suspend fun fullScreenVideoOnAdClose(
    callback: ((close: Boolean) -> Unit)?
) {
    delay(10)
    runOnMainDispatcher { callback?.invoke(true) }
}
