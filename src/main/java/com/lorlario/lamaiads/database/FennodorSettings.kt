/*
 * Holds app settings as properties that the Room-backed key-value store persists. The database is
 * built lazily with main-thread queries allowed, destructive migration and multi-instance
 * invalidation. Each property delegates to a typed helper on dataStore, keyed by a fixed string,
 * with a lambda supplying its default.
 */
package com.lorlario.lamaiads.database

import androidx.room.Room
import com.fennodor.wanyouwifi.WYApplication
import com.lorlario.lamaiads.database.preference.KeyValueDatabase
import com.lorlario.lamaiads.database.preference.RoomPreferenceDataStore
import com.lorlario.lamaiads.ktls.boolean_
import com.lorlario.lamaiads.ktls.int_
import com.lorlario.lamaiads.ktls.long_
import com.lorlario.lamaiads.ktls.string
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FennodorSettings {
    private val instance: KeyValueDatabase by lazy {
        // Creates the database file's parent directory first, so Room has a place to create the
        // file.
        WYApplication.context.getDatabasePath("fennodor_settings_path.db").parentFile?.mkdirs()
        Room.databaseBuilder(WYApplication.context, KeyValueDatabase::class.java, "fennodor_settings_path.db")
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .enableMultiInstanceInvalidation()
            // Room queries are dispatched on the global coroutine scope
            .setQueryExecutor { command ->
                GlobalScope.launch {
                    // Each query runs as its own coroutine on GlobalScope's default dispatcher,
                    // not on a single dedicated thread.
                    command.run()
                }
            }
            .build()
    }
    /**
     * Building the store reads the lazy instance, so the first touch of FennodorSettings opens the
     * database.
     */
    val dataStore = RoomPreferenceDataStore(instance.keyValuePairDao())
    var isPrivateBrowsing: Boolean by dataStore.boolean_(key = "isPrivateBrowsing") { false }
    var isNoPicture: Boolean by dataStore.boolean_(key = "isNoPicture") { false }
    /**
     * The stored key is "isProtected", not the property name, so renaming the property keeps
     * existing data but changing the key string does not.
     */
    var protectedDay: Long by dataStore.long_(key = "isProtected") { 0L }
    var hasShowReward: Long by dataStore.long_(key = "hasShowReward") { 0L }
    var wifiBaoBiaoEnable:Boolean by dataStore.boolean_(key = "wifiBaoBiaoEnable") { false }
    var oaid:String by dataStore.string("oaid"){""}
    var imei:String by dataStore.string("IMEI"){""}
    var androidId:String by dataStore.string("ANDROID_ID"){""}
    var isAnalysis:Boolean by dataStore.boolean_(key = "isAnalysis") { false }

    var userAgent:String by dataStore.string("userAgent"){""}
    /**
     * Changing any key string here leaves its previously saved value unreachable.
     */
    var apiBaseUrl:String by dataStore.string("apiBaseUrl"){"https://app.service.example"}
    var searchEngine:Int by dataStore.int_("searchEngine"){0}
    var fontSize:Int by dataStore.int_("fontSize"){4}

    var fragmentStyle:Int by dataStore.int_("fragmentStyle"){0}
    var  isDrak: Boolean by dataStore.boolean_(key = "isDrak") { false }
}
