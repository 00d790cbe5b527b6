/*
 * Looks up three addresses in the bundled ip2region database and checks the five |-separated
 * fields returned, where 0 marks an unknown field. It also keeps the asset file under 2,000,000
 * bytes.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.ip

import com.lorlario.lamaiads.ktls.getIpRegion
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IpRegionTest {
    private fun region(ip: String): String? {
        var answer: String? = null
        // answer is read straight after the call, so the callback must run before getIpRegion
        // returns, or region gives null.
        getIpRegion(RuntimeEnvironment.getApplication(), ip) { answer = it }
        return answer
    }

    @Test
    fun addressesInTheXdbAnswer() {
        assertEquals("中国|0|江苏省|南京市|0", region("114.114.114.114"))
        assertEquals("中国|0|浙江省|杭州市|阿里云", region("223.5.5.5"))
        assertEquals("美国|0|0|0|0", region("8.8.8.8"))
        assertTrue(File("src/main/assets/ip2region.xdb").length() < 2_000_000)
    }
}
