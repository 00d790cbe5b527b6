/*
 * Rewrites each outgoing request before it is sent. When isEncrypt is set, the body is replaced by
 * an encrypted JSON body from EncryptUtils. Every request gets tenant, time-zone, client-version
 * and device headers, with the tenant taken from an app string resource and the time zone from the
 * device default.
 */
package com.fennodor.wanyouwifi.model.api

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.WYApplication
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.Response
import com.lorlario.lamaiads.utils.log.logd

class AuthenticationInterceptor(
    // 加密标志
    var isEncrypt:Boolean=false
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val original = chain.request()
            val requestBuilder = original.newBuilder()

            if (isEncrypt){
                val encryptData = EncryptUtils.encryptOriginApi(original)
                // This turns the request into a POST whatever its original method was. A missing
                // or empty body yields an empty encrypted payload.
                requestBuilder.post(RequestBody.create("application/json".toMediaTypeOrNull(), encryptData))
            }


            // 获取平台参数
            val tenant = WYApplication.context.getString(R.string.tenant)
            requestBuilder.addHeader("tenant",tenant)

            // 获取当前时区
            val timeZone = TimeZone.getDefault()
            val timeZoneId = timeZone.id
            requestBuilder.addHeader("Client-TimeZone",timeZoneId)

            // 请求版本，自定义内容
            requestBuilder.addHeader("Client-Version","117")

            // 请求设备, андроид
            requestBuilder.addHeader("Client-Device","android")

            val request = requestBuilder.build()
            logd("header: ${request.headers}")
            return chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }


}
