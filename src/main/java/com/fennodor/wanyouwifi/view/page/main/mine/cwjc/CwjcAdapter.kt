/*
 * Backs the device list: rows live in items, are only ever appended through addItem, and each is
 * bound to one cwjc_item view showing a 1-based index, the address, a type label and the Wi-Fi
 * name.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.cwjc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.CwjcData

class CwjcAdapter : RecyclerView.Adapter<CwjcAdapter.ViewHolder>() {

    val items = ArrayList<CwjcData>()

    fun addItem(data: CwjcData) {
        items.add(data)
        // Notifies only the new last slot, e.g. the third item is announced at index 2, so
        // existing rows are not rebound.
        notifyItemInserted(items.size - 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The index is 1-based: position 0 shows 1.
        holder.indexText.text = "${position + 1}"
        holder.ipText.text = item.ipAddress
        if (item.isBenji) {
            holder.typeText.text = "本机"
        } else {
            holder.typeText.text = "未知"
        }
        holder.nameText.text = item.wifiName
    }


    /**
     * The private constructor leaves create as the only way to build one.
     */
    class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        val indexText = view.findViewById<TextView>(R.id.tv_index)
        val ipText = view.findViewById<TextView>(R.id.tv_ip)
        val nameText = view.findViewById<TextView>(R.id.tv_name)
        val typeText = view.findViewById<TextView>(R.id.tv_type)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.cwjc_item, parent, false)
                )

            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
