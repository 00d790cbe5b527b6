package util

import com.lorlario.lamaiads.ktls.runOnIoDispatcher
import com.lorlario.lamaiads.ktls.runOnMainDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * launchIo for blocking work (network, pings), launchMain for view updates from any thread.
 */
object CoroutineLauncher {
    fun launchIo(block: suspend CoroutineScope.() -> Unit) = runOnIoDispatcher(block)

    fun launchMain(block: suspend CoroutineScope.() -> Unit) = runOnMainDispatcher(block)
}
