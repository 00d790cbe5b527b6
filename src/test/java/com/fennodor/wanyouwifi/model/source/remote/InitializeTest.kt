/*
 * Exercises the startup config call CommonRepository.getInitialize against StubServer. A normal
 * answer must equal the stub's server-config.json and be kept by GlobalData. A custom config must
 * turn the ad flag off, and a stopped server must make the call throw. The analytics activation
 * post must reach the stub, and an expired-login status must throw with the app's own tip text.
 */
package com.fennodor.wanyouwifi.model.source.remote

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.WYApplication
import com.fennodor.wanyouwifi.model.api.ApiException
import com.fennodor.wanyouwifi.model.api.RespFunc
import com.fennodor.wanyouwifi.model.api.ResponseData
import com.fennodor.wanyouwifi.model.entity.local.GlobalData
import com.fennodor.wanyouwifi.model.entity.response.InitializeData
import com.google.gson.Gson
import com.lorlario.lamaiads.database.FennodorSettings
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class InitializeTest {
    private fun initialize(server: StubServer): InitializeData {
        FennodorSettings.apiBaseUrl = server.url
        // blockingFirst waits on the test thread for the first emission and rethrows any error, so
        // each test reads the result synchronously.
        return CommonRepository.repository.getInitialize().blockingFirst()
    }

    @Test
    fun initializeReturnsServerConfigAndIsKept() {
        val server = StubServer().start()
        try {
            val data = initialize(server)
            assertEquals(Gson().fromJson(File("stubs/host/server-config.json").readText(), InitializeData::class.java), data)
            // The stub records the path of each request, so this also proves the call made exactly
            // one request.
            assertEquals(listOf("/initialize"), server.paths)
            GlobalData.putJsonData(data)
            assertEquals(data, GlobalData.initializeData)
        } finally {
            server.stop()
        }
    }

    @Test
    fun adSwitchOffAndServerDown() {
        val config = File.createTempFile("server-config", ".json").apply { writeText("""{"contact":"c","showAd":false}""") }
        val server = StubServer(config = config).start()
        assertEquals(InitializeData("c", false), initialize(server))
        server.stop()
        // Nothing listens on the old url any more, so the request fails and its error comes out of
        // blockingFirst.
        assertThrows(Exception::class.java) { initialize(server) }
    }

    @Test
    fun analyticsPostIsRecorded() {
        val server = StubServer().start()
        try {
            FennodorSettings.apiBaseUrl = server.url
            WYApplication.getAds()!!.initAnalytic()
            // The post goes out in the background; polling up to 50 times with 100 ms sleeps gives
            // it about five seconds before single() checks there is exactly one.
            repeat(50) { if (server.analytics.isEmpty()) Thread.sleep(100) }
            assertEquals("ACTIVE", server.analytics.single().event_code)
        } finally {
            server.stop()
        }
    }

    @Test
    fun expiredLoginThrowsItsTip() {
        val e = assertThrows(ApiException::class.java) {
            // No server here: a bare ResponseData with only the status set is enough for RespFunc
            // to throw.
            RespFunc<Any>().apply(ResponseData<Any>().apply { status_code = ApiException.EXPIRED_LOGIN })
        }
        // The expected message comes from the app's string resources, since the response's message
        // is never set in this test.
        assertEquals(WYApplication.context.getString(R.string.share_expired_login_tips), e.message)
    }
}
