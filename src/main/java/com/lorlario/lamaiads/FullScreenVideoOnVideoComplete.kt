/*
 * Runs on video completion: it waits 10 ms, then reports true to the optional callback via
 * runOnMainDispatcher.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

/**
 * 延迟后在主线程回调
 */
internal suspend fun fullScreenVideoOnVideoComplete(
    callback: ((close: Boolean) -> Unit)?
) {
    delay(10)
    runOnMainDispatcher { callback?.invoke(true) }
}
