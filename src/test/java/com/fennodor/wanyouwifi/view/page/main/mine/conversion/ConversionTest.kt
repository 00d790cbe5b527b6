/*
 * Checks that typing into one row of the unit-conversion list rewrites every other row with the
 * converted value. The convert helper loads the units for a type, binds the chosen row, focuses
 * and selects it, and then sets its text.
 */
package com.fennodor.wanyouwifi.view.page.main.mine.conversion

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversionTest {

    /** Types a value into one row, as the user does, and reads what the other rows now hold. */
    private fun convert(type: Int, row: Int, input: String): ConversionAdapter {
        val adapter = ConversionAdapter()
        adapter.loadUnits(type)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, row)
        // Focus and selection are set before setText, so the text change arrives as it would from
        // the row the user is editing.
        holder.inputView.requestFocus()
        adapter.items[row].isSelected = true
        holder.inputView.setText(input)
        return adapter
    }

    @Test
    fun areaRowConvertsEveryOtherRow() {
        // Type 0 with row 1 set to 2: row 0 must hold 2 × 10000 = 20000.0, and row 2 must hold 2 /
        // 100 = 0.02.
        val adapter = convert(0, 1, "2")
        assertEquals("20000.0", adapter.items[0].input)
        assertEquals("0.02", adapter.items[2].input)
    }

    @Test
    fun hundredKilogramsIsOneQuintal() {
        val adapter = convert(1, 0, "100")
        assertEquals("1.0", adapter.items[5].input)
    }

    @Test
    fun unparsableInputGivesZero() {
        val adapter = convert(2, 0, ".")
        // A lone "." cannot be parsed, so the other rows get "0", without the ".0" that converted
        // numbers carry.
        assertEquals("0", adapter.items[1].input)
    }
}
