/*
 * Holds the unit rows for one conversion screen and keeps their text in step as the user types.
 * Each AreaData row carries a rate to a shared base unit (square metres for area, micrograms for
 * weight, cubic centimetres for volume), the text shown and whether its field has focus. A full
 * bind attaches a focus listener that sets isSelected, plus an InputWatcher. The watcher rewrites
 * every row's input and posts each row as a payload, which the partial bind uses to refresh only
 * the rows without focus.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.conversion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennodor.wanyouwifi.R
import com.fennodor.wanyouwifi.model.entity.local.AreaData

import com.lorlario.lamaiads.utils.log.logd

class ConversionAdapter : RecyclerView.Adapter<ConversionAdapter.ViewHolder>() {
    var items = ArrayList<AreaData>()

    /**
     * Index of the first row whose field has focus, or -1 when none has it; ConversionActivity
     * uses this to decide on extra list margin.
     */
    fun getSelectedIndex(): Int {
        items.forEachIndexed { index, t -> if (t.isSelected) return index }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder.create(parent)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = items[position]
        holder.unitView.text = data.unit
        holder.inputView.hint = data.inputHint
        // A null input means no value; it shows as an empty field so the hint appears.
        if (data.input == null) {
            holder.inputView.setText("")
        } else {
            holder.inputView.setText(data.input!!)
        }
        // Captures this position's data object, so focus changes flag the row being shown. Losing
        // focus clears the flag, which stops that row's InputWatcher from reacting to text set by
        // code.
        holder.inputView.setOnFocusChangeListener { view, hasFocus ->
            data.isSelected = hasFocus
            logd("setOnFocusChangeListener: $hasFocus $position")
        }

        holder.inputView.addTextChangedListener(InputWatcher(data, holder, this@ConversionAdapter))
    }

    /**
     * The payload is the AreaData the watcher changed. Rows without focus get their text replaced,
     * while the focused row is skipped so the user's typing and cursor are left alone. With no
     * payload, the full bind runs.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)                         // 全部绑定
        } else {
            val item = payloads[0] as AreaData
            logd("onBindViewHolder: ${item.input}")
            if (!item.isSelected) {
                if (item.input == null) {
                    holder.inputView.setText("")
                } else {
                    holder.inputView.setText(item.input!!)
                }
            }
        }

    }


    /**
     * Each rate is the number of base units in one unit. For weight, 1 kg = 1e9 µg and 1 lb =
     * 453592370 µg, so 1 kg converts to 1e9 / 453592370 ≈ 2.2046 lb. Every row starts empty and
     * unfocused.
     */
    fun loadUnits(type: Int) {
        items.clear()
        when (type) {
            0 ->
                items = arrayListOf(
                    AreaData(null, "m²", "平方米(m²)", 1.0, false),
                    AreaData(null, "ha²", "公顷(ha)", 10000.0, false),
                    AreaData(null, "km²", "平方千米(km²)", 1_000_000.0, false),
                    AreaData(null, "are²", "公亩(are)", 100.0, false),
                    AreaData(null, "dm²", "平方分米(dm²)", 0.01, false),
                    AreaData(null, "cm²", "平方厘米(cm²)", 0.0001, false),
                    AreaData(null, "mm²", "平方毫米(mm²)", 1e-6, false),
                    AreaData(null, "sq.in²", "平方英寸(sq.in)", 0.00064516, false)
                )

            1 ->
                items = arrayListOf(
                    AreaData(null, "kg", "千克(kg)", 1e9, false),
                    AreaData(null, "t", "吨(t)", 1e12, false),
                    AreaData(null, "g", "克(g)", 1e6, false),
                    AreaData(null, "mg", "毫克(mg)", 1000.0, false),
                    AreaData(null, "μg", "微克(μg)", 1.0, false),
                    AreaData(null, "q", "公担(q)", 1e11, false),
                    AreaData(null, "ct", "克拉(ct)", 200_000.0, false),
                    AreaData(null, "lb", "磅(lb)", 453592370.0, false),
                    AreaData(null, "oz", "盎司(oz)", 28349523.1, false),
                    AreaData(null, "gr", "格令(gr)", 64798.91, false)
                )

            2 ->
                items = arrayListOf(
                    AreaData(null, "m³", "立方米(m³)", 1e6, false),
                    AreaData(null, "dm³", "立方分米(dm³)", 1e3, false),
                    AreaData(null, "cm³", "立方厘米(cm³)", 1.0, false),
                    AreaData(null, "l", "升(l)", 1e3, false),
                    AreaData(null, "dl", "分升(dl)", 100.0, false),
                    AreaData(null, "cl", "厘升(cl)", 10.0, false),
                    AreaData(null, "ml", "毫升(ml)", 1.0, false),
                    AreaData(null, "cu ft", "立方英尺(cu ft)", 28316.8466, false)
                )
        }
        // The whole list is replaced, so a full rebind is needed rather than per-item
        // notifications.
        notifyDataSetChanged()
    }


    /**
     * The private constructor makes create the only way to build a holder; create inflates
     * item_conversion without attaching it, leaving that to the RecyclerView.
     */
    class ViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object Factory {
            fun create(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.item_conversion, parent, false)
                return ViewHolder(view)
            }
        }

        val inputView: EditText = itemView.findViewById(R.id.input_view)
        val unitView: TextView = itemView.findViewById(R.id.unit_view)
    }
}
