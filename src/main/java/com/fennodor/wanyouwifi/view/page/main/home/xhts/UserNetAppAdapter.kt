/*
 * Shows a growing list of drawables as icons in a RecyclerView: add appends to items and announces
 * only the new slot, onBindViewHolder puts the drawable at each position into the row's image
 * view, and the nested holder inflates each row from item_icon.
 */
package com.fennodor.wanyouwifi.view.page.main.home.xhts

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R

class UserNetAppAdapter : RecyclerView.Adapter<UserNetAppAdapter.ViewHolder>() {
    /** 数据列表 */
    var items = arrayListOf<Drawable>()
    /**
     * 添加数据
     */
    fun add(data: Drawable) {
        items.add(data)
        // The new index is size - 1 after the append, e.g. the third add notifies position 2;
        // reassigning items directly sends no notification at all.
        notifyItemInserted(items.size - 1)  // 仅刷新新增项
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.imageView.setImageDrawable(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        val imageView : ImageView = itemView.findViewById(R.id.icon)

        companion object {
            /**
             * 创建ViewHolder
             */
            fun createViewHolder(parent: ViewGroup): ViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_icon, parent, false)
                return ViewHolder(itemView)
            }
        }
    }
}
