/*
 * Parses server JSON with Gson into ResponseData<InitializeData> and passes it through RespFunc.
 * Status 200 must yield the inner data. Error codes must throw ApiException carrying both the code
 * and the server's message.
 */
package com.fennodor.wanyouwifi.model.api

import com.fennodor.wanyouwifi.model.entity.response.InitializeData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ResponseDataTest {
    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds data
     * as InitializeData instead of a map.
     */
    private fun unwrap(json: String): InitializeData = RespFunc<InitializeData>()
        .apply(Gson().fromJson(json, object : TypeToken<ResponseData<InitializeData>>() {}.type))

    @Test
    fun successUnwrapsData() {
        assertEquals(InitializeData("qq:1", true), unwrap("""{"status_code":200,"message":"","data":{"contact":"qq:1","showAd":true}}"""))
    }

    @Test
    fun errorCodesThrowWithServerMessage() {
        for (code in listOf(500, ApiException.UN_SUPPORT_AREA)) {
            val e = assertThrows(ApiException::class.java) { unwrap("""{"status_code":$code,"message":"busy"}""") }
            assertEquals(code, e.status_code)
            assertEquals("busy", e.message)
        }
    }
}
