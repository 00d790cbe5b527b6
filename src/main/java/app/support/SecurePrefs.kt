package app.support

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.lorlario.lamaiads.utils.log.logd

object SecurePrefs {
    private var prefs: SharedPreferences? = null
    private var appContext: Context? = null
    private val masterKeySpec: KeyGenParameterSpec = MasterKeys.AES256_GCM_SPEC

    /**
     * Created or fetched from the keystore when the object first loads, before init runs.
     */
    val masterKey: String = MasterKeys.getOrCreate(masterKeySpec)

    /**
     * Every accessor throws until init has run at least once.
     */
    private fun checkInitialized() {
        if (appContext == null || prefs == null) {
            throw RuntimeException("尚未初始化")
        }
    }

    fun getBoolean(
        key: String,
        d: Boolean,
    ): Boolean {
        checkInitialized()
        return prefs!!.getBoolean(key, d)
    }

    fun getString(
        key: String,
        d: String,
    ): String {
        checkInitialized()
        val value = prefs!!.getString(key, d)
        return value ?: d
    }

    /**
     * Initializes a Singleton SharedPreferences class This handle the creation and the use of Android KeyStore to store
     * the keyset that will be needed to encrypt/decrypt the shared preferences wrapper that we will apply on top of the
     * original Android SharedPrefs class
     *
     * @param context
     */
    fun init(context: Context) {
        // The application context is kept so the singleton never holds an Activity alive.
        this.appContext = context.applicationContext

        // Key names use deterministic AES256_SIV so the same name always finds its entry; values
        // use AES256_GCM. Calling init again replaces the instance.
        prefs =
            EncryptedSharedPreferences
                .create(
                    "user_data",
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                )
    }

    fun putBoolean2(
        key: String,
        v: Boolean,
    ) {
        checkInitialized()
        // apply() writes asynchronously, so a later read in this process still sees the value.
        prefs!!.edit().putBoolean(key, v).apply()
    }

    fun putString2(
        key: String,
        value: String,
    ) {
        checkInitialized()
        prefs!!.edit().putString(key, value).apply()
    }

    fun remove2(key: String) {
        checkInitialized()
        logd("remove: $key")
        prefs!!.edit().remove(key).apply()
    }
}
