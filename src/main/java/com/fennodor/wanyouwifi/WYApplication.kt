/*
 * Sets up process-wide state when the app starts: the application context, SecurePrefs and one ads
 * instance, all held in the companion so any code can reach them. The companion also stores a USB
 * flag that callers set and read.
 */
package com.fennodor.wanyouwifi

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.support.SecurePrefs
import com.lorlario.lamaiads.FennodorAds

open class WYApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        SecurePrefs.init(this)
        ads = FennodorAds()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * Null until onCreate runs, which is why getAds returns a nullable value.
         */
        private var ads: FennodorAds? = null

        private var usbConnected = false

        fun getAds(): FennodorAds? = ads

        fun setUsbConnected(connected: Boolean) {
            usbConnected = connected
        }

        fun isUsbConnected(): Boolean = usbConnected
    }
}
