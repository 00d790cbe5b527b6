/*
 * A title and content pair that also supplies fixed help entries in Chinese. Its two methods
 * ignore the receiver's own fields, so any instance, even one built with the null defaults, can be
 * used to fetch them. Each call builds a new list of five entries in a fixed order. One list
 * covers general questions about mobile data, and the other covers network connection trouble.
 */
package com.fennodor.wanyouwifi.model.entity.local

data class NetErrorData (
    val title: String? =null,
    val content: String? = null
) {
    /**
     * Returns five questions and answers on what mobile data is, how to check and save it, overage
     * charges and choosing a plan.
     */
    fun getCommonErrorData(): List<NetErrorData> {
        return listOf(
            NetErrorData(
                title = "什么是手机流量？",
                content = "手机流量是指移动通信运营商提供的数据通信服务，用户通过使用手机上网、观看视频、下载文件等形式进行数据传输时所产生的数据流量。"
            ),
            NetErrorData(
                title = "怎样看手机流量使用情况？",
                content = "可以在手机设置中找到流量使用统计功能，查看当前网络流量使用的情况。此外，很多手机也会自带流量监，控工具，用户可以进入相应的软件进行查看或设置。"
            ),
            NetErrorData(
                title = "流量超标会发生什么？",
                content = "流量超标时，运营商将会按照标准收取超出部分的费用并会限制用户的网络速度，以保障网络资，源公平分配。因此，用户在使用流量时需要根据自己的实际需求合理安排。"
            ),
            NetErrorData(
                title = "如何节省手机流量？",
                content = "可以通过一些有效的方法节省手机流量，比如开启手机数据流量使用统计了解自己的使用习惯；关闭一些无用的推送通知：尽量使用WiFi网络代替手机数据流量等。"
            ),
            NetErrorData(
                title = "怎样选择手机流量套餐？",
                content = "用户在选择手机流量套餐时需要考虑自己的实际需求，比如每月平均使用的流量；是否需要国内/国际/漫游流量等。同时，还要关注套餐中的详细说明和资费标准，避免因为不了解套餐内容而产生额外费用。"
            )
        )
    }

    /**
     * Returns five troubleshooting tips for mobile network settings, weak signal, unusual data
     * use, slow speed and Wi-Fi failures.
     */
    fun getNetErrorData(): List<NetErrorData> {
        return  listOf(
            NetErrorData(
                title = "移动网络设置错误/未开启？",
                content = "可以到手机设置中查看移动网络是否开启以及APN接入点设置是否正确。"
            ),
            NetErrorData(
                title = "信号不稳定？",
                content = "可以到开阔的地方或者信号强的区域尝试重新连接。"
            ),
            NetErrorData(
                title = "手机数据流量使用异常？",
                content = "检查应用程序是否正在消耗大量的数据流量，可以禁用一些不必要的软件或升级到更高效的应用程序版本。也可以尝试使用数据流量监控工具来管理应用程序的数据使用情况。"
            ),
            NetErrorData(
                title = "网络连接速度慢？",
                content = "检查网络连接是否异常"
            ),
            NetErrorData(
                title = "手机无法连接Wi-Fi网络？",
                content = "检查手机WiFi开关是否打开，检查输入的WiF密码是否正确，也可以尝试重新启动手机或者重新启动路由器。"
            )
        )
    }
}
