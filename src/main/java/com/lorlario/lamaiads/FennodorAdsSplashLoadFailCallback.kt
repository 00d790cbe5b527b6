/*
 * Adapts an exit function into a Boolean callback that ignores its result and always exits.
 */
package com.lorlario.lamaiads

internal class FennodorAdsSplashLoadFailCallback(private val splashExitFunction: () -> Unit): (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        splashExitFunction()
    }
}
