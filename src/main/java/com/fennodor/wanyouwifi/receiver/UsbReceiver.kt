/*
 * Copies the USB connection state from system USB state broadcasts into WYApplication and logs
 * each change.
 */
package com.fennodor.wanyouwifi.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fennodor.wanyouwifi.WYApplication
import com.lorlario.lamaiads.utils.log.logee

class UsbReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        // A null intent or any other action returns without touching the stored state.
        if (intent != null && action == "android.hardware.usb.action.USB_STATE") {
            // If the extra is missing, the default false sets the state to disconnected.
            val connected = intent.getBooleanExtra("connected", false)
            if (connected) {
                WYApplication.setUsbConnected(true)
                logee("USBReceiver", "USB 连接已建立")

            } else {
                WYApplication.setUsbConnected(false)
                logee("USBReceiver", "USB 连接已断开")
            }
        }
    }
}
