/*
 * Turns Wi-Fi broadcasts into EventBus posts: a network state change posts BusEvent code 2 with
 * the intent when connected and code 3 when not connected, and a scan-results broadcast posts code
 * 1 with true.
 */
package com.fennodor.wanyouwifi.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import event.BusEvent
import event.EventBus

class WifiReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        val action = intent.action

        if (WifiManager.NETWORK_STATE_CHANGED_ACTION == action) {
            // When this extra is absent, neither code 2 nor code 3 is posted.
            val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
            if (networkInfo != null && networkInfo.isConnected) {
                EventBus.post(BusEvent(2, intent))
            } else if (networkInfo != null && !networkInfo.isConnected) {
                EventBus.post(BusEvent(3, intent))
            }
        }else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == action) {
            EventBus.post(BusEvent(1,true))
        }
    }
}
