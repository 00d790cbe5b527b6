/*
 * Recomputes every row after the focused row's text changes, converting through the base unit,
 * then notifies the adapter for each row that lacks focus.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.conversion

import android.text.Editable
import android.text.TextWatcher

import com.fennodor.wanyouwifi.model.entity.local.AreaData

import com.lorlario.lamaiads.utils.log.logd

class InputWatcher(val data: AreaData, val holder: ConversionAdapter.ViewHolder, val adapter: ConversionAdapter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // Only the focused row's watcher acts, so text that the payload bind sets on other rows
        // does not start another round.
        if (!data.isSelected) return
        val inputText = holder.inputView.text.toString()
        adapter.items.forEachIndexed { index, t ->
            if (inputText.isEmpty()) {
                // Clearing the field clears every row's value, which the payload bind then shows
                // as empty fields.
                t.input = null
            } else {
                try {
                    // Example: entering 2 in hectares gives 2 × 10000 = 20000 m², so the km² row
                    // becomes 20000 / 1e6 = 0.02. The focused row gets its own value back as a
                    // Double string such as "2.0", but it is not redrawn.
                    val originValue = inputText.toDouble()*data.rate
                    t.input = (originValue / t.rate).toString()
                    logd("originValue: $originValue")
                } catch (e: Exception) {
                    // Text that is not a number, such as a lone "." or "-", sets every row's input
                    // to "0", including the focused row's.
                    t.input = "0"
                }
            }

            if (!t.isSelected) adapter.notifyItemChanged(index, t)
        }
    }
}
