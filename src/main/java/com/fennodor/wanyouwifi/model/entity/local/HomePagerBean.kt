/*
 * Holds a drawable resource id, a name, a Wi-Fi name defaulting to empty and an int tag defaulting
 * to 0.
 */
package com.fennodor.wanyouwifi.model.entity.local

import androidx.annotation.DrawableRes

data class HomePagerBean(
    @DrawableRes val imageResId: Int,
    var name: String,
    var wifiName: String = "",
    var tag: Int = 0,
)
