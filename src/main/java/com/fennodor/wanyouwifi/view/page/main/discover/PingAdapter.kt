/*
 * Feeds a RecyclerView of ping rows with an ad row inserted at adapter position 2. filterByType
 * copies one of four fixed catalogs into items and redraws the whole list. updatePing stores a
 * measured latency on a data row and requests a partial rebind that carries the value as a
 * payload. Binding maps adapter positions back to data indices by subtracting one past the ad
 * slot, and the payload path rewrites only the latency text.
 */
package com.fennodor.wanyouwifi.view.page.main.discover

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.PingData
import com.fennodor.wanyouwifi.view.page.main.AdViewHolder
import ping.PingType
import helper.AsyncHelper

class PingAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var pingViewType = 0

    private val adViewType = 1
    /**
     * Shared with PingActivity, which reads it after filterByType and passes its indices to
     * updatePing.
     */
    val items = mutableListOf<PingData>()

    /**
     * Every catalog holds at least nine entries, so the item count is at least ten and position 2
     * always exists for the ad row.
     */
    private var gameItems = listOf(
        PingData(R.mipmap.tencent_header, "地铁快跑", "pao.uu.cc"),
        PingData(R.mipmap.ic_header_2, "王者荣耀", "pvp.qq.com"),
        PingData(R.mipmap.ic_game_header_8, "和平精英", "syzs.qq.com"),
        PingData(R.mipmap.ic_header_5, "梦幻西游", "xyq.163.com"),
        PingData(R.mipmap.ic_header_4, "开心消消乐", "xxl.happyelements.com"),
        PingData(R.mipmap.ic_header_1, "捕鱼大作战", "tf.pook.com"),
        PingData(R.mipmap.ic_header_7, "火柴人联盟", "www.sticksgame.com"),
        PingData(R.mipmap.ic_game_header_11, "汤姆猫跑酷", "sj.qq.com"),
        PingData(R.mipmap.ic_header_6, "阴阳师", "yys.163.com"),
        PingData(R.mipmap.ic_header_, "重生细胞", "www.cbaicell.com"),
        PingData(R.mipmap.ic_header_3, "三国志", "cddp-raven.lingxigames.com")
    )
    private var liveItems = listOf(
        PingData(R.mipmap.ic_header_9, "抖音", "www.douyin.com"),
        PingData(R.mipmap.ic_header_12, "快手", "www.kuaishou.com"),
        PingData(R.mipmap.ic_header_19, "小红书", "www.xiaohongshu.com"),
        PingData(R.mipmap.ic_header_11, "虎牙", "www.huya.com"),
        PingData(R.mipmap.ic_header_8, "斗鱼", "www.douyu.com"),
        PingData(R.mipmap.ic_header_18, "微视", "weishi.qq.com"),
        PingData(R.mipmap.ic_header_17, "皮皮虾", "mp.pipix.com"),
        PingData(R.mipmap.ic_header_15, "美拍", "www.meipai.com"),
        PingData(R.mipmap.ic_header_14, "秒拍", "www.miaopai.com"),
        PingData(R.mipmap.ic_header_10, "好看视频", "haokan.baidu.com")
    )
    private var shopItems = listOf(
        PingData(R.mipmap.ic_header_32, "淘宝", "www.taobao.com"),
        PingData(R.mipmap.ic_header_29, "拼多多", "www.pinduoduo.com"),
        PingData(R.mipmap.ic_header_27, "京东", "www.jd.com"),
        PingData(R.mipmap.ic_header_35, "唯品会", "t.vip.com"),
        PingData(R.mipmap.ic_header_36, "转转", "www.zhuanzhuan.com"),
        PingData(R.mipmap.ic_header_33, "天猫", "zhaoshang.tmall.com"),
        PingData(R.mipmap.ic_header_34, "淘特", "ltao.com"),
        PingData(R.mipmap.ic_header_30, "Sam", "www.samsclub.cn"),
        PingData(R.mipmap.ic_header_31, "苏宁", "www.suning.com"),
        PingData(R.mipmap.ic_header_28, "京东到家", "www.jd.com")
    )
    private var defaultItems = listOf(
        PingData(R.mipmap.ic_header_50, "爱奇艺", "www.iqiyi.com"),
        PingData(R.mipmap.ic_header_47, "腾讯视频", "v.qq.com"),
        PingData(R.mipmap.ic_header_44, "优酷视频", "www.youku.com"),
        PingData(R.mipmap.ic_header_55, "哔哩哔哩", "www.bilibili.com"),
        PingData(R.mipmap.ic_header_48, "西瓜视频", "www.ixigua.com"),
        PingData(R.mipmap.ic_header_49, "芒果TV", "www.mgtv.com"),
        PingData(R.mipmap.ic_header_54, "宝宝巴士", "www.babybus.com"),
        PingData(R.mipmap.ic_header_45, "迅雷", "www.xunlei.com"),
        PingData(R.mipmap.ic_header_46, "人人视频", "www.yyets.com")
    )

    // One extra row for the ad shown at position 2
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 2 is the ad; every other position is a ping row.
        return if (position == 2) adViewType else pingViewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == adViewType) {
            return AdViewHolder.create(parent)
        }
        return PingViewHolder.create(parent)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Payloads here come from updatePing and hold the Long latency. Setting only the text
            // avoids rebinding the icon and name.
            val ping = payloads[0] as Long
            (holder as PingViewHolder).pingView.text = "${ping}ms"
        } else {
            // The base implementation forwards to the two-argument bind below.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        if (getItemViewType(position) == adViewType) {
            val container = (holder as AdViewHolder).container
            // The lambda hides the ad container, collapsing the slot whenever loadAd invokes it.
            AsyncHelper.loadAd(activity, container) {
                container.visibility = View.GONE
            }
            return
        }
        val pingHolder = holder as PingViewHolder
        // Rows after the ad slot are shifted by one
        var dataIndex = position
        // Example: position 1 reads index 1, and position 5 reads index 4.
        if (dataIndex >= 2) {
            dataIndex -= 1
        }
        val item = items[dataIndex]
        pingHolder.iconView.setImageResource(item.icon)
        pingHolder.nameView.text = item.name
        // Rows bound before their ping answers show "--" until a later update arrives.
        pingHolder.pingView.text = if (item.ping == null) "--" else "${item.ping}ms"
    }

    class PingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = itemView.findViewById(R.id.ping_icon)
        val nameView: TextView = itemView.findViewById(R.id.ping_name)
        val pingView: TextView = itemView.findViewById(R.id.ping_value)

        companion object ViewHolderFactory {
            // Inflates with attachToRoot false so that RecyclerView attaches the view itself.
            fun create(parent: ViewGroup): RecyclerView.ViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_discover_ping, parent, false)
                return PingViewHolder(view)
            }
        }
    }

    fun filterByType(type: PingType) {
        // The list is cleared and refilled in place, so holders of this same list, such as
        // PingActivity, see the new contents.
        items.clear()
        // VIDEO and any type other than GAME, LIVE and SHOP get defaultItems.
        val targetList = when (type) {
            PingType.GAME -> gameItems
            PingType.LIVE -> liveItems
            PingType.SHOP -> shopItems
            else -> defaultItems
        }
        items.addAll(targetList)
        // A full refresh is used because both the row count and every row can change.
        notifyDataSetChanged()
    }

    fun updatePing(position: Int, ping: Long) {
        // The value is also stored on the item, so a full rebind keeps it even if RecyclerView
        // drops the payload. Example: data index 4 notifies adapter position 5, and data index 1
        // notifies position 1.
        items[position].ping = ping
        // Map the data index to the adapter position past the ad slot
        notifyItemChanged(if (position >= 2) position + 1 else position, ping)
    }
}
