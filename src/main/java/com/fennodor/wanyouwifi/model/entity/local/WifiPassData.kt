/*
 * A Wi-Fi name and its password, with a mutable flag for whether they are visible.
 */
package com.fennodor.wanyouwifi.model.entity.local

data class WifiPassData(
    var wifiName: String,
    var wifiPassword: String,
    var isVisible: Boolean
)
