/*
 * Waits 200 ms, then invokes the optional callback through runOnMainDispatcher; a null callback
 * does nothing.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

/**
 * 延迟后在主线程回调
 */
internal suspend fun halfScreenVideoOnAdClose(
    callback: (() -> Unit)?
) {
    delay(200)
    runOnMainDispatcher { callback?.invoke() }
}
