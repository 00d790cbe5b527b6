/*
 * Iterates a snapshot of the subscriber list, so a subscriber may register or unregister during
 * dispatch without breaking the loop. A post from another thread is re-posted through a
 * main-looper Handler.
 */
package event

import android.os.Handler
import android.os.Looper

class BusEvent(val code: Int, val data: Any?)

/**
 * 应用内事件总线：事件总在主线程按注册顺序分发给订阅者。
 */
object EventBus {
    private val subscribers = mutableListOf<(BusEvent) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(subscriber: (BusEvent) -> Unit) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: (BusEvent) -> Unit) {
        subscribers.remove(subscriber)
    }

    fun post(event: BusEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscribers.toList().forEach { it(event) }
        } else {
            mainHandler.post { post(event) }
        }
    }
}
