/*
 * Holds latency values in the order they arrive and draws each one as a vertical bar whose filled
 * share is the value out of 80. The activity appends a value with addItem on each reply and
 * empties the list with clearItems at the start of every run.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.ping

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennodor.wanyouwifi.R

class PingTestAdapter : RecyclerView.Adapter<PingTestAdapter.ViewHolder>() {

    /**
     * Changed only through addItem and clearItems, so every change is followed by a matching
     * notification.
     */
    private val items: MutableList<Long> = mutableListOf()

    fun addItem(newItem: Long) {
        items.add(newItem)
        // Announces only the new last position, so existing bars are not rebound.
        notifyItemInserted(items.size - 1)

    }
    fun clearItems() {
        items.clear()
        // Refreshes the whole list, since every position is gone.
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        // Values above 80 are clamped: upper weight 0 and lower weight 1 let the lower bar fill
        // the whole item, labeled "80+".
        if (item > 80) {
            holder.upperBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f
            )
            holder.lowerBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
            )
            holder.valueText.text = "80+"

        } else {
            // The weights split the item out of 80. A value of 30 gives upper 50 and lower 30, so
            // the lower bar fills 30/80; a value of exactly 80 fills it entirely.
            holder.upperBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 80f - item
            )
            holder.lowerBar.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, item.toFloat()
            )
            holder.valueText.text = item.toString()
        }

    }

    override fun getItemCount(): Int = items.size

    /**
     * The private constructor forces creation through create, which inflates the row layout
     * without attaching it to parent.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val upperBar: View = itemView.findViewById(R.id.upper_bar)
        val valueText: TextView = itemView.findViewById(R.id.value_text)
        val lowerBar: View = itemView.findViewById(R.id.lower_bar)

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_ping_test, parent, false)
                return ViewHolder(view)
            }
        }
    }
}
