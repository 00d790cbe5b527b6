/*
 * Turns a response body into an object of mType. The body text is first run through
 * ResponseCipher.decrypt with ResponseCipher.key(), then logged and parsed with Gson; if any of
 * that throws, the raw text is parsed instead.
 */
package com.fennodor.wanyouwifi.model.api

import com.google.gson.Gson
import com.lorlario.lamaiads.utils.log.logJson
import com.lorlario.lamaiads.utils.log.logi
import crypto.ResponseCipher
import okhttp3.ResponseBody
import retrofit2.Converter
import java.lang.reflect.Type

class GsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val mType: Type
) :
    Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T? {
        val res = value.string()
        // 解密部分，失败时按原文解析
        return try {
            val content = ResponseCipher.decrypt(key = ResponseCipher.key(), data = res)
            logi("已解密 response ------  begin  ------")
            logJson(content)
            logi("已解密 response -----    end   ------")
            // A Gson failure on the decrypted text also lands in the catch, so the raw text gets a
            // second try.
            gson.fromJson<T>(content, mType)
        } catch (e: Exception) {
            gson.fromJson<T>(res, mType)
        }
    }
}
