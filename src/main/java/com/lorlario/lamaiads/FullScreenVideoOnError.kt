/*
 * After a 10 ms delay, reports true to the callback, when one is present, via runOnMainDispatcher.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

/**
 * 延迟后在主线程回调
 */
internal suspend fun fullScreenVideoOnError(
    callback: ((close: Boolean) -> Unit)?
) {
    delay(10)
    runOnMainDispatcher { callback?.invoke(true) }
}
