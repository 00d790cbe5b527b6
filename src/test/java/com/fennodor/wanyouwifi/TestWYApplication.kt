package com.fennodor.wanyouwifi

import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import keystore.AndroidKeyStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric's test Application (Test + the manifest's name): installs the keystore stand-in and
 * binds Room's invalidation service, as the device would, before the app starts.
 */
class TestWYApplication : WYApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        val service = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        val intent = Intent(this, MultiInstanceInvalidationService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(this, MultiInstanceInvalidationService::class.java), service.onBind(intent)
        )
        super.onCreate()
    }
}
