/*
 * Checks two local stores. The first is the Wi-Fi password notebook in GlobalData, edited by list
 * index. The second is a Room-backed key-value preference store whose values must survive closing
 * the database and opening a new one on the same file.
 */
package com.fennodor.wanyouwifi.model.entity.local

import androidx.room.Room
import com.fennodor.wanyouwifi.WYApplication
import com.lorlario.lamaiads.database.preference.KeyValueDatabase
import com.lorlario.lamaiads.database.preference.RoomPreferenceDataStore
import com.lorlario.lamaiads.ktls.int_
import com.lorlario.lamaiads.ktls.long_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Test
    fun wifiPasswordNotebookRoundTrip() {
        GlobalData.addWifiPassword("home", "12345678")
        GlobalData.addWifiPassword("office", "abcdefgh")
        // Index 0 is the first entry added, "home", so it is replaced by office-5G. Deleting index
        // 1, the original office, then leaves only the edited entry, with its flag true.
        GlobalData.editWifiPassword("office-5G", "87654321", 0)
        GlobalData.deleteWifiPassword(1)
        assertEquals(listOf(WifiPassData("office-5G", "87654321", true)), GlobalData.wifiPasswordData)
    }

    @Test
    fun settingReadBackFromNewStore() {
        // A new database over the same file each time, as after a restart (FennodorSettings is one
        // object per process, so it is not reopened here).
        fun open() = Room.databaseBuilder(WYApplication.context, KeyValueDatabase::class.java, "settings.db")
            .allowMainThreadQueries().build()
        val first = open()
        // The default lambda answers 0 until a value is written; the assignment below goes through
        // the delegate into the first database.
        var protectedDay by RoomPreferenceDataStore(first.keyValuePairDao()).long_(key = "isProtected") { 0L }
        assertEquals(0L, protectedDay)
        protectedDay = 1234L
        first.close()
        val second = open()
        val store = RoomPreferenceDataStore(second.keyValuePairDao())
        val readBack by store.long_(key = "isProtected") { 0L }
        // fontSize was never written, so its default of 4 comes back, showing that a missing key
        // falls through to the lambda.
        val fontSize by store.int_("fontSize") { 4 }
        assertEquals(1234L, readBack)
        assertEquals(4, fontSize)
        second.close()
    }
}
