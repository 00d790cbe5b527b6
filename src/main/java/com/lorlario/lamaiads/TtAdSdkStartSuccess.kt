/*
 * Invokes the optional callback on the main dispatcher, skipping a null one.
 */
package com.lorlario.lamaiads

import com.lorlario.lamaiads.ktls.runOnMainDispatcher

fun ttAdSdkStartSuccess(callback: (() -> Unit)?) {
    runOnMainDispatcher {
        callback?.invoke()
    }
}
