/*
 * Feeds question rows to a RecyclerView. loadErrorData replaces the whole item list with one of
 * two NetErrorData sets and then asks the view to redraw. Each row binds an item's title and
 * content into the two text views of item_common.
 */
package com.fennodor.wanyouwifi.view.page.main.discover.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.NetErrorData

/**
 * @Description: 常用问题适配器
 */
class CommonAdapter : RecyclerView.Adapter<CommonAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until loadErrorData is called.
     */
    private var items: List<NetErrorData> = mutableListOf()

    /**
     * 加载问题数据
     */
    fun loadErrorData(type: Int) {
        // Type 1 loads the common questions and type 0 the network errors. Any other type keeps
        // the current items, though the redraw below still runs.
        when (type) {
            1 -> {
                items = NetErrorData().getCommonErrorData()
            }
            0 ->{
                items = NetErrorData().getNetErrorData()
            }
        }
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.getTitleView.text = items[position].title
        holder.getSubtitleView.text = items[position].content
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_common, parent, false)
                return ViewHolder(itemView)
            }
        }

        private val titleView = view.findViewById<TextView>(R.id.tv_title)
        val getTitleView get() = titleView

        private val subtitleView = view.findViewById<TextView>(R.id.tv_subtitle)
        val getSubtitleView get() = subtitleView
    }

}
