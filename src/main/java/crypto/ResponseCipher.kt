/*
 * encrypt and decrypt are inverses under the same key. encrypt prepends a fresh random IV, so
 * equal plaintexts give different outputs, and decrypt splits the first 12 bytes back off as the
 * IV. GCM's 128-bit tag is checked in doFinal, so a wrong key or altered data throws instead of
 * returning text.
 */
package crypto

import android.util.Base64
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.WYApplication
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM over Base64 text: a random 12-byte IV, then the ciphertext. The key is derived from the
 * tenant string.
 */
object ResponseCipher {
    private const val TRANSFORMATION = "AES/GCM/NoPadding"

    /**
     * SHA-256 gives 32 bytes; keeping the first 16 makes an AES-128 key.
     */
    fun key(): ByteArray = MessageDigest.getInstance("SHA-256")
        .digest(WYApplication.context.getString(R.string.tenant).toByteArray()).copyOf(16)

    fun encrypt(data: String, key: ByteArray = key()): String {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(key: ByteArray, data: String): String {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
        // Offset 12 skips the IV. Both sides use UTF-8, Kotlin's default for toByteArray and
        // String(bytes).
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }
}
