/*
 * Feeds a RecyclerView with a fixed set of function tiles for the home page and reports taps back
 * to the host as the tapped tile's tag. The host must call loadItems before the list has content,
 * since items starts empty. updateWifiName then patches the first tile in place.
 * setOnItemClickListener may be set at any time, because the listener is read only when a tile is
 * tapped.
 */
package com.fennodor.wanyouwifi.view.page.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.HomePagerBean
import helper.DeviceCheck

class ViewPagerAdapter : RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {

    private var items: ArrayList<HomePagerBean> = arrayListOf()
    private var clickListener: ((Any?) -> Unit)? = null

    fun loadItems(context: Context) {
        // When DeviceCheck.isRestricted returns true, the tile with tag 1 is left out, so tags are
        // not positions: in that case the tile at position 1 has tag 2.
        val netInfoModel = if (DeviceCheck.isRestricted(context)) {
            arrayListOf(
                HomePagerBean(R.drawable.ic_home_detect_green, "网速检查", tag = 0),
                HomePagerBean(R.drawable.ic_home_test_blue, "WIFI网络诊断", tag = 2)
            )
        } else {
            arrayListOf(
                HomePagerBean(R.drawable.ic_home_detect_green, "网速检查", tag = 0),
                HomePagerBean(R.drawable.ic_home_safe_green, "WIFI安全体检", tag = 1),
                HomePagerBean(R.drawable.ic_home_test_blue, "WIFI网络诊断", tag = 2)
            )
        }
        items = netInfoModel
        notifyDataSetChanged()
    }

    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container = itemView.findViewById<LinearLayout>(R.id.function_item_layout)
        val iconView = itemView.findViewById<ImageView>(R.id.function_item_icon)
        val extraView = itemView.findViewById<ImageView>(R.id.function_item_extra)
        val nameView = itemView.findViewById<TextView>(R.id.function_item_name)
        val wifiNameView = itemView.findViewById<TextView>(R.id.function_item_name_wifi)
        val rotateView = itemView.findViewById<ImageView>(R.id.function_item_rotate)
        companion object ViewHolderFactory {
            fun create(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.list_item_home_function, parent, false)
                return ViewHolder(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.iconView.setImageResource(item.imageResId)
        holder.wifiNameView.text = item.wifiName
        holder.nameView.text = item.name
        // rotation() animates toward an absolute angle, so on first bind the icon turns three full
        // circles over nine seconds, and rebinding a view already at 1080 degrees does not spin it
        // again.
        holder.rotateView.animate().rotation(3 * 360f).setDuration(9000L).start()
        holder.container.setOnClickListener {
            onItemClicked(item)
        }
    }

    private fun onItemClicked(data: HomePagerBean) {
        clickListener?.invoke(data.tag)
    }

    /**
     * Assumes the first tile, the one with tag 0, is the one showing the Wi-Fi name; calling this
     * before loadItems throws because items is still empty.
     */
    fun updateWifiName(currentWifiName: String) {
        items[0].wifiName = currentWifiName
        notifyItemChanged(0)
    }

    fun setOnItemClickListener(onClick: (Any?) -> Unit) {
        clickListener = onClick
    }

}
