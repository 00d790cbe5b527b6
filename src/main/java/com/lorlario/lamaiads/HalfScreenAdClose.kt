package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.delay

/**
 * A null callback still waits the 200 ms delay; the caller is suspended, not blocked, during it.
 */
suspend fun halfScreenAdClose(callback: (() -> Unit)?) {
    // Wait briefly before notifying the caller on the main dispatcher
    delay(200)
    runOnMainDispatcher {
        callback?.invoke()
    }
}
