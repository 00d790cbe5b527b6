/*
 * Immutable value of an IP address and a Wi-Fi name, with isBenji false by default.
 */
package com.fennodor.wanyouwifi.model.entity.local

data class CwjcData(val ipAddress: String, val isBenji: Boolean = false, val wifiName: String)
