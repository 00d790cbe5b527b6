/*
 * Property delegates over RoomPreferenceDataStore. Each read fetches the stored string and parses
 * it, each write stores value.toString(), and a missing key gives the default lambda's value.
 */
package com.lorlario.lamaiads.ktls

import com.lorlario.lamaiads.database.preference.RoomPreferenceDataStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private fun <T> RoomPreferenceDataStore.value(
    key: String,
    defaultValue: () -> T,
    parse: (String) -> T
): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getString(key)?.let(parse) ?: defaultValue()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putString(key, value.toString())
    }
}

fun RoomPreferenceDataStore.boolean_(key: String, defaultValue: () -> Boolean) = value(key, defaultValue, String::toBoolean)

fun RoomPreferenceDataStore.int_(key: String, defaultValue: () -> Int) = value(key, defaultValue, String::toInt)

fun RoomPreferenceDataStore.long_(key: String, defaultValue: () -> Long) = value(key, defaultValue, String::toLong)

fun RoomPreferenceDataStore.string(key: String, defaultValue: () -> String) = value(key, defaultValue) { it }

