/*
 * Measures download speed from an HTTP response, times reachability checks against a host, reads
 * the device's Wi-Fi IPv4 address and probes its subnet for reachable hosts, validates IPv4
 * strings, and looks up an IP's region in a database read from assets. Results come back through
 * callbacks, mostly posted via runOnMainDispatcher, while subnet probes run inside
 * runOnIoDispatcher. getWifiIp feeds getBaseIpAddress, which feeds scanWifiConnectDevices, and
 * scanDevices fans that scan out over five ranges. The only shared state is the compiled IP
 * pattern and the DecimalFormat.
 */
package com.lorlario.lamaiads.ktls

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.fennodor.wanyouwifi.WYApplication
import com.lorlario.lamaiads.utils.log.logee
import ipregion.IpSearcher
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.text.DecimalFormat
import java.util.regex.Pattern

private const val IPADDRESS_PATTERN =
    "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$"

/**
 * Reads the body on the calling thread until end of stream, so the caller blocks for the whole
 * transfer. speedBack receives the formatted speed, a randomly lowered speed, a gauge value and
 * the bare number.
 */
fun testDownloadSpeed(response: Response, speedBack: (String, String, Float, String) -> Unit) {
    try {
        /**@param response:
         * 可以是任意一个网站的reps，只要有其中的文件输入流（InputStream）就可以完成测试
         * */
        if (!response.isSuccessful) {
            // A failed response returns without ever calling speedBack.
            logee("testDownloadSpeed(): ${response.isSuccessful}")
            return
        }

        val startTime = System.currentTimeMillis()
        // The body is read in chunks into a 64 KiB buffer; a callback fires only on every 100th
        // read, and only once more than 1 ms has passed, so a short response may never report.
        val inputStream = response.body!!.byteStream()
        var totalBytesRead = 0L
        // 读取缓冲区
        val buffer = ByteArray(1024 * 64)
        // 每读取 100 次回调一次速度
        var readCount = 0
        while (true) {
            val bytesRead = inputStream.read(buffer)
            if (bytesRead == -1) {
                break
            }
            totalBytesRead += bytesRead
            val currentTime = System.currentTimeMillis()
            val duration = currentTime - startTime
            readCount++

            if (duration > 1 && readCount == 100) {
                readCount = 0
                try {
                    // Bytes per second via integer division, then divided by 1024 to give KB/s;
                    // for example, 5,242,880 bytes in 2000 ms gives 2,621,440 B/s, which is 2560
                    // KB/s.
                    val speed =
                        ((totalBytesRead * 1000 / duration).toDouble() / 1024)
                    runOnMainDispatcher {
                        // Converts KB/s to MB/s, so 2560 becomes 2.5.
                        val kb = speed / 1024
                        // Subtracts a random whole number from 0 up to half the value, truncated;
                        // for 2.5 that range is 0..1, giving 2.5 or 1.5.
                        val lessKbSpeed = kb - (0..(0.5 * kb).toInt()).random()
                        if (speed > 1024) {
                            var netSpeedKb = format.format(kb)
                            val netSpeedKb2 = format.format(lessKbSpeed)
                            // Maps MB/s linearly: 0 gives -125, 2.5 gives 13 - 125 = -112, and 50
                            // gives 135.
                            val progress = ((kb / 50.0) * 260 - 125).toFloat()
                            speedBack("$netSpeedKb" + "MB/s", "$netSpeedKb2" + "MB/s", progress, netSpeedKb)
                        } else {
                            val lessSpeed = speed - (0..(speed * 0.5).toInt()).random()
                            // Maps KB/s so that 512 KB/s gives 0.5 * 10 - 135 = -130.
                            var progress = ((speed / 1024.0) * 10 - 135).toFloat()
                            val netSpeedMb = format.format(speed) + "KB/s"
                            val netLessSpeedMb = format.format(lessSpeed) + "KB/s"
                            val netSpeedKb = format.format(speed)

                            speedBack(netSpeedMb, netLessSpeedMb, progress, netSpeedKb)
                        }
                    }
                } catch (e: Exception) {
                    logee("testDownloadSpeed()1: ${e.message}")
                }
            }
        }
    } catch (e: IOException) {
        logee("testDownloadSpeed(): ${e.message}")
        e.printStackTrace()
    }
}

/**
 * Always prints two decimals with no leading zero below 1, so 0.5 becomes ".50"; the separator
 * follows the default locale.
 */
private val format = DecimalFormat("#.00")

/**
 * 测试网络速度的测试接口
 * */
val getTestSpeedRequest =
    Request.Builder().url("https://dl.google.com/android/android-sdk_r24.4.1-linux.tgz").build()

private fun getBaseIpAddress(): String {
    kotlin.run {
        val wifiIp = getWifiIp();
        return wifiIp.substring(0, wifiIp.lastIndexOf('.') + 1)
    }
}

@SuppressLint("MissingPermission")
fun monitorNetworkChanges(context: Context) {
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // 获取扫描到的 Wi-Fi 网络列表
    val wifiList = wifiManager.scanResults
    for (scanResult in wifiList) {
        println("SSID: ${scanResult.SSID} Signal: ${scanResult.level}")
    }
}

