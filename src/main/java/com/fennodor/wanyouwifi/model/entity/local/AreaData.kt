/*
 * Mutable entry state: typed input, its hint, a unit, a rate and a selection flag.
 */
package com.fennodor.wanyouwifi.model.entity.local

data class AreaData(
    var input: String? = null,
    var inputHint: String,
    var unit: String,
    var rate: Double,
    var isSelected: Boolean,
)
