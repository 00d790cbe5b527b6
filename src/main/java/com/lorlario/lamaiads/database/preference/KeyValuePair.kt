/*
 * Room row and DAO for string key-value storage: each key maps to one value, and put replaces an
 * existing row with the same key.
 */
package com.lorlario.lamaiads.database.preference

import androidx.room.Entity
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity(tableName = "key_value_pair")
data class KeyValuePair(
    @PrimaryKey val key: String,
    val value: String
) {
    @androidx.room.Dao
    interface Dao {
        @Query("SELECT value FROM key_value_pair WHERE `key` = :key")
        fun get(key: String): String?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun put(pair: KeyValuePair)
    }
}