private val pattern: Pattern = Pattern.compile(IPADDRESS_PATTERN)
fun validIsIp(ip: String?): Boolean {
    // A null ip makes matcher throw rather than return false.
    return pattern.matcher(ip).matches()
}

/**
 * 从assets中读取ip2region.xdb的方法
 * */
fun readXdbFileFromAssets(context: Context, fileName: String): ByteArray? {
    // The whole asset is read into memory; any failure, such as a missing file, yields null.
    var result: ByteArray?
    try {
        // 打开 Assets 中的文件
        val inputStream: InputStream = context.assets.open(fileName)
        result = inputStream.readBytes()

        // 关闭流
        inputStream.close()

    } catch (e: Exception) {
        result = null
        e.printStackTrace()
    }
    // 获取文件内容
    return result
}

/**
 * 获取Ip的地区
 * */
fun getIpRegion(context: Context?, ip: String?, callBack: (String) -> Unit) {
    var searcher: IpSearcher? = null
    try {
        // 读取 Assets 目录下的 .xdb 文件
        val xdbData = readXdbFileFromAssets(
            context!!,
            "ip2region.xdb"
        )
        searcher = IpSearcher.fromBytes(xdbData)

        // 查询 IP 地址信息
        val ipToQuery = ip
        // If the lookup throws, or returns null and trips the assertion, the exception is only
        // printed and callBack is never called; the searcher is closed either way.
        val region = searcher.search(ipToQuery)!!
        callBack(region)

    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        searcher?.close()
    }
}

/**
 * 检查连接的Wi-FiIP和网关地址
 * */
fun checkIPandGateway(context: Context): Boolean {
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    // 获取当前连接的 IP 地址
    val ipAddress = wifiManager.connectionInfo.ipAddress

    // 获取网关地址
    val gateway = wifiManager.dhcpInfo.gateway

    // Returns false whenever the IP or the gateway integer is 0, and otherwise only when the two
    // share at least one set bit.
    return (ipAddress and gateway) != 0
}

/**
 * 获取期望的IP时延
 * */
fun getBaiduPingTime(pingBack: (Long) -> Unit) {
    getPingTime("www.baidu.com", pingBack)
}

/**
 * 获取期望的IP时延
 * */
fun getPingTime(host: String, pingBack: (Long) -> Unit) {
    try {
        val address = InetAddress.getByName(host)
        // Starts the timer after name resolution, so the DNS time is not included. If the host is
        // unreachable within 5000 ms or an IOException occurs, pingBack is never called.
        val startTime = System.currentTimeMillis()
        if (address.isReachable(5000)) { // 5秒超时
            val endTime = System.currentTimeMillis()
            val time = endTime - startTime
            runOnMainDispatcher { pingBack(time) }
            println("Ping to $host took ${time}ms")
        } else {
            println("Ping to $host failed.")
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

fun getWifiIp(): String {
    kotlin.run {
        /**
         * 获取连接的wifi地址
         * */
        val wifiManager =
            WYApplication.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // 获取当前连接的IP地址
        val ipAddress = wifiManager.connectionInfo.ipAddress
        // The '%' cut drops any scope suffix after the address.
        var ip = Formatter.formatIpAddress(ipAddress)
        if (ip.contains("%")) {
            ip = ip.substring(0, ip.indexOf("%"))
        }
        return ip
    }
}

fun scanDevices(function: (String) -> Unit) {
    // Each call launches its own coroutine and returns at once, so all five ranges are probed
    // concurrently and callbacks arrive in no fixed order.
    scanWifiConnectDevices(0, 51) {
        function(it)
    }
    scanWifiConnectDevices(52, 102) {
        function(it)
    }
    scanWifiConnectDevices(103, 153) {
        function(it)
    }
    scanWifiConnectDevices(154, 204) {
        function(it)
    }
    scanWifiConnectDevices(205, 255) {
        function(it)
    }
}

fun scanWifiConnectDevices(startIp: Int, endIp: Int, callBack: (String) -> Unit) {
    kotlin.run {
        // 获取本机的子网信息
        runOnIoDispatcher {
            // Within a range, addresses are probed one after another with a 500 ms timeout each,
            // so a range of about 51 silent addresses can take roughly 25 seconds.
            val subnet = getBaseIpAddress()

            for (i in startIp..endIp) {
                val ip = subnet + i
                try {
                    val address = InetAddress.getByName(ip)
                    if (address.isReachable(500)) { // 超时时间为500毫秒
                        logee("scanLocalNetwork(): $ip")
                        runOnMainDispatcher { callBack(ip) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

@SuppressLint("MissingPermission")
fun getSecurityType(context: Context): String {
    val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val configuredNetworks = wifiManager.configuredNetworks

    for (config in configuredNetworks) {
        if (config.status == WifiConfiguration.Status.CURRENT) {
            // Returns the BitSet's text form, such as "{1}", for the network whose status is
            // CURRENT, or "Unknown" when no configured network matches.
            return config.allowedKeyManagement.toString()
        }
    }
    return "Unknown"
}
