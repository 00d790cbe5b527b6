/*
 * Turns a request body into an encrypted string for AuthenticationInterceptor by reading the body
 * as UTF-8 text and passing it to ResponseCipher.encrypt.
 */
package com.fennodor.wanyouwifi.model.api

import okhttp3.Request
import okio.Buffer
import crypto.ResponseCipher

object EncryptUtils {
    object Version {
        const val v1 = "v1"
    }
    object EncryptType {
        const val Encrypt = 1
        const val unEncrypt = 0
    }
    /**
     * Null or empty bodies give "".
     */
    fun encryptOriginApi(original: Request): String {
        val body = getBodyAsString(original)
        return if (body.isNullOrEmpty()) "" else {
            ResponseCipher.encrypt(body)
        }
    }

    /**
     * 获取body
     */
    fun getBodyAsString(request: Request): String? {
        val buffer = Buffer()
        buffer.use {
            // A null body returns null before anything is written, and the buffer is still closed
            // by use.
            return (request.body ?: return null).let {
                it.writeTo(buffer)
                buffer.readUtf8()
            }
        }
    }
}
