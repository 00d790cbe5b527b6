/*
 * Helpers that launch coroutines in GlobalScope on the main or IO dispatcher, register a receiver
 * for the USB state broadcast, and log the splash ad page event.
 */
package com.lorlario.lamaiads.ktls

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Main.immediate runs the block at once when already on the main thread instead of posting it.
 */
fun runOnMainDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(Dispatchers.Main.immediate, block = block)

fun runOnIoDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(Dispatchers.IO, block = block)

fun initUsbReceiver(context: Context, receiver: BroadcastReceiver) {
    val filter = IntentFilter("android.hardware.usb.action.USB_STATE")
    // Android 13 and later take the receiver-exported flag; older versions use the two-argument
    // call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        context.registerReceiver(receiver, filter)
    }
}

// 开屏广告页曝光事件；统计服务未接入，只记日志
fun umEventEnterSplashPageAD(activity: Activity) {
    com.lorlario.lamaiads.utils.log.logee("umEvent", "EnterSplashPageAD ${activity.localClassName}")
}
