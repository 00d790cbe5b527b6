/*
 * Backs the password list in a RecyclerView with its own list of WifiPassData rows. The activity
 * fills it with setData and changes it with addItem and updateItem. onBindViewHolder handles
 * delete, show/hide, copy and edit for each row. A delete passes GlobalData.deleteWifiPassword the
 * same index it removes here, so this list and GlobalData must keep the same order.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.wifipwd

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.GlobalData
import com.fennodor.wanyouwifi.model.entity.local.WifiPassData
import com.blankj.utilcode.util.ClipboardUtils

class WifiPasswordAdapter() : RecyclerView.Adapter<WifiPasswordAdapter.ViewHolder>() {

    private val wifiPasswords = mutableListOf<WifiPassData>()
    private var onItemClickListener: ((wifiName: String, wifiPassword: String, index: Int) -> Unit)? = null


    @SuppressLint("NotifyDataSetChanged")
    fun setData(wifiPassword: List<WifiPassData>) {
        wifiPasswords.clear()
        wifiPasswords.addAll(wifiPassword)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(callBack: (wifiName: String, wifiPassword: String, index: Int) -> Unit) {
        onItemClickListener = callBack
    }

    /**
     * New entries go to the top and start visible.
     */
    fun addItem(wifiName: String, wifiPassword: String) {
        wifiPasswords.add(0, WifiPassData(wifiName, wifiPassword, true))
        notifyItemInserted(0)
    }

    /**
     * index must lie in 0 until size; the row is replaced with a fresh, visible entry.
     */
    fun updateItem(index: Int, wifiName: String, wifiPassword: String) {
        wifiPasswords[index] = WifiPassData(wifiName, wifiPassword, true)
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val passwordView: TextView = itemView.findViewById(R.id.tv_pwd)
        val visibilityButton: ImageView = itemView.findViewById(R.id.ic_eye)
        val copyButton: ImageView = itemView.findViewById(R.id.btn_copy)
        val editButton: TextView = itemView.findViewById(R.id.ic_edit)
        val deleteButton: TextView = itemView.findViewById(R.id.btn_delete)

        companion object Factory {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_wifi_password, parent, false)
                return ViewHolder(view)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = wifiPasswords[position]
        holder.nameView.text = data.wifiName
        holder.passwordView.text = data.wifiPassword
        // The eye icon's selected state follows isVisible, so its drawable can show the open or
        // closed state.
        holder.visibilityButton.isSelected = data.isVisible
        if (data.isVisible) {
            holder.passwordView.text = data.wifiPassword
        } else {
            holder.passwordView.text = "***********"
        }
        holder.visibilityButton.setOnClickListener {
            // The flag is kept on the row object, so it survives rebinding; the redraw uses the
            // holder's current position rather than the position it was bound at.
            data.isVisible = !data.isVisible
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
        holder.deleteButton.setOnClickListener {
            // The bound position goes stale once earlier rows are removed
            val current = holder.absoluteAdapterPosition
            wifiPasswords.removeAt(current)
            notifyItemRemoved(current)
            GlobalData.deleteWifiPassword(current)
        }
        holder.copyButton.setOnClickListener {
            // Copies the real password even while the row shows the mask.
            ClipboardUtils.copyText(data.wifiPassword)
        }
        holder.editButton.setOnClickListener {
            // Passing the live position lets the activity's updateItem and
            // GlobalData.editWifiPassword reach the right row even after earlier rows were
            // deleted.
            onItemClickListener?.invoke(data.wifiName, data.wifiPassword, holder.absoluteAdapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return wifiPasswords.size
    }
}
