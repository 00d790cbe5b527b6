/*
 * Waits 200 ms, then calls the callback, if it is not null, through runOnMainDispatcher.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

/**
 * 延迟后在主线程回调
 */
internal suspend fun halfScreenVideoOnError(
    callback: (() -> Unit)?
) {
    delay(200)
    runOnMainDispatcher { callback?.invoke() }
}
