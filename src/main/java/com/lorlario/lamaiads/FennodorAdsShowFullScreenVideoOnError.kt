/*
 * Reports failure by passing false to the callback, and does nothing when the callback is null.
 */
package com.lorlario.lamaiads

internal fun FennodorAdsShowFullScreenVideoOnError(callback:((Boolean)->Unit)?) {
    callback?.invoke(false)
}
