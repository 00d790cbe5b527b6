/*
 * A named host with its icon and IP; ping stays null until a result is set.
 */
package com.fennodor.wanyouwifi.model.entity.local

data class PingData(
    val icon:Int,
    val name:String,
    val ip:String,
    var ping:Long? = null
)
