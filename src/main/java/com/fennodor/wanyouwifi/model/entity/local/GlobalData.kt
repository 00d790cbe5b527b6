/*
 * Process-wide store over SecurePrefs. Each property parses its key afresh on every read, and each
 * mutator reads the current list, changes it and writes it back in full, so no in-memory copy
 * needs keeping in step. Lists keep the newest entry first.
 */
package com.fennodor.wanyouwifi.model.entity.local

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.fennodor.wanyouwifi.model.entity.response.InitializeData
import com.lorlario.lamaiads.utils.log.logd
import app.support.SecurePrefs

object GlobalData {
    private const val keyLoginData = "login_data"
    const val keyUserDetailData = "keyUserDetailData"
    const val keyVersionData = "versionData"
    private const val initializeDataKey = "initializeData"
    const val keyAndroidID = "new_keyAndroidID"
    const val keyAuthorization = "authorization"
    const val keyPushEnable = "keyPushEnable"
    private const val wifiPasswordDataKey = "wifiPasswordDataKey"
    private var token: String? = null

    /**
     * The readers below parse with a plain Gson(); within this object only putJsonData writes with
     * this one.
     */
    val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    val initializeData: InitializeData?
        get() {
            val json = SecurePrefs.getString(initializeDataKey, "")
            return json?.let { Gson().fromJson(it, InitializeData::class.java) }
        }

    fun getIsAuthorization(): Boolean {
        return SecurePrefs.getBoolean(keyAuthorization, false)
    }

    /**
     * Only ever sets the flag to true; nothing in this object clears it.
     */
    fun putIsAuthorization() {
        SecurePrefs.putBoolean2(keyAuthorization, true)
    }

    val androidId: String
        get() = SecurePrefs.getString(keyAndroidID, "")

    /**
     * Capped at 10, newest first: with 10 saved, adding one makes 11 and the last, oldest entry is
     * dropped. Repeats are not merged.
     */
    fun saveSearchHistory(msg: String) {
        val tempData = searchHistory ?: ArrayList()
        tempData.add(0, msg)
        val maxSize = 10
        if (tempData.size > maxSize) {
            tempData.removeAt(tempData.size - 1)
        }
        SecurePrefs.putString2(keyPushEnable, Gson().toJson(tempData))
    }

    val searchHistory: ArrayList<String>?
        get() {
            val searchHistory = SecurePrefs.getString(keyPushEnable, "")
            val type = object : TypeToken<ArrayList<String>>() {}.type
            return Gson().fromJson(searchHistory, type)
        }

    fun clearSearchHistory() {
        SecurePrefs.putString2(keyPushEnable, "")
    }

    val wifiPasswordData: ArrayList<WifiPassData>?
        get() {
            val searchHistory = SecurePrefs.getString(wifiPasswordDataKey, "")
            val type = object : TypeToken<ArrayList<WifiPassData>>() {}.type
            return Gson().fromJson(searchHistory, type)
        }

    /**
     * Prepends without a cap or any check for an entry with the same name.
     */
    fun addWifiPassword(wifiName: String, wifiPassword: String){
        val dataSource = wifiPasswordData ?: ArrayList()
        dataSource.add(0, WifiPassData(wifiName, wifiPassword, true))
        SecurePrefs.putString2(wifiPasswordDataKey, Gson().toJson(dataSource))
    }

    /**
     * pos indexes the list as stored now; an index outside it, including any index on an empty
     * list, throws IndexOutOfBoundsException and nothing is written.
     */
    fun deleteWifiPassword(pos: Int){
        val dataSource = wifiPasswordData ?: ArrayList()
        dataSource.removeAt(pos)
        SecurePrefs.putString2(wifiPasswordDataKey, Gson().toJson(dataSource))
    }

    /**
     * Replaces in place and follows the same index rule as deleteWifiPassword.
     */
    fun editWifiPassword(wifiName: String, wifiPassword: String, pos: Int){
        val dataSource = wifiPasswordData ?: ArrayList()
        dataSource[pos] = (WifiPassData(wifiName, wifiPassword, true))
        SecurePrefs.putString2(wifiPasswordDataKey, Gson().toJson(dataSource))
    }

    /**
     * Only these two keys are removed; authorization, history and saved Wi-Fi entries stay.
     */
    fun loginOut() {
        SecurePrefs.remove2(keyLoginData)
        SecurePrefs.remove2(keyUserDetailData)
    }

    /**
     * A null value is skipped. An InitializeData always goes to initializeDataKey, which
     * initializeData reads, whatever key is passed; anything else needs a non-empty key.
     */
    fun <T> putJsonData(
        any: T?,
        key: String? = ""
    ) {
        if (any == null) {
            logd("数据为空，取消保存")
            return
        }
        val name = if (any is InitializeData) {
            initializeDataKey
        } else {
            if (key.isNullOrEmpty()) {
                logd("key 错误，取消保存")
                return
            } else {
                key
            }
        }

        SecurePrefs.putString2(name, gson.toJson(any))
    }

}
