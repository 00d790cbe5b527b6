/*
 * Thin string get and put over the DAO; a missing key reads as null.
 */
package com.lorlario.lamaiads.database.preference

class RoomPreferenceDataStore(private val dao: KeyValuePair.Dao) {
    fun getString(key: String): String? = dao.get(key)

    fun putString(key: String, value: String) {
        dao.put(KeyValuePair(key, value))
    }
}
