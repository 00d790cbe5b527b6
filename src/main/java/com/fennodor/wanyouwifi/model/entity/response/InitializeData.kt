package com.fennodor.wanyouwifi.model.entity.response

/**
 * The server's start-up config: the contact shown as a QR code, and whether the splash shows an ad.
 */
data class InitializeData(
    val contact: String? = null,
    val showAd: Boolean = false
)
