/*
 * Shows scanned Wi-Fi networks with an optional ad row mixed in, and tells the host on tap whether
 * the tapped network is the connected one. setData copies the list and orders it. getItemCount,
 * getItemViewType and onBindViewHolder share one rule: when an ad slot exists it sits at position
 * 2, and every later row is shifted down by one. getCurrentWifiLevel and getCurrentWifiName read
 * the same ordered list.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.WifiResultData
import com.fennodor.wanyouwifi.view.page.main.AdViewHolder
import helper.AsyncHelper
import helper.DeviceCheck

class WifiListAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val wifiList = mutableListOf<WifiResultData>()

    private var clickListener: ((Boolean) -> Unit)? = null
    private var normalViewType = 0
    private val adViewType = 1

    fun setData(datas: List<WifiResultData>) {
        wifiList.clear()
        wifiList.addAll(datas)
        // 以wifi信号强度降序排列
        if (wifiList.size > 1) {
            // 按照信号强度排序
            wifiList.sortWith { o1, o2 ->
                o2.scanResult.level.compareTo(o1.scanResult.level)
            }
        }
        // sortWith is stable, so this second pass moves the connected network to the front while
        // keeping the rest in signal order; levels -40, -60, -80 with -60 connected become -60,
        // -40, -80.
        if (wifiList.size > 1) {
            // 根据是否检测到已连接的wifi移动到首位
            wifiList.sortWith { o1, o2 ->
                (!o1.isConnected).compareTo(!o2.isConnected)
            }
        }
        notifyDataSetChanged()
    }

    fun setOnWifiClickListener(listener: (Boolean) -> Unit) {
        clickListener = listener
    }

    class WifiViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val signalView = itemView.findViewById<ImageView>(R.id.wifi_item_signal)
        val ssidView = itemView.findViewById<TextView>(R.id.wifi_item_ssid)
        val connectedView = itemView.findViewById<TextView>(R.id.wifi_item_status)

        companion object WifiViewHolderFactory {
            fun create(parent: ViewGroup): WifiViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.list_item_home_wifi, parent, false)
                return WifiViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra ad row exists only when DeviceCheck.isRestricted is false and there are at
        // least two networks, so with exactly two networks the ad is the last row.
        return if (!DeviceCheck.isRestricted(activity) && wifiList.size >= 2) wifiList.size + 1 else wifiList.size
    }

    override fun getItemViewType(position: Int): Int {
        // 仅当列表中留有广告位时，第三个位置才是广告
        return if (position == 2 && itemCount > wifiList.size) adViewType else normalViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == adViewType) {
            AdViewHolder.create(parent)
        } else {
            WifiViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == adViewType) {
            holder as AdViewHolder
            // A recycled ad holder that already has a child is left as it is, so the ad is not
            // loaded again on every bind.
            if (holder.container.childCount == 0) {
                AsyncHelper.loadAd(activity, holder.container)
            }
        } else {
            // Maps list positions back to wifiList while skipping the ad: with three networks and
            // an ad, positions 0, 1 and 3 read indices 0, 1 and 2.
            val index = if (position >= 2 && itemCount > wifiList.size) {
                position - 1
            } else {
                position
            }
            val item = wifiList[index]
            holder as WifiViewHolder
            holder.ssidView.text = item.scanResult.SSID
            if (item.isConnected) {
                holder.connectedView.visibility = View.VISIBLE
            } else {
                holder.connectedView.visibility = View.GONE
            }
            val signal = item.scanResult.level
            // Buckets the level in dBm into four icons, for example -95 gives icon 1, -75 icon 2,
            // -55 icon 3 and -45 icon 4.
            holder.signalView.setImageResource(
                if (signal < -89) R.drawable.ic_wifi_signal_1
                else if (-90 <= signal && signal < -69) R.drawable.ic_wifi_signal_2
                else if (-70 <= signal && signal < -49) R.drawable.ic_wifi_signal_3
                else R.drawable.ic_wifi_signal_4
            )
            holder.itemView.setOnClickListener {
                onItemClicked(item)
            }
        }
    }

    private fun onItemClicked(data: WifiResultData) {
        clickListener?.invoke(data.isConnected)
    }

    fun getCurrentWifiLevel(): Int? {
        // Adds 100 to the connected network's level, so -55 dBm becomes 45; returns null when no
        // entry is marked connected.
        return wifiList.firstOrNull { it.isConnected }?.scanResult?.level?.plus(100)
    }

    fun getCurrentWifiName(): String? {
        return wifiList.firstOrNull { it.isConnected }?.scanResult?.SSID
    }

}
