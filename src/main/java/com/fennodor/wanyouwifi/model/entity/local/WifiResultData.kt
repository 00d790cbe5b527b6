/*
 * Pairs a platform Wi-Fi scan result with whether that network is connected.
 */
package com.fennodor.wanyouwifi.model.entity.local

import android.net.wifi.ScanResult

data class WifiResultData(
    val isConnected: Boolean,
    val scanResult: ScanResult
)
