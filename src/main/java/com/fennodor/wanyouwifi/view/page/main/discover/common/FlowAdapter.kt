/*
 * Shows a fixed set of three texts about data-traffic units, one per row of item_flow, binding the
 * text at each position into the row's single text view. There is nothing to load, so the row
 * count is always three.
 */
package com.fennodor.wanyouwifi.view.page.main.discover.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R

/**
 * @Description: 流量换算适配器
 */
class FlowAdapter : RecyclerView.Adapter<FlowAdapter.ViewHolder>() {

    /**
     * The third entry carries its own line breaks, so a single row shows the unit table over four
     * lines. For example, 1GB = 1024MB = 1,048,576KB.
     */
    private var texts = listOf(
        "1.手机流量(网络流量)的基本单位是字节(B),更大的单位还有千字节(KB)、兆字节(MB)、吉字节(GB)等。",
        "2、在描述流量包时通常使用MB、GB为单位，运营商账单中也会给出KB为单位的流量数值以便精确计算",
        "3、手机流量以二进制计算，单位之间的进率是2的10次=1024，也就是：\n" +
                "1KB=1024B\n" +
                "1MB=1024KB\n" +
                "1GB=1024MB"
    )
    private val getTexts get() = texts

    override fun getItemCount(): Int {
        return texts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.getTextView.text = getTexts[position]
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_flow, parent, false)
                return ViewHolder(itemView)
            }
        }

        private val textView = view.findViewById<TextView>(R.id.tv_subtitle)
        val getTextView get() = textView
    }
}
